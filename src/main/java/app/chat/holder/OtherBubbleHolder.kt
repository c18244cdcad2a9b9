/*
 * Binds a chat message row: after the base holder's binding, a non-null message is pushed into the
 * row view, and a bubble click runs the base handling, then writes a log line.
 */
package app.chat.holder

import android.view.View
import com.evtavo.thinkim.core.im.message.ChatMessage
import app.chat.ui.adapter.BaseMessageHolder
import app.chat.ui.util.listener.ItemClickListener
import app.util.log.AppLogger

class OtherBubbleHolder(itemView: View, itemClickListener: ItemClickListener?) :
    BaseMessageHolder(itemView, itemClickListener) {
    override fun onBubbleClick(message: ChatMessage?) {
        super.onBubbleClick(message)
        AppLogger.log("bubble Click")
    }

    override fun bindContent(message: ChatMessage?) {
        super.bindContent(message)
        // A null message skips the refresh and leaves the row as the base binding left it.
        if (message != null) {
            chatRow.refreshMessage(message)
        }
    }
}
