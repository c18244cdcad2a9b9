/*
 * Acts as the presenter between one chat session and its view: it loads history from local storage
 * or the server, sends new messages and forwards read receipts to the view. Messages loaded from
 * the server go through IMHelper.storeMessages on the IO dispatcher, and the view is updated on
 * the UI thread afterwards. Sent messages are built by the client's message manager, added to the
 * session repository and then handed to the view. attachView must run before the other calls for
 * any view update to be seen, and detachView undoes its listener registration.
 */
package com.evtavo.thinkim.core.im.presenter

import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.helper.IMHelper
import com.evtavo.thinkim.core.im.listener.ThinkMessageReadListener
import com.evtavo.thinkim.core.im.manager.ThinkListenerManager
import com.evtavo.thinkim.core.im.message.ChatMessage
import com.evtavo.thinkim.core.im.message.ChatSession
import lib.im.core.chat.data.store.ChatRepository
import sdk.chat.client.im.base.view.ChatView
import sdk.chat.client.im.base.presenter.BasePresenter
import app.util.log.AppLogger
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ThinkChatPresenterImpl(conversation: ChatSession) : BasePresenter(conversation),
    ThinkMessageReadListener {
    /**
     * Registers this presenter as the read listener under the session key, so messageRead reaches
     * this view, and then asks the connection manager to connect.
     */
    override fun attachView(view: ChatView) {
        this.view = view
        ThinkListenerManager.instance.addMessageReadListener(session.sessionKey, this)
        ThinkClient.instance.connectionManager.connect()
    }

    /**
     * Before the listener is removed, the repository's last message, if any, is copied into the
     * session's last-message field so that it reflects what was shown.
     */
    override fun detachView() {
        super.detachView()
        this.view = null
        session.repository.last()?.let {
            session.updateLastMessage(it)
        }
        ThinkListenerManager.instance.removeMessageReadListener(session.sessionKey)
    }

    /**
     * The session is reset before the first page loads, so that this load starts from an empty
     * state rather than adding to earlier pages.
     */
    override fun loadLocalMessages(logId: Long) {
        session ?: throw IllegalArgumentException("请先绑定会话")
        session.reset()
        loadMessageFromLocal(logId) {
            view?.showLocalMessages(it)
        }
    }

    override fun loadMoreLocalMessages(logId: Long) {
        loadMessageFromLocal(logId) {
            view?.showMoreMessages(it)
        }
    }

    override fun loadMoreServerMessages(logId: Long) {
        loadMessageFromServer(logId) {
            view?.showMoreMessages(it)
        }
    }

    /**
     * A logId of 0 shows an empty list instead of querying the session.
     */
    override fun loadNewestLocalMessage(logId: Long) {
        AppLogger.warn("loadNewestLocalMessage $logId")
        if (logId == 0L) {
            view?.showNewestMessages(mutableListOf())
        } else {
            view?.showNewestMessages(session.queryNewest(logId))
        }
    }

    override fun loadServerMessages(logId: Long) {
        session ?: throw IllegalArgumentException("请先绑定会话")
        loadMessageFromServer(logId) {
            view?.showServerMessages(it)
        }
    }

    override fun showCurrentMessages() {
        session ?: throw IllegalArgumentException("请先绑定会话")
        val messages = session.currentMessages
        runOnUi {
            showMessages(this, messages)
        }
    }

    override fun showCurrentMessagesScrolled() {
        session ?: throw IllegalArgumentException("请先绑定会话")
        val messages = session.currentMessages
        runOnUi {
            showMessagesScrolled(this, messages)
        }
    }

    /**
     * The IO work finishes inside withContext before the Main coroutine resumes, so the view is
     * told about the read only after markMessagesRead has run.
     */
    override fun messageRead(conversationId: String) {
        launch(context = Dispatchers.Main) {
            withContext(context = Dispatchers.IO) {
                markMessagesRead(conversationId, this@ThinkChatPresenterImpl)
            }
            view?.messageRead(conversationId)
        }
    }

    override fun sendMessage(message: ChatMessage) {
        ThinkClient.instance.messageManager.send(message)
    }

    /**
     * Each send method follows the same pattern. The message is created for session.chatId, added
     * to the repository so that later local queries include it, and passed to view.onMessageSent.
     */
    override fun sendCustomMessage(content: String, body: Map<String, Any?>) {
        val message =
            ThinkClient.instance.messageManager.createCustomMessage(body, content, session.chatId)
        session.repository.add(message)
        view?.onMessageSent(message)
    }

    override fun sendImage(file: File) {
        val message = ThinkClient.instance.messageManager.createImageMessage(file, session.chatId)
        session.repository.add(message)
        view?.onMessageSent(message)
    }

    override fun sendFile(file: File) {
        val message = ThinkClient.instance.messageManager.createFileMessage(file, session.chatId)
        session.repository.add(message)
        view?.onMessageSent(message)
    }

    override fun sendText(text: String) {
        val message = ThinkClient.instance.messageManager.createTextMessage(text, session.chatId)
        session.repository.add(message)
        view?.onMessageSent(message)
    }

    override fun sendCardMessage(content: String, body: Map<String, Any>) {
        val message =
            ThinkClient.instance.messageManager.createCardMessage(body, content, session.chatId)
        session.repository.add(message)
        view?.onMessageSent(message)
    }

    override fun sendExtraMessage(content: String, body: Map<String, Any>) {
        val message =
            ThinkClient.instance.messageManager.createCardMessage(body, content, session.chatId)
        session.repository.add(message)
        view?.onMessageSent(message)
    }

    override fun sendVoice(file: File) {
        val message = ThinkClient.instance.messageManager.createVoiceMessage(file, session.chatId)
        session.repository.add(message)
        view?.onMessageSent(message)
    }

    override fun sendVideo(file: File, length: Int) {
        val message =
            ThinkClient.instance.messageManager.createVideoMessage(file, session.chatId, length)
        session.repository.add(message)
        view?.onMessageSent(message)
    }

    /**
     * For example, loadMoreLocalMessages(42) when 42 is not in ChatRepository goes to
     * loadMoreServerMessages(42), and the view gets showMoreMessages once the server answers. A
     * logId of 0 skips that existence check.
     */
    private fun loadMessageFromLocal(logId: Long, block: (List<ChatMessage>) -> Unit) {
        if (logId != 0L && !ChatRepository.isExist(logId)) {
            // 本地不存在好这个消息id
            loadMoreServerMessages(logId)
            AppLogger.warn("logId 不存在 请求服务器")
            return
        }
        val local = session.queryLocal(logId)
        // An empty local page is treated like a missing id, and the call falls back to the server.
        if (local.isEmpty()) {
            loadMoreServerMessages(logId)
        } else {
            // Local results are shown at once. The manager's fetch then runs in the background,
            // and its list is stored and passed to notifyLocalMessages on the UI thread.
            block.invoke(local)
            ThinkClient.instance.messageManager.fetchLocalMessages(
                session.chatId,
                logId
            ) {
                launch(Dispatchers.IO) {
                    IMHelper.storeMessages(it, session.sessionKey)
                    session.queryLocal(logId)
                    runOnUi {
                        notifyLocalMessages(logId, this@ThinkChatPresenterImpl, it)
                    }
                }
            }
        }
    }

    /**
     * On success, messages are stored under the session key on IO before block runs on the UI
     * thread. This means later local queries can find them.
     */
    private fun loadMessageFromServer(logId: Long, block: (List<ChatMessage>) -> Unit) {
        ThinkClient.instance.messageManager.fetchServerMessages(
            session.chatId,
            logId,
            {
                launch(Dispatchers.IO) {
                    IMHelper.storeMessages(it, session.sessionKey)
                    session.queryLocal(logId)
                    runOnUi {
                        block.invoke(it)
                    }
                }
            },
            {
                // Failures reach the view with code -1 and the error's message.
                view?.showError(-1, it.message)
            })
    }

    /**
     * This method and showMessagesScrolled differ only in the flag passed to showMessages: false
     * here, true in the scrolled variant.
     */
    private fun showMessages(
        impl: ThinkChatPresenterImpl,
        messages: MutableList<ChatMessage>
    ) {
        impl.view?.showMessages(messages, false)
    }

    private fun showMessagesScrolled(
        impl: ThinkChatPresenterImpl,
        messages: MutableList<ChatMessage>
    ) {
        impl.view?.showMessages(messages, true)
    }

    private fun notifyLocalMessages(
        logId: Long,
        impl: ThinkChatPresenterImpl,
        messages: MutableList<ChatMessage>
    ) {
        // When logId is 0, the fetched list is treated as the initial page and shown via
        // showServerMessages. Any other logId uses showLocalMessagesById.
        if (logId == 0L) {
            impl.view?.showServerMessages(messages)
        } else {
            impl.view?.showLocalMessagesById(messages)
        }
    }
}
