package lib.im.core.chat.data.store

import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.db.Conversation

/**
 * Stand-in for the ThinkIM SDK's local store (the maker's own SDK, which can't be had): the
 * signed-in user's conversations, users and message records, kept in memory for the process.
 */
object ChatRepository {
    private val conversations = LinkedHashMap<String, Conversation>()

    /** The chat id of a conversation with friendId: "10086" for the service, else "<uid>_tc_<id>". */
    private fun chatId(friendId: String) =
        if (friendId == "10086") friendId else ThinkClient.getInstance().userId + "_tc_" + friendId.replace("tc_", "")

    @Synchronized
    fun allConversations(): List<Pair<String, Conversation>> = conversations.map { it.key to it.value }

    @Synchronized
    fun queryConversation(chatId: String): Conversation? = conversations[chatId]

    @Synchronized
    fun insertConversation(conversation: Conversation) {
        conversations[chatId(conversation.friendLoginId)] = conversation
    }

    fun updateConversation(conversation: Conversation) = insertConversation(conversation)

    @Synchronized
    fun getUnreadCount(chatId: String): Int = conversations[chatId]?.unreadCount ?: 0

    @Synchronized
    fun setUnreadCount(chatId: String, count: Int) {
        conversations[chatId]?.unreadCount = count
        ThinkClient.getInstance().conversations.notifyChanged()
    }

    /** Keeps the latest message of the conversation with the friend id, and its unread count. */
    @Synchronized
    fun saveConversationInfo(id: String, name: String, avatar: String, content: String?, dateStr: String, count: Int) {
        val conversation = conversations.getOrPut(chatId(id)) {
            Conversation(ThinkClient.getInstance().userId, id, id, 0, avatar, avatar, name, 0, "")
        }
        if (name.isNotEmpty()) conversation.friendName = name
        if (avatar.isNotEmpty()) conversation.friendAvatar = avatar
        if (!content.isNullOrEmpty()) conversation.lastMessage = content
        conversation.lastTime = dateStr
        conversation.unreadCount = count
    }

    @Synchronized
    fun clear() {
        conversations.clear()
    }
}
