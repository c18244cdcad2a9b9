package app.im.sdk.core.internal.db

/*
 * Stand-in for the ThinkIM SDK's local tables (the maker's own SDK, which can't be had): the rows
 * of chat messages, recall notices, service notices and failed sends.
 */

/** A message of a conversation. */
class ChatRecord(
    val conversationId: String,
    val logId: Long,
    val chatType: Int,
    val isOutgoing: Boolean,
    val content: String,
    val time: Long,
    val isRead: Boolean,
    val contentJson: ByteArray,
    val msgId: Long,
    val sendStatus: Int,
    val msgType: Int,
    val remoteUrl: String
) {
    val recordId: Long get() = msgId
}

/** A recall notice. */
class SendRecord(val conversationId: String, val logId: Long, val content: String, val time: Long, val msgId: Long)

/** A notice of the customer service (an agent joined). */
class ReadRecord(val conversationId: String, val content: String, val time: Long, val msgId: Long)

/** A message whose send failed, kept to be sent again. */
class FileMessageRecord(
    val conversationId: String,
    val logId: Long,
    val filePath: String,
    val time: Long,
    val contentJson: ByteArray,
    val msgId: Long,
    val msgType: Int,
    val remoteUrl: String,
    val duration: Int
)
