package app.chat.holder

import android.view.View
import app.chat.im.core.chat.common.helper.AppHelper
import app.chat.im.core.chat.model.ChatMessage
import app.chat.im.holder.BaseMessageHolder
import app.chat.im.ui.listener.ItemClickListener
import app.chat.im.ui.voice.ChatRowVoicePlayer
import app.log.core.AppLogger
import app.toolkit.common.file.FileUtils2
import com.blankj.utilcode.util.ToastUtils
import com.evtavo.thinkim.R
import com.evtavo.thinkim.ui.chatrow.ChatVoiceRow

class VoiceRowHolder(itemView: View, itemClickListener: ItemClickListener?) :
    BaseMessageHolder(itemView, itemClickListener) {

    /**
     * Every holder gets the same player instance from getInstance, so one holder can stop audio
     * that another started.
     */
    private var voicePlayer: ChatRowVoicePlayer = ChatRowVoicePlayer.getInstance(context)


    /**
     * The callback resets the row once playback stops on its own.
     */
    private fun playVoice(chatMessage: ChatMessage) {
        voicePlayer.play(chatMessage) {
            (chatRow as ChatVoiceRow).onPlayStopped()
        }
    }


    override fun bind(message: ChatMessage?) {
        super.bind(message)
        message?.fileBody?.let { body ->
            AppLogger.log("id:" + message.msgId + "   voice path " + body.localPath)
            val id = voicePlayer.playingMsgId
            // The id is compared as a string, so the message id is converted before matching the
            // player's current id.
            if (message.msgId
                    .toString() == id && voicePlayer.isPlaying
            ) {
                // Tapping the row that is already playing stops playback instead of restarting it.
                voicePlayer.stop()
                (chatRow as ChatVoiceRow).onPlayStopped()
            } else {
                AppLogger.log("voice path " + body.localPath)
                // Playback needs the file on local storage; a missing file shows a toast and marks
                // the row as failed.
                if (FileUtils2.exists(body.localPath)) {
                    playVoice(message)
                    (chatRow as ChatVoiceRow).onPlayStarted()
                } else {
                    ToastUtils.W(AppHelper.getContext().getString(R.string.audio_play_tip))
                    (chatRow as ChatVoiceRow).onPlayFailed()
                }
            }
        }
    }

    override fun updateState(message: ChatMessage?) {
        super.updateState(message)
        message?.let {
            chatRow.refreshMessage(it)
        }
    }
}
