/*
 * Lets the chat list show picture messages. A message of the image type is taken here and gets a
 * ChatImageRow on the sender's or receiver's side, and BaseRowDelegate.onCreateViewHolder wraps
 * that row in an ImageMessageHolder.
 */
package app.chat.row

import android.view.View
import android.view.ViewGroup
import app.chat.holder.ImageMessageHolder
import app.chat.ui.adapter.BaseRowDelegate
import app.chat.ui.util.listener.ItemClickListener
import com.evtavo.thinkim.core.im.message.ChatMessage
import com.evtavo.thinkim.core.im.message.ImageMessageType
import com.evtavo.thinkim.ui.chatrow.BaseChatRow
import com.evtavo.thinkim.ui.chatrow.ChatImageRow

/** Shows picture messages: ChatImageRow views with ImageMessageHolder holders. */
class ImageRowDelegate : BaseRowDelegate<ChatMessage, ImageMessageHolder>() {
    override fun isForViewType(item: ChatMessage, position: Int) = item.messageType == ImageMessageType

    override fun createChatRow(parent: ViewGroup?, isSender: Boolean): BaseChatRow = ChatImageRow(parent!!.context, isSender)

    /**
     * The view is the row made by createChatRow; a null view throws.
     */
    override fun createViewHolder(view: View?, itemClickListener: ItemClickListener?) = ImageMessageHolder(view!!, itemClickListener)
}
