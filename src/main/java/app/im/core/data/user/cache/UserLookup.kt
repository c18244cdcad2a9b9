package app.im.core.data.user.cache

import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.bean.ThinkIMUser
import lib.im.core.chat.data.store.ChatRepository

/**
 * The chat's users by id, as the app last learnt their names and avatars (kept with the chat's).
 */
object UserLookup {
    fun findUser(uid: String): ThinkIMUser? = ChatRepository.queryUser(uid)

    fun updateUser(uid: String, name: String?, avatar: String?) {
        ChatRepository.saveUser(ThinkIMUser(uid, name, avatar))
    }

    /** The signed-in user's avatar, as the chat shows it. */
    fun updateAvatar(avatar: String) {
        // The chat's signed-in user.
        val uid = ThinkClient.getInstance().userId
        // The stored name is kept. It is null when this user is not stored yet.
        updateUser(uid, findUser(uid)?.name, avatar)
    }
}
