/*
 * Gives every chat row holder one shape. The item view is cast to BaseChatRow, and bind hands the
 * row the message, the adapter position, the click listener and this holder. A bubble tap comes
 * back through onItemClick to onBubbleClick, which subclasses override.
 */
package app.chat.ui.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.chat.ui.util.listener.ItemClickListener
import com.evtavo.thinkim.core.im.message.ChatMessage
import com.evtavo.thinkim.ui.chatrow.BaseChatRow

/** The holder of one message row: binds the row, and hands a tap on its bubble to [onBubbleClick]. */
open class BaseMessageHolder(itemView: View, private val itemClickListener: ItemClickListener?) :
    RecyclerView.ViewHolder(itemView), BaseChatRow.ItemActionCallback {
    /**
     * The cast throws unless the view is a BaseChatRow, as the rows made by the delegates are.
     */
    val chatRow: BaseChatRow = itemView as BaseChatRow
    val context: Context = itemView.context

    open fun bind(message: ChatMessage?) {
        // A null message skips the row binding but still reaches bindContent.
        if (message != null) {
            chatRow.bind(message, bindingAdapterPosition, itemClickListener, this)
        }
        bindContent(message)
    }

    open fun bindContent(message: ChatMessage?) {}

    open fun updateState(message: ChatMessage?) {}

    open fun onBubbleClick(message: ChatMessage?) {}

    open fun logImageView(message: ChatMessage?) {}

    override fun onItemClick(message: ChatMessage?) = onBubbleClick(message)

    override fun onRetry(message: ChatMessage?) {}

    override fun onDetachedFromWindow() {}
}
