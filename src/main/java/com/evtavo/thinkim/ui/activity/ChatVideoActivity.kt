/*
 * Finds the message named by the intent's conversation and message ids among the session's current
 * messages. It hands that message, wrapped as a ChatVideoItem, to ChatMediaLoader along with the
 * video view and a holder around the page view.
 */
package com.evtavo.thinkim.ui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.chat.viewer.video.ChatMediaLoader
import app.chat.viewer.video.ChatVideoItem
import com.evtavo.thinkim.R
import com.evtavo.thinkim.core.im.ThinkClient
import com.github.iielse.imageviewer.widgets.video.ExoVideoView2
import im.core.ui.mvvm.model.ChatViewModel

/** A video of the chat, played full screen through the chat's media loader, its cover shown until it plays. */
class ChatVideoActivity : BaseIMActivity<ChatViewModel>() {
    private lateinit var video: ExoVideoView2

    override fun getLayoutId() = R.layout.activity_chat_video

    /**
     * Empty: this screen has no chat fragment to add.
     */
    override fun initChatFragment() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val session = ThinkClient.getInstance().chatManager.getChatSession(intent.getStringExtra("conversation_id") ?: "")
        // With no msg_id extra the id is 0, and when no message matches, message is null.
        val message = session.currentMessages.firstOrNull { it.msgId == intent.getLongExtra("msg_id", 0) }
        video = findViewById(R.id.video_view)
        // The loader takes a ViewHolder, so an anonymous one wraps the page view.
        val page = object : RecyclerView.ViewHolder(findViewById<View>(R.id.video_page)) {}
        ChatMediaLoader().load(video, ChatVideoItem(message), page)
    }

    override fun onDestroy() {
        // Playback stops before the activity is destroyed, so the player does not run on after the
        // screen closes.
        video.stopPlayback()
        super.onDestroy()
    }
}
