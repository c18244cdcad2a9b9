/*
 * Shows chat messages as text: a ChatTextRow for the sender's or receiver's side, wrapped in a
 * TextBubbleHolder by BaseRowDelegate.onCreateViewHolder.
 */
package app.chat.row

import android.view.View
import android.view.ViewGroup
import app.chat.holder.TextBubbleHolder
import app.chat.ui.adapter.BaseRowDelegate
import app.chat.ui.util.listener.ItemClickListener
import com.evtavo.thinkim.core.im.message.ChatMessage
import com.evtavo.thinkim.ui.chatrow.BaseChatRow
import com.evtavo.thinkim.ui.chatrow.ChatTextRow

/** Shows the messages no other delegate takes as text rows. */
class TextRowDelegate : BaseRowDelegate<ChatMessage, TextBubbleHolder>() {
    /**
     * This delegate takes any message at any position, whatever its type.
     */
    override fun isForViewType(item: ChatMessage, position: Int) = true

    override fun createChatRow(parent: ViewGroup?, isSender: Boolean): BaseChatRow = ChatTextRow(parent!!.context, isSender)

    override fun createViewHolder(view: View?, itemClickListener: ItemClickListener?) = TextBubbleHolder(view!!, itemClickListener)
}
