package app.chat.im.core.chat.notify

import android.content.Intent
import com.evtavo.thinkim.core.im.message.ChatMessage

/**
 * Stand-in for the ThinkIM SDK's notification hook (the maker's own SDK, which can't be had): the
 * app's screen a tap on a message's notification opens.
 */
interface IntentProvider {
    fun toIntent(message: ChatMessage): Intent
}
