package app.im.user

import app.im.core.data.user.cache.UserLookup
import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.bean.UpdateUserBean

/**
 * Publishes changes of the signed-in user to the chat: a new name or avatar to the chat's user
 * store, and the serial number of the device in use.
 */
class UserUpdatePublisher {
    /** the serial number of the device in use, as last published */
    var deviceSn: String? = null
        private set

    fun update(bean: UpdateUserBean) {
        // Only a name or avatar change touches the chat's store. A field that is absent keeps the
        // stored value.
        if (bean.name != null || bean.avatar != null) {
            val uid = ThinkClient.getInstance().userId
            val user = UserLookup.findUser(uid)
            UserLookup.updateUser(uid, bean.name ?: user?.name, bean.avatar ?: user?.avatar)
        }
        // A null device_sn leaves the last published one in place.
        bean.device_sn?.let { deviceSn = it }
    }

    companion object {
        /**
         * Java reads this as UserUpdatePublisher.instance.
         */
        @JvmField
        val instance = UserUpdatePublisher()
    }
}
