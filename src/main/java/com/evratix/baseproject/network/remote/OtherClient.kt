package com.evratix.baseproject.network.remote

import com.evratix.baseproject.network.BaseResponse
import com.evratix.thinksnsplus.data.beans.NotifyListBean
import com.renvenix.data.beans.AdBean
import com.evratix.thinksnsplus.data.beans.report.DiagnoseReportBean
import com.renvenix.diagnose.module.icon.CarIcon
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The server's general API: adverts and the like.
 */
interface OtherClient {
    /**
     * Observable calls go through RxJava3CallAdapterFactory.create(), so they run on the thread
     * that subscribes. HTTP errors arrive as onError.
     */
    @GET("api/v1/ad/config")
    fun getAdConfig(): Observable<BaseResponse<AdBean>>

    /** The signed-in user's share (invite) code. */
    @GET("api/v1/user/invite")
    fun getShareCode(): Observable<BaseResponse<String>>

    /**
     * This is the one suspend call here, so it needs no call adapter and throws instead of
     * emitting onError.
     */
    @GET("api/v1/notifications")
    suspend fun getNotifyList(@Query("page") page: Int, @Query("limit") limit: Int): BaseResponse<NotifyListBean>

    /** The vehicle software bought for a serial number of the signed-in user. */
    @GET("api/v1/diagnose/soft/list")
    fun getSoftList(@Query("serialNo") serialNo: String?): Observable<BaseResponse<List<CarIcon>>>

    @Streaming
    @GET
    fun download(@Url url: String): Call<ResponseBody>

    /** A page of the serial number's diagnosis reports, newest first. */
    @GET("api/v1/diagnose/report/list")
    fun getReportList(@Query("serialNo") serialNo: String?, @Query("page") page: Int, @Query("limit") limit: Int):
        Observable<BaseResponse<List<DiagnoseReportBean>>>

    @POST("api/v1/diagnose/report/delete")
    fun deleteReport(@Body body: Map<String, String>): Observable<BaseResponse<Any?>>

    /**
     * This body's values may be null, unlike the other bodies here.
     */
    @POST("api/v1/diagnose/report/upload")
    fun uploadReport(@Body body: Map<String, String?>): Observable<BaseResponse<Any?>>

    @GET("api/v1/diagnose/report/token")
    fun getReportToken(): Observable<BaseResponse<String>>

    /** The signed-in user's devices: a group of diagnosis devices, a group of TPMS tools. */
    @GET("api/v1/device/list")
    fun getDeviceList(): Observable<BaseResponse<List<com.renvenix.data.beans.DeviceAllListBean>>>

    @POST("api/v1/device/tpms/unbind")
    fun unbindTpms(@Body body: Map<String, String>): Observable<BaseResponse<Any?>>

    /** Activates a diagnosis device: serial_number, activation_code. */
    @POST("api/v1/device/activate")
    fun activateDevice(@Body body: Map<String, String>): Observable<BaseResponse<Any?>>

    /** Activates a TPMS tool: serial_number, activation_code. */
    @POST("api/v1/device/tpms/activate")
    fun activateTpms(@Body body: Map<String, String>): Observable<BaseResponse<Any?>>

    /** The signed-in user's points. */
    @GET("api/v1/user/points")
    fun getUserPoint(): Observable<BaseResponse<Int>>

    /** The signed-in user, their devices, free VINs and the server's settings. */
    @GET("api/v1/user/mine")
    fun getMine(): Observable<BaseResponse<com.evratix.thinksnsplus.data.beans.MineInfoBean>>
}
