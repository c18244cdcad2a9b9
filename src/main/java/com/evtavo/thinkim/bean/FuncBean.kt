package com.evtavo.thinkim.bean

import com.evtavo.thinkim.adapter.chat.FuncListAdapter
import com.evtavo.thinkim.core.im.message.ChatSession

/** One entry of the message tab's function list; conv is the conversation it opens, if any. */
class FuncBean(
    val id: String,
    val type: FuncListAdapter.FuncType,
    val title: String,
    var content: String,
    val icon: Int,
    val count: Int,
    val conv: ChatSession? = null
)
