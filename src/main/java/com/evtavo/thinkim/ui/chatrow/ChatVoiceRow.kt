/*
 * Shows a voice message's length in the chat_voice string and lets the player mark the row's
 * status line as playing, stopped or failed.
 */
package com.evtavo.thinkim.ui.chatrow

import android.content.Context
import com.evtavo.thinkim.R

/** A voice message row: its length, and whether it plays. */
class ChatVoiceRow(context: Context, sender: Boolean) : ChatTextRow(context, sender) {
    override fun updateContent() {
        super.updateContent()
        content.text = context.getString(R.string.chat_voice, message?.fileBody?.length ?: 0)
    }

    /**
     * These three overwrite the read-status line; the next updateContent puts the read status
     * back.
     */
    fun onPlayStarted() = status.setText(R.string.chat_playing)

    fun onPlayStopped() = status.setText(R.string.chat_empty)

    fun onPlayFailed() = status.setText(R.string.chat_not_played)
}
