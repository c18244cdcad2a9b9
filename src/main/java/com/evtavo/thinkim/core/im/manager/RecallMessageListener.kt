/*
 * Handles recall outcomes: on success it logs, drops the record from the session's in-memory chat
 * record and marks it recalled in ChatRepository, while received and failed recalls are ignored.
 */
package com.evtavo.thinkim.core.im.manager

import com.evtavo.thinkim.core.im.listener.ThinkRecallListener
import com.evtavo.thinkim.core.im.message.ChatSession
import app.im.sdk.core.internal.db.ChatRecord
import lib.im.core.chat.data.store.ChatRepository
import app.util.log.AppLogger

class RecallMessageListener(
    private val messageId: String?,
    private val record: ChatRecord?,
    private val session: ChatSession?
) : ThinkRecallListener {
    override fun recallSuccess(logId: Long) {
        AppLogger.log("recall message id $messageId - ${record?.recordId}")
        // Removal needs both record and session; marking it recalled needs only record.
        record?.let { rec -> session?.chatRecord?.removeMessage(rec.recordId) }
        record?.let { rec -> ChatRepository.markRecalled(rec.recordId) }
    }

    override fun recallReceived(logId: Long, conversationId: String) {}
    override fun recallFail() {}
}
