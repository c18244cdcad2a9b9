package app.im.sdk.core.internal.net

import com.evratix.baseproject.config.ApiConfig
import com.evratix.baseproject.network.BaseResponse
import com.evratix.common.config.ApplicationConfig
import com.evratix.thinksnsplus.base.AppApplication
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Stand-in for the ThinkIM SDK's server calls (the maker's own SDK, which can't be had): the IM
 * server at the app's base-url setting, with the signed-in user's token. Whole numbers in answers
 * stay whole, as the event handler reads them.
 */
object ChatApiProvider {
    @JvmSuppressWildcards
    interface ChatApi {
        @GET("im/history/service")
        suspend fun getServiceHistory(@Query("user_id") userId: String, @Query("log_id") logId: Long): BaseResponse<List<HashMap<String, Any>>?>

        @GET("im/history/private")
        suspend fun getPrivateHistory(
            @Query("user_id") userId: String,
            @Query("to_id") toId: String,
            @Query("log_id") logId: Long
        ): BaseResponse<List<HashMap<String, Any>>?>

        /** Opens a connection: its id. */
        @POST("im/connect")
        fun connect(): Call<BaseResponse<String>>

        /** The events of the connection since the last call: {type, body, msg_id}. */
        @GET("im/events")
        fun events(@Query("connection") connection: String): Call<BaseResponse<List<Map<String, Any?>>>>

        @POST("im/send")
        fun send(@Body body: Map<String, Any?>): Call<BaseResponse<Any?>>

        @POST("im/read")
        fun read(@Body body: Map<String, Any?>): Call<BaseResponse<Any?>>

        @POST("im/recall")
        fun recall(@Body body: Map<String, Any?>): Call<BaseResponse<Any?>>

        /** Keeps a file: its address. */
        @POST("im/upload")
        fun upload(@Query("name") name: String, @Body file: RequestBody): Call<BaseResponse<String>>
    }

    private val chatApi by lazy {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val token = AppApplication.getAuthBean()?.token
            val request = chain.request().newBuilder()
            if (!token.isNullOrEmpty()) request.header("Authorization", "Bearer $token")
            chain.proceed(request.build())
        }.build()
        Retrofit.Builder()
            .baseUrl(ApiConfig.getBaseUrl(ApplicationConfig.context))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()))
            .build()
            .create(ChatApi::class.java)
    }

    fun getApi(): ChatApi = chatApi
}
