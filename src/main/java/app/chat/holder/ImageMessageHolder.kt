/*
 * Binds image messages to their row view; clicks get only the base handling, and the image-logging
 * hook adds a log line naming the view found under the image id.
 */
package app.chat.holder

import android.view.View
import android.widget.ImageView
import com.evtavo.thinkim.R
import com.evtavo.thinkim.core.im.message.ChatMessage
import app.chat.ui.adapter.BaseMessageHolder
import app.chat.ui.util.listener.ItemClickListener
import app.util.log.AppLogger

class ImageMessageHolder(itemView: View, itemClickListener: ItemClickListener?) :
    BaseMessageHolder(itemView, itemClickListener) {
    override fun onBubbleClick(message: ChatMessage?) {
        super.onBubbleClick(message)
    }

    override fun bindContent(message: ChatMessage?) {
        super.bindContent(message)
        if (message != null) {
            chatRow.refreshMessage(message)
        }
    }

    override fun logImageView(message: ChatMessage?) {
        super.logImageView(message)
        // findViewById returns null when the row has no view with this id; the string
        // concatenation then logs "null" instead of failing.
        AppLogger.log("image image " + itemView.findViewById<ImageView>(R.id.image))
    }
}
