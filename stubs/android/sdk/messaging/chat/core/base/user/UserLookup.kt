package sdk.messaging.chat.core.base.user

import com.evtavo.thinkim.core.im.bean.ThinkIMUser
import lib.im.core.chat.data.store.ChatRepository

/** Stand-in for the ThinkIM SDK's user cache (the maker's own SDK, which can't be had). */
object UserLookup {
    fun findUser(uid: String): ThinkIMUser? = ChatRepository.queryUser(uid)
}
