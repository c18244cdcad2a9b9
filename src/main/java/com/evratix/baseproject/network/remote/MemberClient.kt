package com.evratix.baseproject.network.remote

import com.evratix.baseproject.network.BaseResponse
import com.evratix.thinksnsplus.data.beans.AuthBean
import com.evratix.thinksnsplus.data.beans.UserInfoBean
import com.evratix.thinksnsplus.data.beans.community.PostsBean
import com.evratix.thinksnsplus.data.beans.community.TopLabelBean
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The server's member API: accounts, users and the community.
 */
interface MemberClient {
    /**
     * These are suspend calls. A non-2xx answer throws HttpException instead of returning a
     * BaseResponse, so dataOrThrow only ever sees 2xx answers. This body's values may be null.
     */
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
    /** Posts of a feed: query type new, hot, follow, user (user_id), topic (topic_id) or search (keyword). */
    @GET("api/v1/community/posts")
    suspend fun getPosts(@QueryMap query: Map<String, String>): BaseResponse<List<PostsBean>>

    @POST("api/v1/community/posts")
    suspend fun createPost(@Body body: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<PostsBean>

    /** Keeps a file; answers its address. */
    @POST("api/v1/community/files")
    suspend fun uploadFile(@Query("name") name: String, @Body file: RequestBody): BaseResponse<Map<String, String>>

    /** Deletes the signed-in user's post (type 1) or comment (other types). */
    @POST("api/v1/community/delete")
    suspend fun delete(@Body body: Map<String, Int>): BaseResponse<Any?>

    /** Hides a post (type 1) or a user (type 2) from the signed-in user. */
    @POST("api/v1/community/block")
    suspend fun block(@Body body: Map<String, Int>): BaseResponse<Any?>

    /**
     * The same rule as createPost applies. The values here are non-null.
     */
    @POST("api/v1/community/report")
    suspend fun report(@Body body: Map<String, @JvmSuppressWildcards Any>): BaseResponse<Any?>

    @GET("api/v1/community/topics")
    suspend fun getTopics(@Query("keyword") keyword: String, @Query("page") page: Int): BaseResponse<List<TopLabelBean>>

    @POST("api/v1/community/topics")
    suspend fun createTopic(@Body body: Map<String, String>): BaseResponse<TopLabelBean>

    @GET("api/v1/community/labels")
    suspend fun getLabels(@Query("type") type: Int): BaseResponse<List<TopLabelBean>>

    /** A user by id, or by name when the key is not a number. */
    @GET("api/v1/users/{key}")
    suspend fun getUser(@Path("key") key: String): BaseResponse<UserInfoBean>

    /** Follows the user, or unfollows a followed one; answers the user. */
    @POST("api/v1/users/{id}/follow")
    suspend fun follow(@Path("id") id: Long): BaseResponse<UserInfoBean>

    /** followers or followings */
    @GET("api/v1/users/{id}/{relation}")
    suspend fun getRelations(@Path("id") id: Long, @Path("relation") relation: String): BaseResponse<List<UserInfoBean>>

    @POST("api/v1/users/me")
    suspend fun updateMe(@Body body: Map<String, String>): BaseResponse<UserInfoBean>
}
