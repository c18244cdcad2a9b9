/*
 * Stores chat messages in ChatRepository as chat, send, read and file records, reads them back as
 * ChatMessage lists, and fetches history pages from the server API. handleMessageType dispatches
 * incoming events by a type string. Each branch updates conversation and user rows, builds or
 * rewrites a ChatMessage, and may add it to the session's messageCache, store it and notify
 * ThinkListenerManager. Only the chat, hello, private chat and custom message branches return a
 * message; every other branch returns null after its side effects. Many branches set the time zone
 * of the shared DateFormatHolder.dateFormat before formatting, so each call changes that
 * formatter's state. The id "10086" gets its own path throughout: buildChatId returns it
 * unchanged, and fetchHistoryFromServer sends it to the service history endpoint.
 */
package com.evtavo.thinkim.core.im.helper

import com.google.gson.Gson
import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.bean.ThinkIMService
import com.evtavo.thinkim.core.im.bean.ThinkIMUser
import com.evtavo.thinkim.core.im.bean.UnreadConversation
import com.evtavo.thinkim.core.im.chat.FileBody
import com.evtavo.thinkim.core.im.db.Conversation
import com.evtavo.thinkim.core.im.manager.ThinkListenerManager
import com.evtavo.thinkim.core.im.message.JoinUpStatus
import app.im.sdk.core.internal.message.ServiceInfo.LoginUserHolder
import com.evtavo.thinkim.core.im.message.ChatMessage
import com.evtavo.thinkim.core.im.message.MessageReadStatus
import com.evtavo.thinkim.core.im.message.RecallType
import com.evtavo.thinkim.core.im.message.SendSuccessStatus
import app.im.sdk.core.internal.message.ConversationTypeHolder
import app.im.sdk.core.internal.db.FileMessageRecord
import app.im.sdk.core.internal.db.ChatRecord
import app.im.sdk.core.internal.db.SendRecord
import app.im.sdk.core.internal.db.ReadRecord
import lib.im.core.chat.data.store.ChatRepository
import app.im.sdk.core.internal.net.ChatApiProvider
import app.im.sdk.core.internal.manager.IMServiceManager
import app.im.sdk.core.internal.manager.time.DateFormatHolder
import app.util.log.AppLogger
import java.util.TimeZone

/**
 * Holds no state of its own. Every method reads or writes through ChatRepository,
 * ThinkClient.getInstance() and other global holders, so results depend on the currently logged-in
 * user id.
 */
object IMHelper {

    // ─── 存储 ────────────────────────────────────────────────────────────────

    /** 保存聊天记录 */
    fun saveChatRecord(conversationId: String, message: ChatMessage) {
        // The body is serialised with Gson into UTF-8 bytes and stored next to the plain content,
        // so the record keeps the raw payload as well as the text.
        val contentJson = try {
            Gson().toJson(message.body).toByteArray(Charsets.UTF_8)
        } catch (e: Exception) {
            // The fallback stores an empty JSON object whenever message.body fails to serialise.
            "{}".toByteArray(Charsets.UTF_8)
        }
        // Arguments are positional and must follow ChatRecord's constructor order. sendStatus and
        // msgType are stored as their value fields, and remoteUrl becomes an empty string when the
        // message has no file body.
        ChatRepository.insertChatRecord(
            ChatRecord(
                conversationId,
                message.logId,
                message.chatType,
                message.isOutgoing,
                message.content,
                message.time,
                message.isRead,
                contentJson,
                message.msgId,
                message.sendStatus.value,
                message.msgType.value,
                message.fileBody?.remoteUrl ?: ""
            )
        )
    }

    /** 保存发送记录 */
    fun saveSendRecord(message: ChatMessage) {
        // Send records keep only conversation id, logId, content, time and msgId, with no status.
        // The recall branches of handleMessageType write here, and getPendingSendMessages reads
        // these rows back.
        ChatRepository.insertSendRecord(
            SendRecord(
                message.conversationId,
                message.logId,
                message.content,
                message.time,
                message.msgId
            )
        )
    }

    /** 保存已读记录 */
    fun saveReadRecord(message: ChatMessage) {
        // Read records carry no logId. The joinUp branch of handleMessageType stores its system
        // notice here, and getReadRecords reads these rows back.
        ChatRepository.insertReadRecord(
            ReadRecord(
                message.conversationId,
                message.content,
                message.time,
                message.msgId
            )
        )
    }

