/*
 * Shows a file message row as its file name and readable size in the chat_file string, after the
 * base row has set the text and read status.
 */
package com.evtavo.thinkim.ui.chatrow

import android.content.Context
import app.chat.ui.helper.FileSizeFormatter
import com.evtavo.thinkim.R

/** A file message row: the file's name and size. */
class ChatFileRow(context: Context, sender: Boolean) : ChatTextRow(context, sender) {
    override fun updateContent() {
        super.updateContent()
        val body = message?.fileBody
        // Without a file body, the name is empty and the size is 0.
        content.text = context.getString(R.string.chat_file, body?.name ?: "", FileSizeFormatter.format(body?.size ?: 0))
    }
}
