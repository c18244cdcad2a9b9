/*
 * Hosts a chat screen: start launches it with a conversation id, and initChatFragment forwards
 * that id and an isNotify flag to a ChatFragment placed in the layout's container.
 */
package com.evtavo.thinkim.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.evtavo.thinkim.R
import com.evtavo.thinkim.ui.fragment.ChatFragment
import im.core.ui.mvvm.model.ChatViewModel

class ChatActivity : BaseIMActivity<ChatViewModel>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_chat
    }

    override fun initChatFragment() {
        val bundle = Bundle()
        bundle.putString("conversation_id",intent?.getStringExtra("conversation_id"))
        // isNotify is false unless the launching intent sets it, and start never does.
        bundle.putBoolean("isNotify",intent?.getBooleanExtra("isNotify",false)!!)
        val cf = ChatFragment.newInstance(bundle)
        getSupportFragmentManager()
            .beginTransaction()
            .add(R.id.fl_container, cf)
            .commit()
    }

    companion object {
        fun start(context: Context, toId: String) {
            val intent = Intent(context, ChatActivity::class.java)
            // NEW_TASK lets start launch from a context that is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("conversation_id", toId)
            context.startActivity(intent)
        }
    }
}