    // ─── 查询 ────────────────────────────────────────────────────────────────

    fun getLocalMessages(conversationId: String): List<ChatMessage> =
        convertFileRecords(ChatRepository.queryFileRecords(conversationId))

    /**
     * A timestamp of 0 means there is no anchor, so the latest records are loaded. Any other value
     * pages backwards, e.g. 1700000000000 asks queryChatRecordsBefore for records before that
     * time.
     */
    fun getMessagesBefore(conversationId: String, timestamp: Long): List<ChatMessage> =
        convertChatRecords(
            if (timestamp == 0L) ChatRepository.queryLatestChatRecords(conversationId)
            else ChatRepository.queryChatRecordsBefore(conversationId, time = timestamp)
        )

    /**
     * Unlike getMessagesBefore, 0 gets no special case here and is passed to queryChatRecordsSince
     * as it is.
     */
    fun getMessagesSince(conversationId: String, timestamp: Long): List<ChatMessage> =
        convertChatRecords(ChatRepository.queryChatRecordsSince(conversationId, time = timestamp))

    /**
     * Every returned message is marked SendSuccessStatus by convertSendRecords, because send
     * records store no status.
     */
    fun getPendingSendMessages(conversationId: String): List<ChatMessage> =
        convertSendRecords(ChatRepository.querySendRecords(conversationId))

    fun getReadRecords(conversationId: String): List<ChatMessage> =
        convertReadRecords(ChatRepository.queryReadRecords(conversationId))

    /**
     * Returns null both when no record exists and when fromChatRecord cannot build a message from
     * the record.
     */
    fun getLastMessage(conversationId: String): ChatMessage? =
        ChatRepository.queryLastChatRecord(conversationId)?.let { ChatMessage.fromChatRecord(it) }

    /**
     * Reads file records from all conversations, not from a single one.
     */
    fun getConversationList(): List<ChatMessage> =
        convertFileRecords(ChatRepository.queryAllFileRecords())

    /**
     * "tc_" is stripped wherever it appears in toId and then added back after the user id. For
     * user id "u1", both "tc_42" and "42" give "u1_tc_42", while "10086" is returned unchanged.
     */
    fun buildChatId(toId: String): String = if (toId != "10086") {
        ThinkClient.getInstance().userId + "_tc_${toId.replace("tc_", "")}"
    } else toId

    /**
     * "10086" goes to the service history API and every other id to the private history API. logId
     * is passed through as the paging anchor.
     */
    suspend fun fetchHistoryFromServer(toId: String, logId: Long): List<ChatMessage> {
        AppLogger.log("from server to id $toId")
        return when (toId) {
            "10086" -> getServiceChatHistories(toId, logId)
            else    -> getPrivateChatHistories(toId, logId)
        }
    }

    /**
     * Sets up the fixed "10086" conversation for uid. It touches the chat session, saves a user
     * row with the service name and avatar, then adds a Conversation with 0 unread, dialogId 0 and
     * friendUserId "0", the same placeholder values that the "end" branch restores.
     */
    fun initServiceConversation(uid: String) {
        ThinkClient.getInstance().chatManager.getChatSession("10086")
        ChatRepository.saveUser(
            ThinkIMUser("10086", LoginUserHolder.serviceName, LoginUserHolder.serviceAvatar)
        )
        ThinkClient.getInstance().chatManager.addConversation(
            Conversation(
                userLoginId          = uid,
                friendLoginId        = "10086",
                friendUserId         = "0",
                dialogId             = 0,
                avatar               = "10086",
                friendAvatar         = LoginUserHolder.serviceAvatar,
                friendName           = LoginUserHolder.serviceName,
                unreadCount          = 0,
                lastMessageId        = "",
                conversationType     = ConversationTypeHolder.value
            )
        )
    }

    // ─── 消息类型分发 ─────────────────────────────────────────────────────────

