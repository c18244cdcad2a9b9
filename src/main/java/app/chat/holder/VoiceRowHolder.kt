/*
 * A chat list row holder for voice messages: tapping the bubble toggles playback through the
 * player from ChatRowVoicePlayer.getInstance, and the row, cast to ChatVoiceRow, shows the
 * started, stopped or failed state.
 */
package app.chat.holder

import android.view.View
import sdk.messaging.chat.core.base.app.AppHelper
import com.evtavo.thinkim.core.im.message.ChatMessage
import app.chat.ui.adapter.BaseMessageHolder
import app.chat.ui.util.listener.ItemClickListener
import app.chat.im.ui.voice.ChatRowVoicePlayer
import app.util.log.AppLogger
import app.toolkit.common.file.FileChecks
import com.evratix.common.utils.ToastUtils
import com.evtavo.thinkim.R
import com.evtavo.thinkim.ui.chatrow.ChatVoiceRow

class VoiceRowHolder(itemView: View, itemClickListener: ItemClickListener?) :
    BaseMessageHolder(itemView, itemClickListener) {

    private var voicePlayer: ChatRowVoicePlayer = ChatRowVoicePlayer.getInstance(context)


    private fun playVoice(chatMessage: ChatMessage) {
        // The lambda returns the row to its stopped state when the player calls it back.
        voicePlayer.play(chatMessage) {
            (chatRow as ChatVoiceRow).onPlayStopped()
        }
    }


    override fun onBubbleClick(message: ChatMessage?) {
        super.onBubbleClick(message)
        // Taps on a message without a file body do nothing.
        message?.fileBody?.let { body ->
            AppLogger.log("id:" + message.msgId + "   voice path " + body.localPath)
            val id = voicePlayer.playingMsgId
            // msgId is converted to text for the comparison, so an id of 42 matches a playingMsgId
            // of "42"; only a match while playing stops playback, and any other tap takes the play
            // branch.
            if (message.msgId
                    .toString() == id && voicePlayer.isPlaying
            ) {
                voicePlayer.stop()
                (chatRow as ChatVoiceRow).onPlayStopped()
            } else {
                AppLogger.log("voice path " + body.localPath)
                // Playback needs the voice file already on disk; a missing file gets a toast and
                // the failed state, with no download here.
                if (FileChecks.exists(body.localPath)) {
                    playVoice(message)
                    (chatRow as ChatVoiceRow).onPlayStarted()
                } else {
                    ToastUtils.showToast(AppHelper.getContext().getString(R.string.audio_play_tip))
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
