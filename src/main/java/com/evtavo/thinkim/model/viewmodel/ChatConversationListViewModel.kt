/*
 * Backs the chat conversation list screen with two data sources: a fixed list of function entries
 * and the stored conversations. initFuncList fills mFuncList. getNotifications then fetches the
 * newest notification, writes a summary into the notification entry and fires
 * getNotificationSmallTitleSuc so the UI can refresh. getSortConversation separately emits the
 * conversations, newest first, with conversation "10086" pinned on top. Because getNotifications
 * indexes into mFuncList, initFuncList must run first.
 */
package com.evtavo.thinkim.model.viewmodel

import android.text.TextUtils
import com.evtavo.thinkim.R
import com.evtavo.thinkim.adapter.chat.FuncListAdapter
import com.evtavo.thinkim.bean.FuncBean
import com.evtavo.thinkim.core.im.ThinkClient
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.baseproject.baselib.base.viewmodel.request
import com.evratix.baseproject.baselib.livedata.event.EventLiveData
import com.evratix.baseproject.network.otherClient
import com.evratix.common.config.ApplicationConfig
import com.evtavo.thinkim.core.im.message.ChatSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ChatConversationListViewModel : BaseViewModel() {
    /**
     * Copied into the notification entry when initFuncList builds it, so a title fetched earlier
     * appears from the start; later fetches update the entry directly.
     */
    var notificationSmallTitle = ""

    //功能列表
    val mFuncList = mutableListOf<FuncBean>()

    // 会话列表
    private var conversationList: List<ChatSession>? =
        ThinkClient.getInstance().conversations.getAllConversations(false)
    private val listFlow = MutableStateFlow<List<ChatSession>>(mutableListOf())

    private fun loadConversations(): List<ChatSession>? {
        return ThinkClient.getInstance().conversations.getAllConversations(false)
    }

    /**
     * Receives true only after a non-empty, successful response has updated the notification
     * entry.
     */
    var getNotificationSmallTitleSuc = EventLiveData<Boolean>()

    fun getNotifications() {
        request({ otherClient.getNotifyList(1, 1) }, {
            if (it.code == 0 && it.data.data.isNotEmpty()) {
                // Type 1 or 4 shows the text, 2 shows a fixed image label, and 3 shows the message
                // title or an empty string. Any other type keeps the previous title but still
                // rewrites the entry and fires the event.
                when (it.data.data[0].type) {
                    1, 4 -> {
                        notificationSmallTitle = it.data.data[0].content
                    }
                    2 -> {
                        notificationSmallTitle =
                            ApplicationConfig.context.getString(R.string.img);
                    }
                    3 -> {
                        notificationSmallTitle =
                            if (TextUtils.isEmpty(it.data.data[0].msg_title)) "" else it.data.data[0].msg_title;
                    }
                }
                // Index 2 is the notification entry only because of the add order in initFuncList:
                // help, comment, notification.
                mFuncList.get(2).content = notificationSmallTitle
                getNotificationSmallTitleSuc.value = true
            }
        }, {}, true)
    }

    // 使用flow获取排序后的会话列表
    fun getSortConversation(): Flow<List<ChatSession>> = flow {
        val sessions = loadConversations()
        // A null result becomes an empty list, so collectors always receive a list.
        val sortedSessions = sessions?.sortedByDescending { it.getLastMsgTime() } ?: ArrayList()
        // 将 id 为 10086 的会话置顶
        val modifiableSessions = sortedSessions.toMutableList()
        // Moves the pinned session to the front while the rest keep their time order: times 9, 7
        // (10086) and 5 become 10086, 9, 5.
        val deltalkSession = modifiableSessions.find { it.getConversationId() == "10086" }
        deltalkSession?.let {
            modifiableSessions.remove(it)
            modifiableSessions.add(0, it)
        }
        // The flow is cold and emits once per collection, so each collect reloads and re-sorts the
        // conversations on the Default dispatcher.
        emit(modifiableSessions)
    }.flowOn(Dispatchers.Default)


    fun initFuncList(conv: ChatSession? = null) {
        val helpBean = FuncBean(
            "111",
            FuncListAdapter.FuncType.Normal,
            ApplicationConfig.context.getString(R.string.func_help),
            ApplicationConfig.context.getString(R.string.func_help_tip),
            R.mipmap.ic_func_help,
            0
        )

        val followBean = FuncBean(
            "222",
            FuncListAdapter.FuncType.Normal,
            ApplicationConfig.context.getString(R.string.func_follow),
            ApplicationConfig.context.getString(R.string.func_follow_tip),
            R.mipmap.ic_func_follow,
            0
        )

        val commentBean = FuncBean(
            "333",
            FuncListAdapter.FuncType.Normal,
            ApplicationConfig.context.getString(R.string.func_comment),
            ApplicationConfig.context.getString(R.string.func_comment_tip),
            R.mipmap.ic_func_comment,
            0
        )

        val notificationBean = FuncBean(
            "444",
            FuncListAdapter.FuncType.Official,
            ApplicationConfig.context.getString(R.string.notification),
            notificationSmallTitle,
            R.mipmap.ic_func_notification,
            0
        )
        // Uses the same id as the conversation pinned in getSortConversation and carries that
        // conversation when one is passed.
        val deltalkBean = FuncBean(
            "10086",
            FuncListAdapter.FuncType.Official,
            ApplicationConfig.context.getString(R.string.customer_service),
            "",
            0,
            0,
            conv
        )

        // Each call appends, so calling it twice duplicates the entries.
        mFuncList.add(helpBean)
        mFuncList.add(commentBean)
        mFuncList.add(notificationBean)
        mFuncList.add(deltalkBean)
    }
}