    // 时间文本统一按 Asia/Shanghai 时区格式化
    fun handleMessageType(type: String, message: ChatMessage): ChatMessage? {
        // Unknown types fall through to else and return null with no side effects.
        return when (type) {
            "transitionJoin", "joinUp" -> {
                // dialog_id is read through toString().toInt(), so a missing key or a non-integer
                // string throws NumberFormatException before any state changes.
                val dialogId = message.body["dialog_id"].toString().toInt()
                val userId   = message.body["user_id"].toString()
                val userName = message.body["user_name"].toString()
                val service  = ThinkIMService(dialogId, userId, LoginUserHolder.serviceName)
                // The current service is set first, so later chatMessage events can read its
                // dialog_id through IMServiceManager.getCurrentService().
                IMServiceManager.setCurrentService(service)
                val conv = ChatRepository.queryConversation("10086")
                // An existing conversation row is reset to 0 unread and bound to the new dialog
                // and service user. Without a row, a new one is inserted with the same values and
                // an empty avatar.
                if (conv != null) {
                    conv.unreadCount = 0; conv.dialogId = dialogId
                    conv.friendUserId = service.user_id; conv.friendName = service.user_name
                    ChatRepository.updateConversation(conv)
                } else {
                    ChatRepository.insertConversation(
                        Conversation(ThinkClient.getInstance().userId, "10086",
                            service.user_id!!, dialogId, "10086", "",
                            service.user_name, 0, "",
                            conversationType = ConversationTypeHolder.value)
                    )
                }
                ChatRepository.saveUser(ThinkIMUser("10086", LoginUserHolder.serviceName, LoginUserHolder.serviceAvatar))
                // The join notice is built but not returned, because the branch yields null.
                // Callers only see it through the listener dispatch below.
                ChatMessage("message_type", "joinUp").apply {
                    toId = "10086"
                    body = message.body
                    conversationId = "10086"
                    content = userName + " " + LoginUserHolder.joinedText
                    // The stored time is the local clock plus ThinkClient.serverTimeOffset, while
                    // timeText is formatted from the incoming message's time.
                    time = System.currentTimeMillis() + ThinkClient.serverTimeOffset
                    msgType = JoinUpStatus
                    // 时间文本取自收到的原消息
                    val offset = DateFormatHolder.timeZoneOffset("Asia/Shanghai", TimeZone.getDefault().id)
                    DateFormatHolder.dateFormat.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
                    timeText = DateFormatHolder.dateFormat.format(message.time + offset)
                    sendStatus = SendSuccessStatus
                }.also { msg ->
                    ThinkClient.getInstance().chatManager.getChatSession("10086")?.let { session ->
                        session.messageCache.add(msg)
                        saveReadRecord(msg)
                        ThinkListenerManager.instance.dispatchReceivedMessage(msg)
                    }
                }
                null
            }
            "chatMessage", "helloMessage" -> {
                // Fields are read with toString(), so a missing key turns into the text "null"
                // rather than failing at this point.
                val logId  = message.body["log_id"].toString()
                // The sender id comes from body["id"] and falls back to user_id. If both are
                // absent, toString() on the null result gives "null".
                val id     = (message.body["id"] ?: message.body["user_id"]).toString()
                val info   = message.body["content"].toString()
                // The server time is in seconds and is scaled to milliseconds, e.g. "12" becomes
                // 12000. A non-numeric value throws NumberFormatException.
                val time   = message.body["time"].toString().toLong() * 1000
                // Only an existing "10086" row is updated; unlike joinUp, this branch never
                // inserts one. dialogId falls back to 0 when no current service is set.
                ChatRepository.queryConversation("10086")?.apply {
                    dialogId = IMServiceManager.getCurrentService()?.dialog_id ?: 0
                    friendName = LoginUserHolder.serviceName;  friendUserId = id;  friendAvatar = LoginUserHolder.serviceAvatar
                    val offset = DateFormatHolder.timeZoneOffset("Asia/Shanghai", TimeZone.getDefault().id)
                    DateFormatHolder.dateFormat.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
                    lastTime = DateFormatHolder.dateFormat.format(offset + time)
                    // The unread count is the stored count plus one, e.g. 3 becomes 4.
                    // lastMessageType comes from FileBody.parse applied to the raw content.
                    unreadCount = ChatRepository.getUnreadCount("10086") + 1;  lastMessage = info
                    lastMessageType = FileBody.parse(info).messageType
                }?.also { ChatRepository.updateConversation(it) }
                ChatRepository.saveUser(ThinkIMUser("10086", LoginUserHolder.serviceName, LoginUserHolder.serviceAvatar!!))
                // This message is returned to the caller. It is not cached, stored or dispatched
                // in this branch.
                ChatMessage("message_type", "chatMessage").apply {
                    toId = "10086"
                    fromId = id
                    body = message.body
                    this.logId = logId.toLong()
                    content = info
                    conversationId = "10086"
                    this.time = time
                    val offset = DateFormatHolder.timeZoneOffset("Asia/Shanghai", TimeZone.getDefault().id)
                    DateFormatHolder.dateFormat.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
                    timeText = DateFormatHolder.dateFormat.format(this.time + offset)
                    msgType = detectMsgType()
                }
            }
            "customMessage" -> {
                // Builds a MessageReadStatus message addressed from from_id to to_id. As a side
                // effect, it refreshes the conversation keyed by the raw from_id.
                ChatMessage("message_type", "customMessage").apply {
                    val id = message.body["to_id"].toString()
                    val u  = message.body["from_id"].toString()
                    val chatId = buildChatId(u)
                    val now = System.currentTimeMillis()
                    val offset = DateFormatHolder.timeZoneOffset("Asia/Shanghai", TimeZone.getDefault().id)
                    DateFormatHolder.dateFormat.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
                    val dateStr = DateFormatHolder.dateFormat.format(now + offset)
                    // from_id is passed as both id and name, with empty avatar and content. The
                    // unread count is read under the buildChatId key and copied without
                    // incrementing.
                    ChatRepository.saveConversationInfo(u, u, "", "", dateStr, ChatRepository.getUnreadCount(chatId))
                    body = message.body
                    toId = id
                    fromId = u
                    msgType = MessageReadStatus
                }
            }
            "chatMessagePrivate" -> {
                val logId = message.body["log_id"]
                val id    = message.body["id"].toString()
                val info  = message.body["content"].toString()
                val time  = message.body["time"].toString().toLong() * 1000
                // uid drops every "tc_" for the user lookup. chatId is built from the full id,
                // because buildChatId strips the prefix itself.
                val uid   = id.replace("tc_", "")
                var user  = ChatRepository.queryUser(uid)
                // When the user is unknown, a blank row is inserted, but user stays null. The name
                // then falls back to the raw id and the avatar to an empty string.
                if (user == null) ChatRepository.insertUser(ThinkIMUser(uid, "", ""))
                val chatId = buildChatId(id)
                val name   = user?.name ?: id
                val avatar = user?.avatar ?: ""
                val offset = DateFormatHolder.timeZoneOffset("Asia/Shanghai", TimeZone.getDefault().id)
                DateFormatHolder.dateFormat.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
                val dateStr = DateFormatHolder.dateFormat.format(offset + time)
                // The unread count is incremented here, unlike the customMessage branch, e.g. 0
                // stored becomes 1.
                ChatRepository.saveConversationInfo(id, name, avatar, info, dateStr, ChatRepository.getUnreadCount(chatId) + 1)
                ChatMessage("message_type", "chatMessage").apply {
                    contentType = ChatMessage.parseContentType(message.body)
                    // Incoming private messages are addressed to the logged-in user, and fromId
                    // holds the sender's raw id.
                    toId = ThinkClient.getInstance().userId
                    fromId = id
                    body = message.body
                    // A missing log_id turns into "null", and toLong() then throws.
                    this.logId = logId.toString().toLong()
                    content = message.body["content"].toString()
                    // This equals chatId above, since it is built from the same body["id"].
                    conversationId = buildChatId(message.body["id"].toString())
                    this.time = time
                    val textOffset = DateFormatHolder.timeZoneOffset("Asia/Shanghai", TimeZone.getDefault().id)
                    DateFormatHolder.dateFormat.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
                    timeText = DateFormatHolder.dateFormat.format(this.time + textOffset)
                    msgType = detectMsgType()
                }
            }
            "init_success" -> {
                // Sets the logged-in flag first, then runs the chat manager's login hooks in a
                // fixed order, and finally calls the login callback if one is registered.
                AppLogger.log("登录成功")
                ThinkClient.getInstance().isLoggedIn = true
                ThinkClient.getInstance().chatManager.handleLoginSuccess()
                ThinkClient.getInstance().chatManager.onTryLoginSuccess()
                ThinkClient.getInstance().chatManager.loginCallback?.onSuccess()
                null
            }
            "revocationSuccess" -> {
                // The incoming message object is rewritten in place into a recall notice instead
                // of creating a new one.
                val logId = message.body["log_id"].toString().toLong()
                message.logId = logId
                message.conversationId = "10086"
                message.content = LoginUserHolder.recallSuccessText
                message.time = System.currentTimeMillis() + ThinkClient.serverTimeOffset
                message.msgType = RecallType
                val offset = DateFormatHolder.timeZoneOffset("Asia/Shanghai", TimeZone.getDefault().id)
                DateFormatHolder.dateFormat.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
                message.timeText = DateFormatHolder.dateFormat.format(message.time + offset)
                message.sendStatus = SendSuccessStatus
                // With no "10086" session, the method returns at once, so nothing is cached,
                // stored or reported to recallListener or ThinkListenerManager.
                val session = ThinkClient.getInstance().chatManager.getChatSession("10086") ?: return null
                session.messageCache.add(message)
                saveSendRecord(message)
                ThinkClient.getInstance().chatManager.recallListener?.recallSuccess(logId)
                ThinkListenerManager.instance.notifyRecallSuccess(logId)
                null
            }
            "revocation" -> {
                // Unlike revocationSuccess, this branch goes on without a session. The deletion
                // and the notification below still run.
                val logId = message.body["log_id"].toString().toLong()
                message.logId = logId
                val session = ThinkClient.getInstance().chatManager.getChatSession("10086")
                message.conversationId = "10086"
                message.content = LoginUserHolder.recallText
                message.time = System.currentTimeMillis() + ThinkClient.serverTimeOffset
                message.msgType = RecallType
                val offset = DateFormatHolder.timeZoneOffset("Asia/Shanghai", TimeZone.getDefault().id)
                DateFormatHolder.dateFormat.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
                message.timeText = DateFormatHolder.dateFormat.format(message.time + offset)
                message.sendStatus = SendSuccessStatus
                if (session != null) {
                    session.messageCache.add(message)
                    saveSendRecord(message)
                }
                // The original message is looked up by logId, then removed from the cache by its
                // msgId and deleted from storage. The recall notice added above stays in place.
                ChatRepository.queryChatRecordByLogId(logId)?.let { record ->
                    AppLogger.log("recall message id 10086 - ${record.msgId}")
                    session?.messageCache?.remove(record.msgId)
                    ChatRepository.deleteChatRecord(record.msgId)
                }
                // Listeners are told about the recall even when no stored record matched the
                // logId.
                ThinkListenerManager.instance.notifyRecallReceived(logId, "10086")
                null
            }
            "revocationPrivateSuccess" -> {
                val logId = message.body["log_id"].toString().toLong()
                // For a recall the user sent, the conversation is keyed by to_id. The received
                // case below uses from_id.
                val id    = buildChatId(message.body["to_id"].toString())
                message.conversationId = id
                message.content = LoginUserHolder.recallSuccessText
                message.time = System.currentTimeMillis() + ThinkClient.serverTimeOffset
                message.msgType = RecallType
                val offset = DateFormatHolder.timeZoneOffset("Asia/Shanghai", TimeZone.getDefault().id)
                DateFormatHolder.dateFormat.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
                message.timeText = DateFormatHolder.dateFormat.format(message.time + offset)
                message.sendStatus = SendSuccessStatus
                // As with the service recall, a missing session ends the branch before anything is
                // stored or notified.
                val session = ThinkClient.getInstance().chatManager.getChatSession(id) ?: return null
                session.messageCache.add(message)
                saveSendRecord(message)
                ThinkClient.getInstance().chatManager.recallListener?.recallSuccess(logId)
                ThinkListenerManager.instance.notifyRecallSuccess(logId)
                null
            }
            "revocationPrivate" -> {
                val logId = message.body["log_id"].toString().toLong()
                // The recalled message came from the other side, so the conversation key is built
                // from from_id.
                val id    = buildChatId(message.body["from_id"].toString())
                message.conversationId = id
                message.content = LoginUserHolder.recallText
                message.time = System.currentTimeMillis() + ThinkClient.serverTimeOffset
                message.msgType = RecallType
                val offset = DateFormatHolder.timeZoneOffset("Asia/Shanghai", TimeZone.getDefault().id)
                DateFormatHolder.dateFormat.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
                message.timeText = DateFormatHolder.dateFormat.format(message.time + offset)
                message.sendStatus = SendSuccessStatus
                val session = ThinkClient.getInstance().chatManager.getChatSession(id)
                if (session != null) {
                    session.messageCache.add(message)
                    saveSendRecord(message)
                }
                // The record lookup is by logId only, not limited to conversation id, and the
                // cache removal is skipped when there is no session.
                ChatRepository.queryChatRecordByLogId(logId)?.let { record ->
                    AppLogger.log("recall message id $id - ${record.msgId}")
                    session?.messageCache?.remove(record.msgId)
                    ChatRepository.deleteChatRecord(record.msgId)
                }
                ThinkListenerManager.instance.notifyRecallReceived(logId, id)
                null
            }
            "error" -> {
                // Gson parses the code text into an Int. A missing key gives the text "null",
                // which Gson parses to null, so only an explicit 401 triggers the failure
                // callbacks.
                val code: Int? = Gson().fromJson(message.body["code"].toString(), Int::class.java)
                if (code == 401) {
                    val msg = message.body["message"].toString()
                    ThinkClient.getInstance().chatManager.loginCallback?.onFail(msg, 401)
                    ThinkListenerManager.instance.notifyLoginFail(msg, 401)
                }
                null
            }
            "noReadFriendList" -> {
                // The body map is serialised and parsed again to bind it to UnreadConversation. A
                // null list skips the loop.
                Gson().fromJson(Gson().toJson(message.body), UnreadConversation::class.java)?.let { conv ->
                    conv.list?.forEach { item ->
                        val fromId   = item.from_id
                        val nickName = item.nick_name
                        val avatar   = item.avarar
                        val content  = item.content
                        // time_line is in seconds, e.g. 5 becomes 5000 ms before formatting.
                        val time     = item.time_line.toString().toLong() * 1000
                        val offset = DateFormatHolder.timeZoneOffset("Asia/Shanghai", TimeZone.getDefault().id)
                        DateFormatHolder.dateFormat.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
                        val dateStr = DateFormatHolder.dateFormat.format(time + offset)
                        val count = item.count
                        // The server's count replaces the stored unread count instead of adding to
                        // it. A missing from_id throws at the !! assertion.
                        ChatRepository.saveConversationInfo(
                            fromId!!, nickName ?: "", avatar ?: "",
                            content, dateStr, count
                        )
                    }
                }
                // Runs after all rows are saved, so the update sees the whole list. The unread
                // count for "10086" is set afterwards.
                ThinkClient.getInstance().chatManager.onConversationUpdate()
                // The count is applied only when it is above 0 and a "10086" row exists. The early
                // return gives the same null result as the normal path.
                val kfNum = message.body["kf_no_read_count"].toString().toInt()
                if (kfNum > 0) {
                    ChatRepository.queryConversation("10086") ?: return null
                    ChatRepository.setUnreadCount("10086", kfNum)
                }
                null
            }
            "serviceReadMessage" -> {
                ThinkListenerManager.instance.notifyMessageRead("10086"); null
            }
            "readMessagePrivate" -> {
                val uid = message.body["uid"].toString()
                // The read notice is keyed by the built chat id, e.g. uid "42" for user "u1"
                // becomes "u1_tc_42".
                ThinkListenerManager.instance.notifyMessageRead(buildChatId(uid)); null
            }
            "to_success" -> {
                // A missing log_id gives 0L instead of throwing. The message's own msgId
                // identifies which send succeeded.
                val logId = message.body["log_id"]?.toString()?.toLong() ?: 0L
                ThinkListenerManager.instance.notifySendSuccess(message.msgId, logId); null
            }
            "end" -> {
                // Resets the "10086" row to the same placeholders used by initServiceConversation
                // and sets the end text as the last message.
                ChatRepository.queryConversation("10086")?.apply {
                    unreadCount = 0;  dialogId = 0;  friendUserId = "0";  friendName = LoginUserHolder.serviceName;  lastMessage = LoginUserHolder.serviceEndText
                }?.also { ChatRepository.updateConversation(it) }
                // The service is cleared after the conversation row is reset, so the next joinUp
                // event starts with no current service.
                IMServiceManager.clearService()
                null
            }
            "forcedOffline" -> {
                AppLogger.log("登录冲突")
                ThinkClient.getInstance().chatManager.onLoginConflict()
                null
            }
            else -> null
        }
    }

