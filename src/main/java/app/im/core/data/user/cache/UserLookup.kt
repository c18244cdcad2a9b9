package app.im.core.data.user.cache

import com.evtavo.thinkim.core.im.bean.ThinkIMUser
import java.util.concurrent.ConcurrentHashMap

/**
 * The chat's users by id, as the app last learnt their names and avatars.
 */
object UserLookup {
    private val users = ConcurrentHashMap<String, ThinkIMUser>()

    fun findUser(uid: String): ThinkIMUser? = users[uid]

    fun updateUser(uid: String, name: String?, avatar: String?) {
        users[uid] = ThinkIMUser(uid, name, avatar)
    }
}
