package app.chat.ui.adapter

import android.view.View
import android.view.ViewGroup
import app.chat.ui.util.listener.ItemClickListener
import com.evtavo.thinkim.ui.chatrow.BaseChatRow

/** One kind of message row of the chat: which messages it shows, its row view and its holder. */
abstract class BaseRowDelegate<T, VH : BaseMessageHolder> {
    abstract fun isForViewType(item: T, position: Int): Boolean

    abstract fun createChatRow(parent: ViewGroup?, isSender: Boolean): BaseChatRow

    abstract fun createViewHolder(view: View?, itemClickListener: ItemClickListener?): VH

    /**
     * The row view is built first and handed to the holder, which is why holders can cast their
     * view to BaseChatRow.
     */
    fun onCreateViewHolder(parent: ViewGroup, isSender: Boolean, itemClickListener: ItemClickListener?): VH =
        createViewHolder(createChatRow(parent, isSender), itemClickListener)
}
