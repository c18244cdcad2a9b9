/*
 * Binds one chat message to its bubble row and keeps the row's sending indicators in step with the
 * message. bind looks up the row's views, wires clicks, loads the avatar with Glide, then
 * registers this object on the message and shows its current status. Each ThinkCallBack method
 * logs the message id, re-reads item.status() and hands it to updateStatus.
 */
package app.chat.bubble

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.im.chat.core.model.message.ChatMessage
import app.im.chat.core.model.message.ChatSession
import app.im.chat.core.model.message.MessageStatus
import app.im.chat.core.model.message.SendSuccessStatus
import app.im.chat.core.model.message.StatusFailed
import app.im.chat.core.model.message.StatusSending
import app.im.chat.ui.listener.ItemClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evtavo.thinkim.R
import com.evtavo.thinkim.adapter.ChatMessageAdapter
import com.evtavo.thinkim.core.im.listener.ThinkCallBack
import app.util.log.AppLogger

/**
 * 聊天气泡
 */
@Deprecated("do not use")
abstract class BaseBubbleHolder(private val item: ChatMessage,
                                private val conversation: ChatSession,
                                private val listener: ItemClickListener) : ChatMessageAdapter.BubbleBinder, ThinkCallBack {

    /**
     * Assigned only in bind; initListeners dereferences these, so it must run after those
     * assignments.
     */
    protected lateinit var viewTime: TextView
    protected lateinit var viewAvatar: ImageView
    protected lateinit var bubbleLayout: ViewGroup
    /**
     * Nullable because bind uses getViewOrNull, so a row without these views is skipped by
     * updateStatus and initListeners.
     */
    protected var progressBar: ProgressBar? = null
    protected var ivError: ImageView? = null

    override fun bind(
            adapter: ChatMessageAdapter,
            holder: BaseViewHolder,
            data: MutableList<ChatMessage>,
            isSender: Boolean
    ) {
        viewTime = holder.getView<TextView>(R.id.timestamp)
        viewAvatar = holder.getView<ImageView>(R.id.iv_userhead)
        bubbleLayout = holder.getView<ViewGroup>(R.id.bubble)
        progressBar = holder.getViewOrNull<ProgressBar>(R.id.progress_bar)
        ivError = holder.getViewOrNull<ImageView>(R.id.iv_error)

        initListeners()

        // The sender row shows conversation.avatarUrl(); other rows show the avatar of
        // conversation.user(), which is null when user() is null.
        if (isSender) {
            Glide.with(holder.itemView.context!!).load(conversation.avatarUrl()).apply(RequestOptions().placeholder(R.color.gray)).into(viewAvatar)
        } else {
            Glide.with(holder.itemView.context!!).load(conversation.user()?.avatar).apply(RequestOptions().placeholder(R.color.gray)).into(viewAvatar)
        }
        // Registering before the first updateStatus means any later status change re-runs
        // updateStatus through onSuccess, onProgress or onFail.
        item.addCallback(this)
        updateStatus(item.status())

    }

    private fun initListeners() {

        bubbleLayout.setOnClickListener {
            listener.onItemClick(it, item)
        }
        // Returning false leaves the long press unconsumed, so Android may also deliver a click
        // when the finger lifts.
        bubbleLayout.setOnLongClickListener {
            listener.onItemLongClick(it, item)
            false
        }
        viewAvatar.setOnClickListener {
            listener.onAvatarClick(item)
        }
        viewAvatar.setOnLongClickListener {
            listener.onAvatarLongClick(conversation.userId())
            false
        }
        ivError?.setOnClickListener {
            listener.onErrorClick(item)
        }

    }

    override fun onSuccess(logId: Long) {
        AppLogger.log("OnSuccess ${item.messageId()}")
        updateStatus(item.status())
    }

    override fun onProgress() {
        AppLogger.log("onProgress ${item.messageId()}")
        updateStatus(item.status())
    }

    override fun onFail() {
        AppLogger.log("onFail ${item.messageId()}")
        updateStatus(item.status())
    }


    /**
     * Success hides both indicators, sending shows only the progress bar, and failure shows only
     * the error icon. Any other status leaves visibility unchanged. INVISIBLE keeps the views'
     * space, so the bubble does not shift.
     */
    private fun updateStatus(status: MessageStatus) {
        if (status == SendSuccessStatus) {
            progressBar?.visibility = View.INVISIBLE
            ivError?.visibility = View.INVISIBLE
        } else if (status == StatusSending) {
            progressBar?.visibility = View.VISIBLE
            ivError?.visibility = View.INVISIBLE
        } else if (status == StatusFailed) {
            progressBar?.visibility = View.INVISIBLE
            ivError?.visibility = View.VISIBLE
        }
    }
}
