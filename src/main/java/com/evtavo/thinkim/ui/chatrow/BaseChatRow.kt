/*
 * Base view for one chat list row, which subclasses extend with their own layout and content.
 * Construction inflates the subclass layout through inflateContent, finds the shared timestamp,
 * avatar, bubble, progress and error views, then calls setupContent. bind attaches a message: it
 * loads the avatar, registers the attachment download listener, redraws content, wires click
 * handlers, applies the send status and makes the row the message's callback. Later send and
 * download events all go through refreshMessage, which redraws content only while the row is
 * attached to a window.
 */
package com.evtavo.thinkim.ui.chatrow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evtavo.thinkim.R
import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.bean.ThinkIMUser
import com.evtavo.thinkim.core.im.chat.FileBody
import com.evtavo.thinkim.core.im.listener.ThinkCallBack
import sdk.messaging.chat.core.base.app.AppHelper
import com.evtavo.thinkim.core.im.message.ChatMessage
import com.evtavo.thinkim.core.im.message.ChatSession
import com.evtavo.thinkim.core.im.message.FileMessageType
import com.evtavo.thinkim.core.im.message.ImageMessageType
import com.evtavo.thinkim.core.im.message.MessageStatus
import com.evtavo.thinkim.core.im.message.SendSuccessStatus
import com.evtavo.thinkim.core.im.message.StatusFailed
import com.evtavo.thinkim.core.im.message.StatusSending
import com.evtavo.thinkim.core.im.message.VideoMessageType
import app.im.core.data.user.cache.UserLookup
import sdk.messaging.chat.core.base.util.TimeFormatter
import app.im.sdk.core.internal.manager.time.DateFormatHolder
import app.chat.ui.util.listener.ItemClickListener
import java.io.File
import java.util.TimeZone

/**
 * Implementing ThinkCallBack lets a bound message report send progress, success and failure
 * straight to this row.
 */
abstract class BaseChatRow : LinearLayout, ThinkCallBack
{
    lateinit var viewTime: TextView
    lateinit var viewAvatar: ImageView
    lateinit var bubbleLayout: ViewGroup
    // Nullable because a subclass layout may omit these ids, so every use of it and progressBar is
    // null-checked.
    var ivError: ImageView? = null
    var progressBar: ProgressBar? = null
    var listener: ItemClickListener? = null
    var itemActionCallback: ItemActionCallback? = null
    // Stored by bind but not read anywhere in this class.
    var position = 0
    // Nullable: loadAvatar treats null like false for the user lookup, but the service-logo branch
    // needs an explicit false.
    var isSender: Boolean? = true
    var message: ChatMessage? = null
    var inflater: LayoutInflater? = null
    var adapter: RecyclerView.Adapter<*>? = null

    constructor(context: Context, message: ChatMessage, adapter: RecyclerView.Adapter<*>) : super(context)
    {
        // The message is set before initViews so that setupContent can already read it.
        this.message = message
        isSender = message.isSender
        inflater = LayoutInflater.from(getContext())
        this.adapter = adapter
        initViews()
    }

    // No message is set here, so message stays null until bind is called.
    constructor(context: Context, sender: Boolean) : super(context)
    {
        inflater = LayoutInflater.from(getContext())
        this.isSender = sender
        initViews()
    }

     /**
     * initialize views
     */
    private fun initViews()
    {
        // Must run first, because every findViewById below searches the layout inflated here.
        inflateContent()
        viewTime = this.findViewById(R.id.timestamp)
        viewAvatar = this.findViewById(R.id.iv_userhead)
        bubbleLayout = findViewById(R.id.bubble)
        progressBar = findViewById(R.id.progress_bar)
        ivError = findViewById(R.id.iv_error)
        // Runs after the shared views are found, so subclasses can rely on them in setupContent.
        setupContent()
    }


    abstract fun inflateContent()

    abstract fun setupContent()

    abstract fun updateContent()