    // ─── 私有方法 ──────────────────────────────────────────────────────────────

    private fun convertChatRecords(records: List<ChatRecord>?): MutableList<ChatMessage> {
        // A null list gives an empty result, and records that the factory cannot convert are
        // skipped, so the output may be shorter than the input.
        val result = mutableListOf<ChatMessage>()
        records?.forEach { record ->
            ChatMessage.fromChatRecord(record)?.let { result.add(it) }
        }
        return result
    }

    private fun convertFileRecords(records: List<FileMessageRecord>?): MutableList<ChatMessage> {
        val result = mutableListOf<ChatMessage>()
        records?.forEach { record ->
            ChatMessage.fromFileRecord(record)?.let { result.add(it) }
        }
        return result
    }

    private fun convertSendRecords(records: List<SendRecord>?): MutableList<ChatMessage> {
        val result = mutableListOf<ChatMessage>()
        records?.forEach { record ->
            ChatMessage.fromSendRecord(record)?.apply {
                /**
                 * Every send record is reported as sent successfully.
                 */
                sendStatus = SendSuccessStatus
            }?.let { result.add(it) }
        }
        return result
    }

    private fun convertReadRecords(records: List<ReadRecord>?): MutableList<ChatMessage> {
        val result = mutableListOf<ChatMessage>()
        records?.forEach { record ->
            ChatMessage.fromReadRecord(record)?.let { result.add(it) }
        }
        return result
    }

