/*
 * Builds on the base row's text and read status, then shows the picture view and replaces the text
 * with the video's name in the chat_video string.
 */
package com.evtavo.thinkim.ui.chatrow

import android.content.Context
import android.view.View
import com.evtavo.thinkim.R

/** A video message row: its cover and name. */
class ChatVideoRow(context: Context, sender: Boolean) : ChatTextRow(context, sender) {
    override fun updateContent() {
        super.updateContent()
        image.visibility = View.VISIBLE
        content.text = context.getString(R.string.chat_video, message?.fileBody?.name ?: "")
    }
}
