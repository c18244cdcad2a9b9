/*
 * Sends the e-mail, its code and the new password in one call. The call's data is dropped, so
 * callers learn only whether it returned or threw.
 */
package com.evratix.thinksnsplus.data.source.newRepository

import com.evratix.baseproject.network.dataOrThrow
import com.evratix.baseproject.network.memberClient

/**
 * Passwords.
 */
class PasswordRepository {

    suspend fun findPasswordByEmail(email: String, verifyCode: String, newPassword: String) {
        memberClient.findPasswordByEmail(mapOf("email" to email, "code" to verifyCode, "password" to newPassword)).dataOrThrow()
    }
}
