package com.evratix.thinksnsplus.data.source.newRepository

import com.evratix.baseproject.network.dataOrThrow
import com.evratix.baseproject.network.memberClient
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.data.beans.AuthBean

/**
 * Accounts: invite codes, registration and the kept auth.
 */
class AuthRepository {

    /** 1 when the invite code is valid, else 0. */
    suspend fun checkInvite(code: String): Int = memberClient.checkInvite(code).dataOrThrow()

    /** Registers the e-mail with its code and the invite; the new account is signed in. */
    suspend fun register(email: String, verifyCode: String, invite: String): AuthBean {
        val auth = memberClient.register(mapOf("email" to email, "code" to verifyCode, "invite" to invite)).dataOrThrow()
        // Kept only after dataOrThrow returns, so a failed registration leaves the earlier auth in
        // place.
        AppApplication.setAuthBean(auth)
        return auth
    }

    /** The auth of a sign-in must be kept. */
    fun checkAuth() {
        // Throws IllegalStateException with this message when no auth is kept.
        checkNotNull(AppApplication.getAuthBean()) { "no auth kept" }
    }
}
