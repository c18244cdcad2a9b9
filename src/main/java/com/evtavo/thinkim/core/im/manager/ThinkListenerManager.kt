/*
 * Holds one shared set of listeners and callbacks that the IM core calls when login, sending,
 * recall, read-receipt and incoming-message events happen. Receiver and read listeners are stored
 * per conversation id, one per id, so a new registration replaces the old one. Send callbacks are
 * stored by message localId behind weak references, so a callback the caller no longer holds may
 * be gone by the time its result arrives. Login, recall and last-message-status listeners are
 * single slots that are overwritten. clearAll drops everything at once.
 */
package com.evtavo.thinkim.core.im.manager

import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.listener.LastMessageStatusListener
import com.evtavo.thinkim.core.im.listener.LoginCallback
import com.evtavo.thinkim.core.im.listener.ThinkMessageReadListener
import com.evtavo.thinkim.core.im.listener.ThinkRecallListener
import com.evtavo.thinkim.core.im.listener.ThinkReceiverListener
import com.evtavo.thinkim.core.im.message.ChatMessage
import com.evtavo.thinkim.core.im.message.ChatMessage.Callback
import com.evtavo.thinkim.core.im.message.MessageStatus
import app.util.log.AppLogger
import java.lang.ref.WeakReference
import java.util.TreeMap
import kotlin.LazyThreadSafetyMode

class ThinkListenerManager private constructor() {
    companion object {
        /**
         * The instance is created on first access under a lock, so every thread gets the same
         * manager.
         */
        val instance: ThinkListenerManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ThinkListenerManager() }
    }

    /**
     * 登录回调
     */
    var loginCallback: LoginCallback? = null

    fun registerLoginCallback(loginCallback: LoginCallback) {
        this.loginCallback = loginCallback
    }


    /**
     * 最后一条消息状态改变监听器
     */
    var lastMessageStatusListener: LastMessageStatusListener? = null


    /**
     * 撤回消息监听器
     */
    var thinkRecallListener: ThinkRecallListener? = null

    fun registerRecallListener(thinkRecallListener: ThinkRecallListener) {
        this.thinkRecallListener = thinkRecallListener
    }


    /**
     * conversationId - ThinkMessageReadListener
     */
    private val messageReadListeners = mutableMapOf<String, ThinkMessageReadListener>()

    /**
     * 消息接收监听器
     */
    private var receiverListeners = HashMap<String, ThinkReceiverListener>()

    /**
     * A second registration for the same conversation replaces the first, so only the latest
     * receiver gets that conversation's messages.
     */
    fun addReceiverListener(conversationId: String, listener: ThinkReceiverListener) {
        receiverListeners[conversationId] = listener
    }

    /**
     * key:localId
     * value 消息回调
     */
    var callbackMap = TreeMap<Long, WeakReference<Callback>>()
    fun addCallback(localId: Long, callback: Callback) {
        callbackMap[localId] = WeakReference(callback)
    }

    /**
     * Clears every listener and map without notifying anyone. Call notifyAllCallbacks first if
     * pending sends must hear onCancel.
     */
    fun clearAll() {
        loginCallback = null
        lastMessageStatusListener = null
        callbackMap.clear()
        receiverListeners.clear()
        thinkRecallListener = null
        messageReadListeners.clear()
    }

    /**
     * Calls onCancel on every send callback that is still reachable but leaves all entries in the
     * map.
     */
    fun notifyAllCallbacks() {
        callbackMap.values.forEach {
            it.get()?.onCancel()
        }
    }

    fun notifyCallback(localId: Long, conversationId: String) {
        // Cancels one pending send by localId and leaves its entry in the map.
        callbackMap[localId]?.get()?.run {
            onCancel()
        }
    }

    /**
     * 通知最后一条消息发送状态
     */
    fun notifyLastMessageStatus(status: MessageStatus, conversationId: String) {
        lastMessageStatusListener?.onStatusChanged(status.value, conversationId)
    }

    /**
     * 通知失败登录信息
     */
    fun notifyLoginFail(msg: String, errorCode: Int) {
        AppLogger.logTag("DevLog", "loginCallback $loginCallback")
        loginCallback?.onFail(msg, errorCode)
    }

    /**
     * 登录成功
     */
    fun notifyLoginSuccess() {
        AppLogger.logTag("DevLog", "loginCallback $loginCallback")
        loginCallback?.onSuccess()
    }


    /**
     * 发送失败
     */
    fun notifyCallbackError(localId: Long) {
        callbackMap[localId]?.get()?.onError()
    }

    /**
     * 撤回失败
     */
    fun notifyRecallFail() {
        thinkRecallListener?.recallFail()
    }

    /**
     * 撤回
     */
    fun notifyRecallReceived(localId: Long, conversationId: String) {
        thinkRecallListener?.recallReceived(localId, conversationId)
    }

    /**
     * 撤回消息成功 通知调用者
     */
    fun notifyRecallSuccess(localId: Long) {
        // Empties the whole recall table, not only the row for localId, and then tells the
        // listener.
        ThinkClient.instance.database.getRecallTable().clear()
        thinkRecallListener?.recallSuccess(localId)
    }

    /**
     * 调度接收到的信息
     */
    fun dispatchReceivedMessage(message: ChatMessage) {
        // A message for a conversation with no registered receiver is dropped here.
        receiverListeners[message.conversationId]?.onMessageReceived(message)
    }

    /**
     * 消息发送成功通知
     */
    fun notifySendSuccess(localId: Long, logId: Long) {
        // For example, if the Callback for localId 42 was collected, this is null. The
        // sending-table row for 42 then stays, and onSuccess never fires.
        val callback = callbackMap.get(localId)?.get()
        if (callback == null) {
            AppLogger.log("发送成功 但是回调为空 $localId $callback")
        }
        callback?.run {
            AppLogger.log("发送成功 $this")
            // The sending-table row is removed before onSuccess runs, and the map entry is removed
            // after it. A repeated success for the same localId then finds nothing.
            ThinkClient.instance.database.getSendingTable()
                .remove(localId)
            onSuccess(logId)
            removeCallback(localId)
        }
    }

    /**
     * 消息已读通知
     */
    fun notifyMessageRead(conversationId: String) {
        messageReadListeners[conversationId]?.messageRead(conversationId)
    }

    fun addMessageReadListener(conversationId: String, listener: ThinkMessageReadListener) {
        removeMessageReadListener(conversationId)
        // Only one read listener is kept per conversation. notifyMessageRead reaches this one.
        messageReadListeners[conversationId] = listener
    }

    fun removeMessageReadListener(conversationId: String) {
        if (messageReadListeners.containsKey(conversationId)) {
            messageReadListeners.remove(conversationId)
        }
    }

    /**
     * 清空撤回回调函数
     */
    fun clearRecallListener() {
        thinkRecallListener = null
    }

    /**
     * 移除消息接收监听器
     */
    fun removeReceiverListener(conversationId: String) {
        if (receiverListeners.containsKey(conversationId)) {
            receiverListeners.remove(conversationId)
        }
    }

    /**
     * 移除消息回调
     */
    fun removeCallback(localId: Long) {
        // After removal, any later success, error or cancel for this localId is ignored.
        if (callbackMap[localId] != null) {
            callbackMap.remove(localId)
        }
    }

}
