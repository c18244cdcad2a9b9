package com.evtavo.thinkim.core.im.listener

/*
 * Stand-in for the ThinkIM SDK's listeners (the maker's own SDK, which can't be had).
 */

/** Told how the send of one message goes. */
interface ThinkCallBack {
    fun onSuccess(logId: Long)
    fun onProgress()
    fun onFail()
}

interface LoginCallback {
    fun onSuccess()
    fun onFail(msg: String, code: Int)
}

interface LastMessageStatusListener {
    fun onStatusChanged(status: Int, conversationId: String)
}

/** Told when the other side has read a conversation. */
interface ThinkMessageReadListener {
    fun messageRead(conversationId: String)
}

interface ThinkRecallListener {
    fun recallSuccess(logId: Long)
    fun recallReceived(logId: Long, conversationId: String)
    fun recallFail()
}

/** Told how a download ends. */
interface DownListener {
    fun onError(e: Throwable?)
    fun onComplete()
}
