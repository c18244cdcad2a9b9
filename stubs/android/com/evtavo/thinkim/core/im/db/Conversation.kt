package com.evtavo.thinkim.core.im.db

/**
 * Stand-in for the ThinkIM SDK's conversation row (the maker's own SDK, which can't be had): one
 * conversation of the signed-in user with a friend or with the customer service "10086".
 */
class Conversation(
    var userLoginId: String?,
    var friendLoginId: String,
    var friendUserId: String?,
    var dialogId: Int,
    var avatar: String?,
    var friendAvatar: String?,
    var friendName: String?,
    var unreadCount: Int,
    var lastMessageId: String?,
    var conversationType: Int = 0
) {
    var lastTime: String? = null
    var lastMessage: String? = null
    var lastMessageType: Any? = null
}
