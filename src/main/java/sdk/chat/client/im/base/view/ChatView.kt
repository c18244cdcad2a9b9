/*
 * Callbacks through which a chat presenter hands loaded or sent messages, read notices and errors
 * to the screen.
 */
package sdk.chat.client.im.base.view

import com.evtavo.thinkim.core.im.message.ChatMessage

/** The chat screen as its presenter drives it. */
interface ChatView {
    fun showLocalMessages(messages: List<ChatMessage>)
    fun showMoreMessages(messages: List<ChatMessage>)
    fun showNewestMessages(messages: List<ChatMessage>)
    fun showServerMessages(messages: List<ChatMessage>)
    fun showLocalMessagesById(messages: List<ChatMessage>)
    fun showMessages(messages: MutableList<ChatMessage>, scrolled: Boolean)
    fun messageRead(conversationId: String)
    fun onMessageSent(message: ChatMessage)
    fun showError(code: Int, message: String?)
}
