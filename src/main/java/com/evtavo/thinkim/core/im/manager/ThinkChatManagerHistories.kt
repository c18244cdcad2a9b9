/*
 * Fetches server history for toId from logId on the IO dispatcher and calls callback on the
 * caller's context; any Exception, even one from callback, goes to onError or is dropped when none
 * is given.
 */
package com.evtavo.thinkim.core.im.manager

import com.evtavo.thinkim.core.im.helper.IMHelper
import com.evtavo.thinkim.core.im.message.ChatMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchHistoriesFromServer(
    toId: String,
    logId: Long,
    callback: (List<ChatMessage>) -> Unit,
    onError: ((Exception) -> Unit)? = null
) {
    try {
        val data = withContext(Dispatchers.IO) {
            IMHelper.fetchHistoryFromServer(toId, logId)
        }
        callback(data)
    } catch (e: Exception) {
        onError?.invoke(e)
    }
}