    /**
     * setup onclick listeners
     */
    private  fun setupListeners()
    {
        // Called on every bind, and each setter keeps only one listener, so rebinding replaces the
        // previous handlers.
        bubbleLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                listener?.onClick(view, message)
                itemActionCallback?.onItemClick(message)
                // Image and file messages also get onImageClick, but only if the subclass layout
                // has an R.id.image view; video messages get only the general click.
                when(message?.getContentType())
                {
                    ImageMessageType,
                    FileMessageType ->
                    {
                       var image:ImageView? =  findViewById(R.id.image)
                        if(image != null)
                        {
                            listener?.onImageClick(image,message)
                        }
                    }
                }


            }
        })
        bubbleLayout.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(view: View): Boolean {
                if (listener != null) listener!!.onLongClick(view, message)
                // Returning true consumes the long press even when no listener is set.
                return true
            }
        });
        viewAvatar.setOnClickListener(object:View.OnClickListener

        {
            override fun onClick(view: View) {
                listener?.onAvatarClick(message)
            }

        })

        viewAvatar.setOnLongClickListener(object:View.OnLongClickListener
        {
            override fun onLongClick(view: View): Boolean
            {
                listener?.onAvatarLongClick(message?.getSenderId())

                return true
            }

        })
        // Both the listener and the retry callback are reached only while a message is bound.
        if (ivError != null) {
            ivError!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (message != null) {
                        if (listener != null) {
                            listener!!.onErrorClick(message!!)
                        }
                        itemActionCallback?.onRetry(message)
                    }
                }
            })
        }
    }

    // Each download outcome (done, ready or failed) redraws the row, but only while it is
    // attached, and assumes message is still set.
    private fun setupFileCallback()
    {
        val body : FileBody?  = message?.getFileBody()
        if (body != null)
        {
            body.setDownloadListener(object : FileBody.DownloadListener {
                override fun onDownloaded(absolutePath: String, url: String)
                {
                    if (isAttachedToWindow) {
                        refreshMessage(message!!)
                    }
                }

                override fun onFileReady(file: File?)
                {
                    if (isAttachedToWindow) {
                        refreshMessage(message!!)
                    }
                }

                override fun onFail()
                {
                    if (isAttachedToWindow) {
                        refreshMessage(message!!)
                    }
                }

            })
            // only media and file messages fetch their attachment right away
            when(message!!.getContentType())
            {
                ImageMessageType,
                VideoMessageType,
                FileMessageType -> download()
            }
        }
    }

    // Does nothing when there is no message or the message has no file body.
    fun download()
    {
        val fileMessageBody : FileBody? = message?.getFileBody()
        fileMessageBody?.download()
    }

    // Picks whose avatar to show: the current user for sent messages; otherwise the session user
    // looked up after removing "tc_" (for example "tc_123" becomes "123").
    fun loadAvatar()
    {
        if (message != null)
        {
            val session: ChatSession? =  ThinkClient.getInstance().getChatManager().getSession(message!!.getConversationId())
            val id = session?.getUserId()?.replace("tc_","")
            var user: ThinkIMUser? = null
            if(isSender == true)
            {
                user =  ThinkClient.getInstance().getCurrentUser()
            }
            else
            {
                user = if (id != null) UserLookup.findUser(id) else null
            }
            // A received message in a session whose user id equals this literal shows the bundled
            // logo instead of a looked-up avatar.
            if (session?.getUserId() == "10086" && isSender == false)
            {
                Glide.with(getContext()).load(R.mipmap.ic_im_service_logo).error(R.mipmap.pic_default_secret).into(viewAvatar)
            }
            else
            {
                // A missing user or avatar still goes through Glide, and the error drawable is
                // shown if the load fails.
                Glide.with(getContext()).load(user?.avatar?:"").error(R.mipmap.pic_default_secret).into(viewAvatar)
            }

        }
        // Runs even without a message, in which case it does nothing; binding is therefore also
        // what starts attachment downloads.
        setupFileCallback()
    }


    fun bind(
        message: ChatMessage, position: Int, listener: ItemClickListener?, itemActionCallback: ItemActionCallback
    )
    {
        // Fields are set first because loadAvatar, updateContent and the listeners all read them.
        this.message = message
        this.position = position
        this.listener = listener
        isSender = message.isSender
        this.itemActionCallback = itemActionCallback
        loadAvatar()
        updateContent()
        setupListeners()
       updateStatus(message.getStatus())
        // Registered last, so send events only reach a row that is already fully bound.
        message.setCallback(this)
    }

    // Each subclass hook runs before the shared indicators change; any other status leaves both
    // indicators as they were.
    fun updateStatus(status: MessageStatus)
    {
        if (status == SendSuccessStatus)
        {
            onStatusSuccess()
            progressBar?.visibility = View.INVISIBLE
            ivError?.visibility = View.INVISIBLE
        }
        else if (status == StatusSending)
        {
            onStatusSending()
            progressBar?.visibility = View.VISIBLE
            ivError?.visibility = View.INVISIBLE
        }
        else if (status == StatusFailed)
        {
            onStatusFailed()
            progressBar?.visibility = View.INVISIBLE
            ivError?.visibility = View.VISIBLE
        }
    }

    // Empty hooks that subclasses override to restyle their own content for each status.
    protected open fun onStatusSuccess()
    {
    }

    protected open fun onStatusSending()
    {
    }

    protected open fun onStatusFailed()
    {
    }

    override fun onDetachedFromWindow()
    {
        super.onDetachedFromWindow()
        itemActionCallback?.onDetachedFromWindow()
        // Clearing the download listener keeps later download events from redrawing a detached
        // row.
        message?.getFileBody()?.setDownloadListener(null)
    }

    // All three callbacks funnel into refreshMessage; the logId passed to onSuccess is not used.
    override fun onFail()
    {
        if (message != null) refreshMessage(message!!)
    }

    override fun onProgress()
    {
        if (message != null) refreshMessage(message!!)
    }

    override fun onSuccess(logId: Long) {
        if (message != null) refreshMessage(message!!)
    }

    fun refreshMessage(message: ChatMessage)
    {
        // The callback is set again here, so whatever message is passed in becomes bound to this
        // row.
        message.setCallback(this)
        // Status is applied even while detached; only the content redraw waits for attachment.
        updateStatus(message.getStatus())
        if (isAttachedToWindow)
        {
            updateContent()
        }
    }

    // Shows the time header only when this message is more than two minutes (120000 ms) from the
    // previous one; for example a 90000 ms gap hides it, while 121000 ms shows it.
    fun setTimestamp(pre: ChatMessage?)
    {
        if (pre != null)
        {
            val preTime: Long = pre.getTimestamp()
            // Assumes a message is already bound.
            val currTime: Long = message?.getTimestamp()!!
            // Taking the absolute value makes the result independent of which of the two messages
            // is newer.
            val timeDiff = Math.abs(preTime - currTime)
            if (timeDiff > 2 * 60 * 1000)
            {
                var timeString: String? = message?.getTimeString()
                var timestamp:String? = timeString
                if(timeString.isNullOrEmpty())
                {
                    // A missing time string still leaves the header visible, just blank.
                    timestamp = ""
                }
                else
                {
                    // Parses the stored time string in the default time zone and formats it
                    // relative to now; if the formatter returns null, the string itself is
                    // shown.
                    timestamp = TimeFormatter.formatTime(AppHelper.getAppContext(),DateFormatHolder.get().apply{this.timeZone = TimeZone.getDefault()}.parse(timeString)) ?: timeString
                }

                viewTime.text = timestamp
                viewTime.visibility = View.VISIBLE
            }
            else
            {
                viewTime.visibility = View.GONE
            }
        }
        else
        {
            // The first message, with no predecessor, never shows a header.
            viewTime.visibility = View.GONE
        }
    }

    // Hooks for the owner of the row: retry from the error icon, bubble taps, and detachment from
    // the window.
    interface ItemActionCallback
    {
        fun onRetry(message: ChatMessage?)
        fun onItemClick(message: ChatMessage?)
        fun onDetachedFromWindow()
    }
}
