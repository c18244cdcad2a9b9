package com.evratix.baseproject.network.remote

import com.evratix.baseproject.network.BaseResponse
import com.evratix.thinksnsplus.data.beans.AuthBean
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The server's member API: accounts.
 */
interface MemberClient {
    @POST("api/v1/auth/login")
    suspend fun login(@Body body: Map<String, String?>): BaseResponse<AuthBean>
}
