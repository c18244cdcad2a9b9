package com.evratix.thinksnsplus.data.source.repository

import com.evratix.baseproject.network.dataOrThrow
import com.evratix.baseproject.network.memberClient
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.data.beans.AuthBean

/**
 * Signs in: the auth the server gives is kept by the application.
 */
class LoginRepository {
    suspend fun login(email: String?, password: String?): AuthBean {
        // Null email or password go into the map as they are; Kotlin's mapOf accepts null values.
        val auth = memberClient.login(mapOf("email" to email, "password" to password)).dataOrThrow()
        // Kept before returning, so callers already see the new auth.
        AppApplication.setAuthBean(auth)
        return auth
    }
}
