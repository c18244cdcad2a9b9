package com.evtavo.thinkim.core.im

import android.media.MediaMetadataRetriever
import android.os.Handler
import android.os.Looper
import app.im.sdk.core.internal.net.ChatApiProvider
import com.evtavo.thinkim.core.im.chat.FileBody
import com.evtavo.thinkim.core.im.manager.FileUploadCallback
import com.evtavo.thinkim.core.im.manager.SendMessageCallback
import com.evtavo.thinkim.core.im.manager.ThinkListenerManager
import com.evtavo.thinkim.core.im.manager.fetchHistoriesFromServer
import com.evtavo.thinkim.core.im.message.ChatMessage
import com.evtavo.thinkim.core.im.message.FileMessageType
import com.evtavo.thinkim.core.im.message.GenericFileMessageType
import com.evtavo.thinkim.core.im.message.ImageMessageType
import com.evtavo.thinkim.core.im.message.MessageType
import com.evtavo.thinkim.core.im.message.StatusSending
import com.evtavo.thinkim.core.im.message.VideoMessageType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Stand-in for the ThinkIM SDK's message manager (the maker's own SDK, which can't be had): makes
 * messages, sends them to the IM server (uploading their file first) and fetches history. A send
 * ends when the server's ack event comes, or fails when the server refuses it.
 */
class MessageManager {
    private val main = Handler(Looper.getMainLooper())
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /** the send callbacks, held until their send ends (the listener manager holds them weakly) */
    private val pending = ConcurrentHashMap<Long, ChatMessage.Callback>()

    fun createTextMessage(text: String, chatId: String): ChatMessage = ChatMessage.outgoing(chatId, text)

    fun createImageMessage(file: File, chatId: String) = withFile(file, chatId, ImageMessageType, 0)

    fun createFileMessage(file: File, chatId: String) = withFile(file, chatId, GenericFileMessageType, 0)

    /** A voice message of the recording's seconds. */
    fun createVoiceMessage(file: File, chatId: String): ChatMessage {
        val seconds = runCatching {
            MediaMetadataRetriever().run {
                setDataSource(file.absolutePath)
                extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION).also { release() }
            }
        }.getOrNull()?.toIntOrNull()?.let { (it + 500) / 1000 } ?: 0
        return withFile(file, chatId, VideoMessageType, seconds)
    }

    fun createVideoMessage(file: File, chatId: String, length: Int) = withFile(file, chatId, FileMessageType, length)

    fun createCardMessage(body: Map<String, Any>, content: String, chatId: String): ChatMessage =
        ChatMessage.outgoing(chatId, content).apply { extra = HashMap(body) }

    fun createCustomMessage(body: Map<String, Any?>, content: String, chatId: String): ChatMessage =
        ChatMessage.outgoing(chatId, content).apply { extra = HashMap(body) }

    private fun withFile(file: File, chatId: String, type: MessageType, length: Int) =
        ChatMessage.outgoing(chatId, "").apply {
            fileBody = FileBody.of(file, length)
            contentType = type
        }

    /** Sends a message, its file first when it has one not yet uploaded. */
    fun send(message: ChatMessage) {
        val session = ThinkClient.getInstance().chatManager.getChatSession(message.conversationId)
        val sendCallback = SendMessageCallback(message, session)
        val callback = object : ChatMessage.Callback {
            override fun onSuccess(logId: Long) {
                pending.remove(message.localId)
                sendCallback.onSuccess(logId)
                message.callback?.onSuccess(logId)
                ThinkClient.getInstance().conversations.notifyChanged()
            }

            override fun onCancel() = onError()

            override fun onError() {
                pending.remove(message.localId)
                ThinkListenerManager.instance.removeCallback(message.localId)
                ThinkClient.getInstance().database.sendingTable.remove(message.localId)
                sendCallback.onFail()
                message.callback?.onFail()
            }
        }
        pending[message.localId] = callback
        ThinkListenerManager.instance.addCallback(message.localId, callback)
        ThinkClient.getInstance().database.sendingTable[message.localId] = message
        message.status = StatusSending
        sendCallback.onProgress()
        message.callback?.onProgress()
        val file = message.fileBody?.file
        if (file != null && message.content.isEmpty()) {
            Thread({
                val url = runCatching {
                    ChatApiProvider.getApi().upload(file.name, RequestBody.create(MediaType.parse("application/octet-stream"), file))
                        .execute().body()?.takeIf { it.code == 0 }?.data
                }.getOrNull()
                main.post {
                    if (url == null) callback.onError()
                    else FileUploadCallback(message, ThinkClient.getInstance().chatManager).invoke(url, file.name)
                }
            }, "im-upload").start()
        } else {
            post(message)
        }
    }

    /** Hands the message to the IM server. */
    fun post(message: ChatMessage) {
        val to = otherSide(message.conversationId)
        Thread({
            val sent = runCatching {
                ChatApiProvider.getApi().send(mapOf("to" to to, "content" to message.content, "msg_id" to message.localId))
                    .execute().body()?.code == 0
            }.getOrDefault(false)
            if (!sent) main.post { ThinkListenerManager.instance.notifyCallbackError(message.localId) }
        }, "im-send").start()
    }

    /** Tells the other side the conversation is read, and clears its unread count here. */
    fun markRead(conversationId: String) {
        lib.im.core.chat.data.store.ChatRepository.setUnreadCount(conversationId, 0)
        ThinkClient.getInstance().conversations.notifyChanged()
        Thread({ runCatching { ChatApiProvider.getApi().read(mapOf("to" to otherSide(conversationId))).execute() } }, "im-read").start()
    }

    fun recall(messageId: String) {
        Thread({
            val asked = runCatching {
                ChatApiProvider.getApi().recall(mapOf("log_id" to messageId.toLong())).execute().body()?.code == 0
            }.getOrDefault(false)
            if (!asked) main.post { ThinkListenerManager.instance.notifyRecallFail() }
        }, "im-recall").start()
    }

    /** Syncs the conversation's page before logId (the latest when 0) from the server. */
    fun fetchLocalMessages(chatId: String, logId: Long, callback: (MutableList<ChatMessage>) -> Unit) {
        scope.launch { fetchHistoriesFromServer(otherSide(chatId), logId, { callback(it.toMutableList()) }) }
    }

    fun fetchServerMessages(chatId: String, logId: Long, callback: (List<ChatMessage>) -> Unit, onError: (Throwable) -> Unit) {
        scope.launch { fetchHistoriesFromServer(otherSide(chatId), logId, callback, onError) }
    }

    private fun otherSide(conversationId: String) = conversationId.substringAfter("_tc_")
}
