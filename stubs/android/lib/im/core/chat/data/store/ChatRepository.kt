package lib.im.core.chat.data.store

import app.im.sdk.core.internal.db.ChatRecord
import app.im.sdk.core.internal.db.FileMessageRecord
import app.im.sdk.core.internal.db.ReadRecord
import app.im.sdk.core.internal.db.SendRecord
import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.bean.ThinkIMUser
import com.evtavo.thinkim.core.im.db.Conversation

/**
 * Stand-in for the ThinkIM SDK's local store (the maker's own SDK, which can't be had): the
 * signed-in user's conversations, users and message records, kept in memory for the process.
 */
object ChatRepository {
    private const val PAGE = 20
    private val conversations = LinkedHashMap<String, Conversation>()
    private val users = HashMap<String, ThinkIMUser>()
    private val chatRecords = ArrayList<ChatRecord>()
    private val sendRecords = ArrayList<SendRecord>()
    private val readRecords = ArrayList<ReadRecord>()
    private val fileRecords = ArrayList<FileMessageRecord>()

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
    fun saveUser(user: ThinkIMUser) {
        users[user.uid] = user
    }

    fun insertUser(user: ThinkIMUser) = saveUser(user)

    @Synchronized
    fun queryUser(uid: String): ThinkIMUser? = users[uid]

    /** Keeps a message, in place of the one with its local id or its server id. */
    @Synchronized
    fun insertChatRecord(record: ChatRecord) {
        chatRecords.removeAll { it.msgId == record.msgId || (record.logId != 0L && it.logId == record.logId) }
        chatRecords.add(record)
        chatRecords.sortBy { it.time }
    }

    @Synchronized
    fun insertSendRecord(record: SendRecord) {
        sendRecords.add(record)
    }

    @Synchronized
    fun insertReadRecord(record: ReadRecord) {
        readRecords.add(record)
    }

    @Synchronized
    fun insertFileRecord(record: FileMessageRecord) {
        fileRecords.removeAll { it.msgId == record.msgId }
        fileRecords.add(record)
    }

    @Synchronized
    fun queryLatestChatRecords(conversationId: String): List<ChatRecord> =
        chatRecords.filter { it.conversationId == conversationId }.takeLast(PAGE)

    @Synchronized
    fun queryChatRecordsBefore(conversationId: String, time: Long): List<ChatRecord> =
        chatRecords.filter { it.conversationId == conversationId && it.time < time }.takeLast(PAGE)

    @Synchronized
    fun queryChatRecordsSince(conversationId: String, time: Long): List<ChatRecord> =
        chatRecords.filter { it.conversationId == conversationId && it.time > time }

    @Synchronized
    fun queryLastChatRecord(conversationId: String): ChatRecord? = chatRecords.lastOrNull { it.conversationId == conversationId }

    @Synchronized
    fun queryChatRecordByLogId(logId: Long): ChatRecord? = chatRecords.firstOrNull { it.logId == logId }

    @Synchronized
    fun isExist(logId: Long): Boolean = chatRecords.any { it.logId == logId }

    @Synchronized
    fun deleteChatRecord(msgId: Long) {
        chatRecords.removeAll { it.msgId == msgId }
    }

    fun markRecalled(msgId: Long) = deleteChatRecord(msgId)

    /** The message sent at last: it is no longer kept as failed. */
    @Synchronized
    fun markSent(msgId: Long) {
        fileRecords.removeAll { it.msgId == msgId }
    }

    @Synchronized
    fun querySendRecords(conversationId: String): List<SendRecord> = sendRecords.filter { it.conversationId == conversationId }

    @Synchronized
    fun queryReadRecords(conversationId: String): List<ReadRecord> = readRecords.filter { it.conversationId == conversationId }

    @Synchronized
    fun queryFileRecords(conversationId: String): List<FileMessageRecord> = fileRecords.filter { it.conversationId == conversationId }

    @Synchronized
    fun queryAllFileRecords(): List<FileMessageRecord> = ArrayList(fileRecords)

    @Synchronized
    fun clear() {
        conversations.clear()
        users.clear()
        chatRecords.clear()
        sendRecords.clear()
        readRecords.clear()
        fileRecords.clear()
    }
}
