package com.evratix.thinksnsplus.modules.edit_userinfo

/**
 * What the user did with other users' pages: the users the user opened a chat with, latest last.
 */
class UserInfoViewModel {
    val chatUserIds = mutableListOf<Int>()

    fun onChatOpened(userId: Int) {
        // With an Int list, remove takes the element, not an index. A repeated id therefore moves
        // to the end and appears only once.
        chatUserIds.remove(userId)
        chatUserIds.add(userId)
    }
}
