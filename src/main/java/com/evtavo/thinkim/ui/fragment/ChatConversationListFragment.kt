/*
 * Builds the message tab from two lists: the function entries, kept by the view model, and the
 * conversations, taken from the view model's sorted flow. The entries are filled from the "10086"
 * session and redrawn when notifications arrive and whenever the conversations reload.
 * Conversations reload on every resume and whenever the client's conversation listener runs the
 * refresh runnable, which is removed again when the view goes away. Creating the view also sets
 * the notification intent provider and starts the client's connection.
 */
package com.evtavo.thinkim.ui.fragment

import android.os.Bundle
import app.chat.notify.ChatNotifyIntent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtavo.thinkim.R
import com.evtavo.thinkim.adapter.chat.FuncListAdapter
import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.message.ChatSession
import com.evtavo.thinkim.model.viewmodel.ChatConversationListViewModel
import com.evtavo.thinkim.ui.activity.ChatActivity
import kotlinx.coroutines.launch

/**
 * The message tab: the function entries (help, comment, notifications with the latest one, the
 * customer service) over the conversations, the customer service first, then the latest.
 */
class ChatConversationListFragment : Fragment() {
    private lateinit var viewModel: ChatConversationListViewModel
    private lateinit var funcList: RecyclerView
    private lateinit var conversationList: RecyclerView
    /**
     * A single runnable object, so the same instance that is added can be removed in
     * onDestroyView.
     */
    private val refresh = Runnable { loadConversations() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_conversation_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this)[ChatConversationListViewModel::class.java]
        funcList = view.findViewById(R.id.rv_func)
        conversationList = view.findViewById(R.id.rv_conversation)
        funcList.layoutManager = LinearLayoutManager(context)
        conversationList.layoutManager = LinearLayoutManager(context)
        // Filled before the adapter below is handed mFuncList.
        viewModel.initFuncList(ThinkClient.getInstance().conversations.getSession("10086"))
        // An entry opens its chat only when it carries a conversation; other entries do nothing on
        // a tap.
        funcList.adapter = FuncListAdapter(viewModel.mFuncList) { func ->
            func.conv?.let { ChatActivity.start(requireContext(), it.conversationId) }
        }
        // When the notification title has loaded, only the entry list is redrawn.
        viewModel.getNotificationSmallTitleSuc.observe(viewLifecycleOwner) {
            funcList.adapter?.notifyDataSetChanged()
        }
        ThinkClient.getInstance().conversations.addListener(refresh)
        ThinkClient.getInstance().intentProvider = ChatNotifyIntent()
        // The connection is started each time the view is created.
        ThinkClient.getInstance().connectionManager.connect()
    }

    override fun onResume() {
        super.onResume()
        // Both run on every resume, so the lists reflect changes made while the tab was hidden.
        viewModel.getNotifications()
        loadConversations()
    }

    override fun onDestroyView() {
        // Without this, refresh could reach viewLifecycleOwner after the view is gone, and that
        // access throws.
        ThinkClient.getInstance().conversations.removeListener(refresh)
        super.onDestroyView()
    }

    private fun loadConversations() {
        // Each call starts a new collector tied to the view's lifecycle, and all of them end when
        // the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getSortConversation().collect { sessions ->
                funcList.adapter?.notifyDataSetChanged()
                // Each emission builds a fresh adapter, which replaces the whole list rather than
                // updating rows.
                conversationList.adapter = ConversationAdapter(sessions)
            }
        }
    }

    /**
     * Reuses the function entry's holder, and so its views, for each conversation row.
     */
    private class ConversationAdapter(private val sessions: List<ChatSession>) :
        RecyclerView.Adapter<FuncListAdapter.Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            FuncListAdapter.Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_conversation, parent, false))

        override fun getItemCount() = sessions.size

        override fun onBindViewHolder(holder: FuncListAdapter.Holder, position: Int) {
            val session = sessions[position]
            val conversation = session.conversation
            holder.icon.setImageResource(R.mipmap.pic_default_secret)
            // Without conversation details, the row falls back to the session's user id and an
            // empty last message.
            holder.title.text = conversation?.friendName ?: session.userId
            holder.content.text = conversation?.lastMessage ?: ""
            holder.count.text = session.unreadCount.toString()
            // A count of 0 hides the badge; 3 shows "3".
            holder.count.visibility = if (session.unreadCount > 0) View.VISIBLE else View.GONE
            holder.itemView.setOnClickListener { ChatActivity.start(it.context, session.conversationId) }
        }
    }
}
