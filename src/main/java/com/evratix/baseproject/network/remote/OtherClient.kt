package com.evratix.baseproject.network.remote

import com.evratix.baseproject.network.BaseResponse
import com.renvenix.data.beans.AdBean
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET

/**
 * The server's general API: adverts and the like.
 */
interface OtherClient {
    @GET("api/v1/ad/config")
    fun getAdConfig(): Observable<BaseResponse<AdBean>>
}
