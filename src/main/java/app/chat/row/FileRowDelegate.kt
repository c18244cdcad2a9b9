/*
 * Lets the chat list show file messages. The delegate takes a message whose type is the generic
 * file type, builds a ChatFileRow for the sender's or receiver's side, and
 * BaseRowDelegate.onCreateViewHolder wraps that row in a FileMessageHolder.
 */
package app.chat.row

import android.view.View
import android.view.ViewGroup
import app.chat.holder.FileMessageHolder
import app.chat.ui.adapter.BaseRowDelegate
import app.chat.ui.util.listener.ItemClickListener
import com.evtavo.thinkim.core.im.message.ChatMessage
import com.evtavo.thinkim.core.im.message.GenericFileMessageType
import com.evtavo.thinkim.ui.chatrow.BaseChatRow
import com.evtavo.thinkim.ui.chatrow.ChatFileRow

/** Shows file messages: ChatFileRow views with FileMessageHolder holders. */
class FileRowDelegate : BaseRowDelegate<ChatMessage, FileMessageHolder>() {
    override fun isForViewType(item: ChatMessage, position: Int) = item.messageType == GenericFileMessageType

    /**
     * A null parent throws here, since the row is built from the parent's context.
     */
    override fun createChatRow(parent: ViewGroup?, isSender: Boolean): BaseChatRow = ChatFileRow(parent!!.context, isSender)

    override fun createViewHolder(view: View?, itemClickListener: ItemClickListener?) = FileMessageHolder(view!!, itemClickListener)
}
