package com.evtavo.thinkim.core.im.manager

import com.evtavo.thinkim.core.im.listener.ThinkRecallListener
import lib.im.core.chat.data.model.ChatSession
import lib.im.core.chat.data.record.ChatRecord
import lib.im.core.chat.data.store.ChatRepository
import lib.logging.util.AppLogger

class RecallMessageListener(
    private val messageId: String?,
    private val record: ChatRecord?,
    private val session: ChatSession?
) : ThinkRecallListener {
    override fun recallSuccess(logId: Long) {
        AppLogger.log("recall message id $messageId - ${record?.recordId}")
        // With a null record nothing happens. A null session skips only the in-memory removal; the
        // repository is still marked recalled.
        record?.let { rec -> session?.chatRecord?.removeMessage(rec.recordId) }
        record?.let { rec -> ChatRepository.markRecalled(rec.recordId) }
    }

    /**
     * Only a successful recall is handled here. Received and failed recalls do nothing.
     */
    override fun recallReceived(logId: Long, conversationId: String) {}
    override fun recallFail() {}
}
