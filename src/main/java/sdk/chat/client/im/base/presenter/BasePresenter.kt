/*
 * Base for a chat session presenter that runs coroutines on a MainScope it delegates to.
 * attachView stores the view, runOnUi launches work on the main dispatcher, and detachView cancels
 * the scope, which ends every coroutine started through it. Subclasses supply the loading and
 * sending operations.
 */
package sdk.chat.client.im.base.presenter

import com.evtavo.thinkim.core.im.message.ChatMessage
import com.evtavo.thinkim.core.im.message.ChatSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import sdk.chat.client.im.base.view.ChatView
import java.io.File

/** The presenter of one chat session; its work ends with its view. */
abstract class BasePresenter(val session: ChatSession) : CoroutineScope by MainScope() {
    var view: ChatView? = null

    open fun attachView(view: ChatView) {
        this.view = view
    }

    open fun detachView() {
        // Cancelling the scope is final: blocks given to runOnUi afterwards never run. The view
        // reference is kept, not cleared.
        cancel()
    }

    fun runOnUi(block: () -> Unit) {
        launch(Dispatchers.Main) { block() }
    }

    /** The other side has read the conversation: the user's messages in it are read. */
    fun markMessagesRead(conversationId: String, presenter: BasePresenter) {
        // Works on the given presenter's session rather than this one's: only the outgoing
        // messages of that conversation among its current messages are marked read and written
        // back to its cache.
        presenter.session.messageCache.let { cache ->
            presenter.session.currentMessages.filter { it.isOutgoing && it.conversationId == conversationId }
                .forEach { it.isRead = true; cache.updateMessage(it) }
        }
    }

    abstract fun loadLocalMessages(logId: Long)
    abstract fun loadMoreLocalMessages(logId: Long)
    abstract fun loadMoreServerMessages(logId: Long)
    abstract fun loadNewestLocalMessage(logId: Long)
    abstract fun loadServerMessages(logId: Long)
    abstract fun showCurrentMessages()
    abstract fun showCurrentMessagesScrolled()
    abstract fun sendMessage(message: ChatMessage)
    abstract fun sendCustomMessage(content: String, body: Map<String, Any?>)
    abstract fun sendImage(file: File)
    abstract fun sendFile(file: File)
    abstract fun sendText(text: String)
    abstract fun sendCardMessage(content: String, body: Map<String, Any>)
    abstract fun sendExtraMessage(content: String, body: Map<String, Any>)
    abstract fun sendVoice(file: File)
    abstract fun sendVideo(file: File, length: Int)
}
