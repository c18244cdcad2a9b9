/*
 * Shows a text message by parsing its content into displayable text and attaching the shared
 * TextLinkHelper to the content view. unbind detaches the helper from that same view, so each bind
 * should be paired with an unbind.
 */
package app.chat.bubble

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evtavo.thinkim.R
import com.evtavo.thinkim.adapter.ChatMessageAdapter
import app.im.chat.core.model.message.ChatMessage
import app.im.chat.core.model.message.ChatSession
import app.chat.core.ui.text.span.MessageTextParser
import app.chat.core.ui.text.span.TextLinkHelper
import app.im.chat.ui.listener.ItemClickListener

/**
 * A message bubble for text messages.
 */
@Deprecated("do not use")
class TextMessageBubble(item: ChatMessage, conversation: ChatSession, listener: ItemClickListener) : BaseBubbleHolder(item, conversation,listener) {
    private val message: ChatMessage = item


    override fun bind(adapter: ChatMessageAdapter, holder: BaseViewHolder, data: MutableList<ChatMessage>, isSender: Boolean) {
        super.bind(adapter, holder, data, isSender)
        // The parser receives the item view's context, and the parsed text is rebuilt on every
        // bind.
        holder.setText(R.id.tv_chat_content,  MessageTextParser.parse(message.content, holder.itemView.context))

        TextLinkHelper.instance().attach(holder.getView(R.id.tv_chat_content))
    }

    override fun unbind(holder: BaseViewHolder) {
        // getViewOrNull skips a layout without the content view instead of failing, undoing the
        // attach made in bind.
        holder.getViewOrNull<TextView>(R.id.tv_chat_content)?.let {
            TextLinkHelper.instance().detach(it)
        }
    }
}
