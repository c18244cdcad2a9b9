package com.evratix.baseproject.network

import com.evratix.baseproject.config.ApiConfig
import com.evratix.baseproject.network.remote.MemberClient
import com.evratix.baseproject.network.remote.OtherClient
import com.evratix.common.config.ApplicationConfig
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** Retrofit for the app server at the base-url setting, read once. */
private val retrofit by lazy {
    Retrofit.Builder()
        .baseUrl(ApiConfig.getBaseUrl(ApplicationConfig.context))
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .build()
}

fun createMemberClient(): MemberClient = retrofit.create(MemberClient::class.java)

fun createOtherClient(): OtherClient = retrofit.create(OtherClient::class.java)
