/*
 * Shows a chat's pictures in a ViewPager2, opened at the one that was tapped. onCreate finds the
 * chat session from the "conversation_id" extra and keeps only its current messages of picture
 * type. It hands them to ImagePagerAdapter and jumps to the picture whose id equals the "msg_id"
 * extra. The adapter's listener closes the screen on a tap and offers the save menu for the
 * picture's file on a long press.
 */
package com.evtavo.thinkim.ui.activity

import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import com.evtavo.thinkim.R
import com.evtavo.thinkim.adapter.chat.ImagePagerAdapter
import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.message.ChatMessage
import com.evtavo.thinkim.core.im.message.ImageMessageType
import common.im.core.chat.base.storage.AppStorage
import im.core.ui.mvvm.model.ChatViewModel
import java.io.File

/**
 * The pictures of a chat, full screen, one a page, opened at the one tapped. A tap closes it; a
 * long press offers to save the picture.
 */
class ImagePagerActivity : BaseIMActivity<ChatViewModel>() {
    override fun getLayoutId() = R.layout.activity_image_pager

    /**
     * No chat fragment is set up here; the screen holds only the pager.
     */
    override fun initChatFragment() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty id.
        val session = ThinkClient.getInstance().chatManager.getChatSession(intent.getStringExtra("conversation_id") ?: "")
        val images = session.currentMessages.filter { it.contentType == ImageMessageType }
        val adapter = ImagePagerAdapter()
        adapter.setFullImageClickListener(object : ImagePagerAdapter.FullImageClickListener {
            override fun onItemClick(item: ChatMessage) = finish()

            override fun onItemLongClick(item: ChatMessage) {
                val body = item.fileBody()
                // The local copy is used when there is one; otherwise the file is named after the
                // last segment of the remote address inside the app storage, so "img/b.jpg" gives
                // storagePath/b.jpg.
                showSaveMenu(if (body.localPath().isNotEmpty()) File(body.localPath())
                    else File(AppStorage.storagePath(), body.remoteUrl().substringAfterLast('/')))
            }
        })
        adapter.setList(images)
        val pager = findViewById<ViewPager2>(R.id.vp_images)
        pager.adapter = adapter
        // The jump has no animation; a missing extra is read as id 0, and indexOfFirst gives -1
        // when no picture carries the id.
        pager.setCurrentItem(images.indexOfFirst { it.msgId == intent.getLongExtra("msg_id", 0) }, false)
    }
}
