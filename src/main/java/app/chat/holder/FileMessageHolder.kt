/*
 * Binds file messages to their row and, on a bubble click, opens a file screen with the message's
 * file details after the base click handling has run.
 */
package app.chat.holder

import android.view.View
import com.evtavo.thinkim.ui.activity.FileActivity
import com.evtavo.thinkim.core.im.message.ChatMessage
import app.chat.ui.adapter.BaseMessageHolder
import app.chat.ui.util.listener.ItemClickListener
import app.chat.ui.helper.FileSizeFormatter

class FileMessageHolder(itemView: View, itemClickListener: ItemClickListener?) :
    BaseMessageHolder(itemView, itemClickListener) {
    override fun onBubbleClick(message: ChatMessage?) {
        super.onBubbleClick(message)
        if (message != null) {
            val fileBody = message.fileBody
            // Only messages that carry a file body open the screen; a click on any other message
            // gets just the base handling.
            if (fileBody != null) {
                // The size goes through FileSizeFormatter first, so the screen gets the
                // formatter's text rather than the raw size value.
                FileActivity.open(
                    context,
                    fileBody.name,
                    fileBody.url,
                    fileBody.localPath,
                    FileSizeFormatter.format(fileBody.size)
                )
            }
        }
    }

    override fun bindContent(message: ChatMessage?) {
        super.bindContent(message)
        // A null message skips the row refresh.
        if (message != null) {
            chatRow.refreshMessage(message)
        }
    }
}
