package com.evtavo.thinkim.ui.chatrow

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.evtavo.thinkim.R

/** A picture message row: the picture, from its local copy once there. */
class ChatImageRow(context: Context, sender: Boolean) : ChatTextRow(context, sender) {
    override fun updateContent() {
        super.updateContent()
        // The text view is hidden because the picture takes the bubble's place.
        content.visibility = View.GONE
        image.visibility = View.VISIBLE
        val body = message?.fileBody
        // Loads the local path when it is not empty, else the URL. A failed load shows the
        // placeholder.
        Glide.with(context).load(body?.localPath?.ifEmpty { body.url } ?: "").error(R.drawable.picture_image_placeholder).into(image)
    }
}
