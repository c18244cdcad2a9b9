/*
 * Two suspending member-client calls, each passed through dataOrThrow: whether an e-mail is
 * registered, and setting the signed-in user's sex and type.
 */
package com.evratix.thinksnsplus.data.source.newRepository

import com.evratix.baseproject.network.dataOrThrow
import com.evratix.baseproject.network.memberClient

/**
 * Users.
 */
class UserInfoRepository {

    suspend fun checkUserExists(email: String): Boolean = memberClient.checkUserExists(email).dataOrThrow()

    /** The signed-in user's sex and user type. */
    suspend fun changeInfo(sex: Int, type: Int) {
        memberClient.changeInfo(mapOf("sex" to sex, "type" to type)).dataOrThrow()
    }
}
