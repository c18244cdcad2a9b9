package com.evtavo.thinkim.ui.chatrow

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evtavo.thinkim.R

/**
 * A message row: the bubble of the user's own messages on the right, the other side's on the
 * left; under the text, whether the other side has read it.
 */
open class ChatTextRow(context: Context, sender: Boolean) : BaseChatRow(context, sender) {
    lateinit var content: TextView
    lateinit var status: TextView
    lateinit var image: ImageView

    override fun inflateContent() {
        inflater!!.inflate(R.layout.chat_row, this)
        // Mirroring the row puts the user's own bubble on the right.
        if (isSender == true) findViewById<View>(R.id.ll_row).layoutDirection = View.LAYOUT_DIRECTION_RTL
    }

    /**
     * Runs once after inflation. Every updateContent here and in subclasses needs these lateinit
     * views set.
     */
    override fun setupContent() {
        content = findViewById(R.id.tv_chat_content)
        status = findViewById(R.id.tv_status)
        image = findViewById(R.id.image)
    }

    override fun updateContent() {
        content.text = message?.content
        // The read mark shows only on the user's own messages. chat_empty clears a status that a
        // recycled row may still show.
        status.setText(if (isSender == true && message?.isRead == true) R.string.chat_read else R.string.chat_empty)
    }
}