    /**
     * Requests the service history for the logged-in user starting at logId. The untyped data is
     * cast to a list of maps, and null data gives an empty list.
     */
    suspend fun getServiceChatHistories(conversationId: String, logId: Long): List<ChatMessage> {
        val messages = mutableListOf<ChatMessage>()
        val response = ChatApiProvider.getApi().getServiceHistory(ThinkClient.getInstance().userId, logId)
        (response.data as List<HashMap<String, Any>>?)?.forEach { map ->
            ChatMessage.fromServiceHistory(map)?.apply {
                // Server history entries are always marked as sent, and each entry's msgType is
                // worked out again from its content.
                sendStatus = SendSuccessStatus
                msgType = detectMsgType()
            }?.let { messages.add(it) }
        }
        return messages
    }

    suspend fun getPrivateChatHistories(toId: String, logId: Long): List<ChatMessage> {
        val response = ChatApiProvider.getApi()
            .getPrivateHistory(ThinkClient.getInstance().userId, toId, logId)
        val messages = mutableListOf<ChatMessage>()
        (response.data as List<HashMap<String, Any>>?)?.forEach { map ->
            ChatMessage.fromPrivateHistory(map)?.apply {
                // toId is filled in from the argument for every converted private history message.
                this.toId = toId
                sendStatus = SendSuccessStatus
                msgType = detectMsgType()
            }?.let { messages.add(it) }
        }
        return messages
    }

