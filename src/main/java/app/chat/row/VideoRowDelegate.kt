/*
 * Adapter delegate that claims messages of one type, builds a ChatVideoRow for them and wraps the
 * row's view in a VideoMessageHolder.
 */
package app.chat.row

import android.view.View
import android.view.ViewGroup
import com.evtavo.thinkim.ui.chatrow.BaseChatRow
import com.evtavo.thinkim.ui.chatrow.ChatVideoRow
import app.chat.holder.VideoMessageHolder
import com.evtavo.thinkim.core.im.message.ChatMessage
import com.evtavo.thinkim.core.im.message.FileMessageType
import app.chat.ui.adapter.BaseRowDelegate
import app.chat.ui.util.listener.ItemClickListener

class VideoRowDelegate : BaseRowDelegate<ChatMessage, VideoMessageHolder>() {
    override fun isForViewType(item: ChatMessage, position: Int): Boolean {
        // Only the message type decides the match, and the position is ignored; any message whose
        // type equals FileMessageType.FILE is routed here.
        return item.messageType == FileMessageType.FILE
    }

    override fun createChatRow(parent: ViewGroup?, isSender: Boolean): BaseChatRow {
        // parent must not be null, since the !! throws NullPointerException otherwise; the sender
        // flag is passed through to the row unchanged.
        return ChatVideoRow(parent!!.context, isSender)
    }

    override fun createViewHolder(
        view: View?,
        itemClickListener: ItemClickListener?
    ): VideoMessageHolder {
        // view must not be null, or the !! throws before a holder is built.
        return VideoMessageHolder(view!!, itemClickListener)
    }
}
