/*
 * Sends the e-mail address to the member service; the result passes through dataOrThrow, and the
 * call returns nothing.
 */
package app.shared.core.data.source.repository

import com.evratix.baseproject.network.dataOrThrow
import com.evratix.baseproject.network.memberClient

/**
 * Verification codes, sent by e-mail.
 */
class VerifyCodeRepository {

    suspend fun getVerifyCodeByEmail(email: String) {
        memberClient.sendEmailCode(mapOf("email" to email)).dataOrThrow()
    }
}
