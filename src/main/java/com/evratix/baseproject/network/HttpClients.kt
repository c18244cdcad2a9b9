package com.evratix.baseproject.network

import app.token.TokenLogger
import com.evratix.baseproject.config.ApiConfig
import com.evratix.baseproject.network.remote.MemberClient
import com.evratix.baseproject.network.remote.OtherClient
import com.evratix.baseproject.network.remote.ShopClient
import com.evratix.common.config.ApplicationConfig
import com.evratix.thinksnsplus.base.AppApplication
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** Retrofit for the app server at the base-url setting, read once; calls carry the signed-in user's token, logged by TokenLogger. */
private val retrofit by lazy {
    val client = OkHttpClient.Builder().addInterceptor { chain ->
        val token = AppApplication.getAuthBean()?.token
        // The token is read for each call, so a sign-in or sign-out applies to later calls without
        // rebuilding the client.
        val request = chain.request().newBuilder()
        // With no signed-in user or an empty token, the call goes out without Authorization and
        // nothing is logged.
        if (!token.isNullOrEmpty()) {
            request.header("Authorization", "Bearer $token")
            TokenLogger.writeTokenLog(chain.request().url().toString())
        }
        chain.proceed(request.build())
    }.build()
    Retrofit.Builder()
        .baseUrl(ApiConfig.getBaseUrl(ApplicationConfig.context))
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .build()
}

fun createMemberClient(): MemberClient = retrofit.create(MemberClient::class.java)

fun createOtherClient(): OtherClient = retrofit.create(OtherClient::class.java)

fun createShopClient(): ShopClient = retrofit.create(ShopClient::class.java)
