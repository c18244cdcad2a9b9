/*
 * Declares the callback that receives each incoming chat message for one conversation.
 */
package com.evtavo.thinkim.core.im.listener

import com.evtavo.thinkim.core.im.message.ChatMessage

interface ThinkReceiverListener {
    fun onMessageReceived(message: ChatMessage)
}
