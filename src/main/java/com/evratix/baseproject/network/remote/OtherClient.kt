package com.evratix.baseproject.network.remote

import com.evratix.baseproject.network.BaseResponse
import com.evratix.thinksnsplus.data.beans.NotifyListBean
import com.renvenix.data.beans.AdBean
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The server's general API: adverts and the like.
 */
interface OtherClient {
    @GET("api/v1/ad/config")
    fun getAdConfig(): Observable<BaseResponse<AdBean>>

    @GET("api/v1/notifications")
    suspend fun getNotifyList(@Query("page") page: Int, @Query("limit") limit: Int): BaseResponse<NotifyListBean>
}
