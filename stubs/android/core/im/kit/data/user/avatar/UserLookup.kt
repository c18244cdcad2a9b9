package core.im.kit.data.user.avatar

/**
 * Stand-in for the IM SDK's user lookup (the maker's own IM client, which can't be had): keeps the
 * signed-in user's IM avatar.
 */
object UserLookup {
    var avatar: String? = null
        private set

    fun updateAvatar(url: String) {
        avatar = url
    }
}