    /**
     * Saves every message under the given conversation id and returns the same list instance
     * unchanged.
     */
    fun storeMessages(messageList: List<ChatMessage>, conversationId: String): List<ChatMessage> {
        saveMessages(messageList, conversationId)
        return messageList
    }

    private fun saveMessages(messageList: List<ChatMessage>, conversationId: String) {
        // An empty list returns early, so no records are written.
        if (messageList.isEmpty()) return
        messageList.forEach { message ->
            saveChatRecord(conversationId, message)
        }
    }

    fun saveFileRecord(message: ChatMessage) {
        val contentJson = try {
            Gson().toJson(message.body).toByteArray(Charsets.UTF_8)
        } catch (e: Exception) {
            "{}".toByteArray(Charsets.UTF_8)
        }
        // The stored path is the local file's absolute path when one exists. Otherwise the message
        // content is stored in its place.
        val filePath = when {
            message.fileBody?.localFile == null -> message.content
            else -> message.fileBody?.localFile?.absolutePath ?: message.content
        }
        // Duration defaults to 0 and remoteUrl to an empty string when the message has no file
        // body.
        ChatRepository.insertFileRecord(
            FileMessageRecord(
                message.conversationId,
                message.logId,
                filePath,
                message.time,
                contentJson,
                message.msgId,
                message.msgType.value,
                message.fileBody?.remoteUrl ?: "",
                message.fileBody?.duration ?: 0
            )
        )
    }
}
