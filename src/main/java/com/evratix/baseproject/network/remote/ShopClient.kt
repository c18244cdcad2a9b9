package com.evratix.baseproject.network.remote

import com.evratix.baseproject.network.BaseResponse
import com.evratix.common.bean.MemberHomeBean
import com.renvenix.data.beans.AdBean
import com.renvenix.data.beans.BaseResult
import com.renvenix.data.beans.SoftComment
import com.renvenix.data.beans.TcarSoftInfo
import com.renvenix.diagnose.module.base.CommonResponse
import com.renvenix.data.beans.ProductSearchResult
import com.renvenix.data.beans.ShopSoftList
import com.renvenix.diagnose.module.icon.CarIcon
import io.reactivex.rxjava3.core.Observable
import com.evratix.thinksnsplus.data.beans.MessageBean
import com.evratix.thinksnsplus.data.beans.ShopAddress
import com.evratix.thinksnsplus.data.beans.pay.PayInfo
import com.renvenix.data.beans.OrderInfo
import com.renvenix.data.beans.PointTaxesBean
import com.renvenix.data.beans.ShopBanner
import com.renvenix.diagnose.module.diagnose.model.OrderCreateResponse
import com.renvenix.diagnose.module.diagnose.model.UserOrderDTO
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The server's shop: software for a serial number, devices and parts.
 */
interface ShopClient {
    /** The software of the shop by kind ("car", "reset", "hml"), with what serialNo bought and its renewal price. */
    @GET("api/v1/shop/softs")
    fun getSoftList(@Query("serial_no") serialNo: String): Observable<BaseResponse<ShopSoftList>>

    /** The software and devices whose names hold the keyword, with what serialNo bought. */
    @GET("api/v1/shop/search")
    fun search(@Query("keyword") keyword: String, @Query("serial_no") serialNo: String): Observable<BaseResponse<ProductSearchResult>>

    @GET("api/v1/shop/products")
    fun getProductList(): Observable<BaseResponse<List<AdBean.Product>>>

    /** A new unpaid order: "num", "serial_no" and "softs" (the X431PadDtoSoft list). */
    @POST("api/v1/shop/order/create")
    fun createOrder(@Body order: Map<String, @JvmSuppressWildcards Any>): Observable<OrderCreateResponse>

    /** The orders of the serial number. */
    @GET("api/v1/shop/orders")
    fun getOrders(@Query("serial_no") serialNo: String): Observable<BaseResponse<List<UserOrderDTO>>>

    /**
     * Retrofit encodes orderNo into the query, so characters reserved in urls are safe to pass.
     */
    @GET("api/v1/shop/order/detail")
    fun getOrderDetail(@Query("order_no") orderNo: String): Observable<BaseResponse<OrderInfo>>

    /** Cancels an unpaid order: "order_id". */
    @POST("api/v1/shop/order/cancel")
    fun cancelOrder(@Body order: Map<String, String>): Observable<CommonResponse>

    /** The billing service: pays "order_no" by card ("card_no"); the data is the order number once paid. */
    @POST("api/v1/pay/card")
    fun payByCard(@Body payment: Map<String, String>): Observable<BaseResponse<String>>

    /** The user's shipping addresses. */
    @GET("api/v1/shop/address")
    fun getAddressList(): Observable<BaseResult<List<ShopAddress>>>

    /** What the products (JSON list of product_id, num, product_type) cost. */
    @GET("api/v1/shop/points_taxes")
    fun getPointsAndTaxes(@Query("product_info") productInfo: String, @Query("client_type") clientType: String,
                          @Query("apk_bit") apkBit: String, @Query("app_name") appName: String): Observable<BaseResult<PointTaxesBean>>

    /** The shop's promotions of a place. */
    @GET("api/v1/shop/banners")
    fun getBanners(@Query("position") position: String, @Query("soft_id") softId: String?, @Query("client_type") clientType: String,
                   @Query("type") type: String, @Query("app_name") appName: String): Observable<BaseResult<List<ShopBanner>>>

    /** A new unpaid order; the data is its number. */
    @POST("api/v1/shop/order/submit")
    fun submitOrder(@Body order: Map<String, String>): Observable<BaseResult<Any>>

    /** How the serial number's orders may be paid. */
    @GET("api/v1/pay/config")
    fun getPayConfig(@Query("serial_no") serialNo: String): Observable<BaseResult<MessageBean>>

    /** The billing service's web payment page of "order_no". */
    @POST("api/v1/pay/paypal")
    fun payByPayPal(@Body payment: Map<String, String>): Observable<BaseResponse<PayInfo>>

    /** The billing service: pays "order_no" with "tcode"; code 0 once paid. */
    @POST("api/v1/pay/tcode")
    fun payByTCode(@Body payment: Map<String, String>): Observable<MessageBean>
    /** The shop's description of a software (type "1": the vehicle software's). */
    @GET("api/v1/shop/soft/info")
    fun getSoftInfo(@Query("soft_package_id") softPackageId: String, @Query("lan_id") lanId: String, @Query("type") type: String): Observable<BaseResult<TcarSoftInfo>>

    /** The description of the software of this id. */
    @GET("api/v1/shop/soft/single")
    fun getSingleSoftInfo(@Query("soft_id") softId: String): Observable<BaseResult<TcarSoftInfo>>

    /** A page of the software's reviews, newest first: limit of them after the review last (0: the first). */
    @GET("api/v1/shop/soft/comments")
    fun getSoftComments(@Query("soft_package_id") softPackageId: String, @Query("limit") limit: Int, @Query("last") last: Long): Observable<BaseResult<SoftComment>>

    /** A review of a bought software: "soft_package_id", "serial_no", "point" and "comment". */
    @POST("api/v1/shop/soft/comment")
    fun addSoftComment(@Body comment: Map<String, @JvmSuppressWildcards Any>): Observable<CommonResponse>

    /** The software of serialNo whose time of use has ended. */
    @GET("api/v1/shop/soft/expired")
    fun checkSoftExpired(@Query("serial_no") serialNo: String): Observable<Any>

    /** The packages that may be had free. */
    @GET("api/v1/shop/free/list")
    fun getFreeSoftList(): Observable<BaseResult<List<String>>>

    /** Claims a free package for the serial number: "soft_package_id" and "serial_no". */
    @POST("api/v1/shop/free/obtain")
    fun obtainFreeSoft(@Body claim: Map<String, String>): Observable<CommonResponse>

    /** A zero-price order renewing free software for a year ("product_info", "serial_no"...). */
    @POST("api/v1/shop/free/order")
    fun createFreeOrder(@Body order: Map<String, String>): Observable<CommonResponse>

    @GET("api/v1/shop/upgrade/list")
    fun getUpgradeSoftList(@Query("serial_no") serialNo: String, @Query("current_sn") currentSn: String): Observable<BaseResult<List<CarIcon>>>

    @GET("api/v1/shop/upgrade/year")
    fun getYearUpgradeList(): Observable<BaseResult<List<CarIcon>>>

    /** The membership offer: its packages and the members' privileges. */
    @GET("api/v1/member/home")
    fun getMemberHome(): Observable<BaseResponse<MemberHomeBean>>

    /** A new unpaid order of a membership package: "member_id" and "serial_no"; the data is its number. */
    @POST("api/v1/member/order")
    fun createMemberOrder(@Body order: Map<String, String>): Observable<BaseResponse<String>>
}
