package app.chat.viewer.video

import com.evtavo.thinkim.core.im.message.ChatMessage
import com.github.iielse.imageviewer.core.Photo

/** A chat video as a media item of the viewer. */
class ChatVideoItem(private val message: ChatMessage?) : Photo {
    /**
     * The message may be null; the viewer item exists all the same.
     */
    fun message(): ChatMessage? = message
}
