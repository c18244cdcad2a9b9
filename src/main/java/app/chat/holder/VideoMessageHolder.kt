/*
 * Binds a non-null message to its row after the base binding, and on each bubble click runs the
 * base handling before stopping the voice player.
 */
package app.chat.holder

import android.view.View
import com.evtavo.thinkim.core.im.message.ChatMessage
import app.chat.ui.adapter.BaseMessageHolder
import app.chat.im.ui.voice.ChatRowVoicePlayer
import app.chat.ui.util.listener.ItemClickListener

class VideoMessageHolder(itemView: View, itemClickListener: ItemClickListener?) :
    BaseMessageHolder(itemView, itemClickListener) {
    override fun onBubbleClick(message: ChatMessage?) {
        super.onBubbleClick(message)
        // Stops the player that ChatRowVoicePlayer.getInstance returns for this context, after the
        // base click handling.
        ChatRowVoicePlayer.getInstance(context).stop()
    }

    override fun bindContent(message: ChatMessage?) {
        super.bindContent(message)
        if (message != null) {
            chatRow.refreshMessage(message)
        }
    }
}
