/*
 * Deferred recall step: invoking it logs the message id and asks the manager to recall that id,
 * with no result handling here.
 */
package com.evtavo.thinkim.core.im.manager

import com.evtavo.thinkim.core.im.message.ChatMessage
import app.util.log.AppLogger

/**
 * 发送撤回消息请求（由 ThinkChatManager.sendRawMessage 使用）
 */
class RecallSendAction(
    private val message: ChatMessage,
    private val manager: ThinkChatManager,
) : () -> Unit {

    override fun invoke() {
        AppLogger.log("发送撤回消息 ${message.messageId}")
        manager.recallMessage(message.messageId)
    }
}
