/*
 * Adapter delegate that claims messages of one type, builds a ChatVoiceRow for them and wraps the
 * row's view in a VoiceRowHolder.
 */
package app.chat.row

import android.view.View
import android.view.ViewGroup
import com.evtavo.thinkim.ui.chatrow.BaseChatRow
import com.evtavo.thinkim.ui.chatrow.ChatVoiceRow
import app.chat.holder.VoiceRowHolder
import com.evtavo.thinkim.core.im.message.ChatMessage
import com.evtavo.thinkim.core.im.message.VideoMessageType
import app.chat.ui.adapter.BaseRowDelegate
import app.chat.ui.util.listener.ItemClickListener

class VoiceRowDelegate : BaseRowDelegate<ChatMessage, VoiceRowHolder>() {
    override fun isForViewType(item: ChatMessage, position: Int): Boolean {
        // Only the message type decides the match, and the position is ignored; any message whose
        // type equals VideoMessageType.VIDEO is routed here.
        return item.messageType == VideoMessageType.VIDEO
    }

    override fun createChatRow(parent: ViewGroup?, isSender: Boolean): BaseChatRow {
        // parent must not be null, since the !! throws NullPointerException otherwise; the sender
        // flag is passed through to the row unchanged.
        return ChatVoiceRow(parent!!.context, isSender)
    }

    override fun createViewHolder(
        view: View?,
        itemClickListener: ItemClickListener?
    ): VoiceRowHolder {
        // view must not be null, or the !! throws before a holder is built.
        return VoiceRowHolder(view!!, itemClickListener)
    }
}
