package app.chat.im.ui.voice

import android.content.Context
import android.media.MediaPlayer
import com.evtavo.thinkim.core.im.message.ChatMessage

/** The one player of the chat's voice messages: playing one stops the one before. */
class ChatRowVoicePlayer private constructor() {
    private var player: MediaPlayer? = null
    var playingMsgId: String? = null
        private set
    val isPlaying: Boolean get() = player?.isPlaying == true

    /** Plays the message's local file; onStopped runs when it ends by itself. */
    fun play(message: ChatMessage, onStopped: () -> Unit) {
        // The previous player is released first, so two voice messages never play at once.
        stop()
        player = MediaPlayer().apply {
            setDataSource(message.fileBody!!.localPath)
            setOnCompletionListener {
                // playingMsgId is cleared before onStopped runs, so the callback sees no message
                // playing.
                stop()
                onStopped()
            }
            // prepare is synchronous: it blocks the calling thread until the file is ready.
            prepare()
            start()
        }
        playingMsgId = message.msgId.toString()
    }

    fun stop() {
        player?.release()
        player = null
        playingMsgId = null
    }

    companion object {
        private val instance = ChatRowVoicePlayer()

        /**
         * The context is not used; every caller shares the one player.
         */
        fun getInstance(context: Context) = instance
    }
}
