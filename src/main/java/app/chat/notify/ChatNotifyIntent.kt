/*
 * Builds the intent a chat notification launches, opening the chat activity in the app's own
 * package with the message's conversation id.
 */
package app.chat.notify

import android.content.ComponentName
import android.content.Intent
import com.evtavo.thinkim.core.im.message.ChatMessage
import app.chat.im.core.chat.notify.IntentProvider
import com.evratix.common.config.ApplicationConfig


class ChatNotifyIntent : IntentProvider {
    override fun toIntent(message: ChatMessage): Intent {
        val intent = Intent("com.evtavo.thinkim.chat")
        intent.component = ComponentName(
            ApplicationConfig.context.packageName,
            "com.evtavo.thinkim.ui.activity.ChatActivity"
        )
        // Assignment replaces all flags; NEW_TASK lets the intent start an activity from a
        // non-activity context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("conversation_id", message.conversationId)
        intent.putExtra("isNotify", true)
        return intent
    }
}
