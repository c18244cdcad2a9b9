/*
 * Applies a send outcome for one message: each callback sets the message status and notifies
 * listeners of the session's last-message status, and for any content type other than
 * MessageReadStatus it also updates the session's chat record and status; success additionally
 * stores the server logId and persists the message.
 */
package com.evtavo.thinkim.core.im.manager

import com.evtavo.thinkim.core.im.helper.IMHelper
import com.evtavo.thinkim.core.im.listener.ThinkCallBack
import com.evtavo.thinkim.core.im.manager.ThinkListenerManager
import com.evtavo.thinkim.core.im.message.ChatMessage
import com.evtavo.thinkim.core.im.message.ChatSession
import com.evtavo.thinkim.core.im.message.MessageReadStatus
import com.evtavo.thinkim.core.im.message.SendSuccessStatus
import com.evtavo.thinkim.core.im.message.StatusFailed
import com.evtavo.thinkim.core.im.message.StatusSending
import lib.im.core.chat.data.store.ChatRepository
import app.util.log.AppLogger

class SendMessageCallback(
    private val message: ChatMessage,
    private val session: ChatSession,
) : ThinkCallBack {
    override fun onSuccess(logId: Long) {
        message.setStatus(SendSuccessStatus)
        if (message.contentType != MessageReadStatus) {
            // The entry is removed by localId and added back after logId is set, so the record
            // holds the message with its server id; marking it sent still keys on localId.
            session.chatRecord.removeMessage(message.localId)
            message.logId = logId
            AppLogger.log("local msg Id ${message.localId} - ${message.createdAt}")
            session.chatRecord.addMessage(message)
            session.chatRecord.updateMessage(message)
            session.updateMessageStatus(message)
            IMHelper
                .saveChatRecord(session.sessionId, message)
            //持久化
            ChatRepository.markSent(message.localId)
        }
        AppLogger.log("发送成功 success" + logId + " " + message.fromId + " " + message.content)
        // This notification also runs for read-status messages.
        ThinkListenerManager.instance
            .notifyLastMessageStatus(SendSuccessStatus, session.sessionId)
    }

    override fun onFail() {
        message.setStatus(StatusFailed)
        if (message.contentType != MessageReadStatus) {
            // On failure the message goes through IMHelper.saveFileRecord, and the session
            // receives the code of StatusFailed.
            IMHelper.saveFileRecord(
                message
            )
            session.chatRecord.updateMessage(message)
            session.updateMessageStatus(
                message, StatusFailed.code
            )
        }
        AppLogger.log("local msg Id ${message.localId}")
        ThinkListenerManager.instance.notifyLastMessageStatus(StatusFailed, session.sessionId)
    }

    /**
     * Each progress report updates the record and notifies listeners of the sending status again.
     */
    override fun onProgress() {

        if (message.contentType != MessageReadStatus) {
            session.chatRecord.updateMessage(message)
        }
        message.setStatus(StatusSending)
        AppLogger.log("local msg Id ${message.localId}")
        ThinkListenerManager.instance
            .notifyLastMessageStatus(StatusSending, session.sessionId)

    }
}
