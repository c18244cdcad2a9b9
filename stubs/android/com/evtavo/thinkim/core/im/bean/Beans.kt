package com.evtavo.thinkim.core.im.bean

/*
 * Stand-in for the ThinkIM SDK's beans (the maker's own SDK, which can't be had).
 */

/** A user as chats show them. */
class ThinkIMUser(val uid: String, var name: String?, var avatar: String?)

/** The customer service agent serving the user. */
class ThinkIMService(val dialog_id: Int, val user_id: String?, val user_name: String?)

/** The server's list of conversations with unread messages. */
class UnreadConversation(val list: List<Item>?) {
    class Item(
        val from_id: String?,
        val nick_name: String?,
        val avarar: String?,
        val content: String?,
        val time_line: Long,
        val count: Int
    )
}
