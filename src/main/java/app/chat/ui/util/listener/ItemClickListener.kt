package app.chat.ui.util.listener

import android.view.View
import android.widget.ImageView
import com.evtavo.thinkim.core.im.message.ChatMessage

/** What the chat screen does on taps of a message row. */
interface ItemClickListener {
    fun onClick(view: View, message: ChatMessage?)
    fun onImageClick(view: ImageView, message: ChatMessage?)
    fun onLongClick(view: View, message: ChatMessage?)
    fun onAvatarClick(message: ChatMessage?)
    fun onAvatarLongClick(userId: String?)
    /**
     * Taps on a row's error mark. Unlike the others, the message here is never null.
     */
    fun onErrorClick(message: ChatMessage)
}
