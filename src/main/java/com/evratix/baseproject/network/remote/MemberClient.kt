package com.evratix.baseproject.network.remote

import com.evratix.baseproject.network.BaseResponse
import com.evratix.thinksnsplus.data.beans.AuthBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The server's member API: accounts.
 */
interface MemberClient {
    @POST("api/v1/auth/login")
    suspend fun login(@Body body: Map<String, String?>): BaseResponse<AuthBean>

    @GET("api/v1/users/exists")
    suspend fun checkUserExists(@Query("email") email: String): BaseResponse<Boolean>

    @GET("api/v1/invite/check")
    suspend fun checkInvite(@Query("code") code: String): BaseResponse<Int>

    @POST("api/v1/verifycode/email")
    suspend fun sendEmailCode(@Body body: Map<String, String>): BaseResponse<Any?>

    @POST("api/v1/auth/register")
    suspend fun register(@Body body: Map<String, String>): BaseResponse<AuthBean>

    @POST("api/v1/password/email")
    suspend fun findPasswordByEmail(@Body body: Map<String, String>): BaseResponse<Any?>

    @POST("api/v1/user/info")
    suspend fun changeInfo(@Body body: Map<String, Int>): BaseResponse<Any?>
}
