/*
 * Runs one chat screen on top of ThinkChatPresenterImpl. onViewCreated resolves the chat id,
 * builds the message list and wires the send, pick and voice buttons. It then creates the
 * presenter and registers the receive, status and recall listeners, which onDestroyView removes
 * again. Picked documents are first copied into the cache and sent from that copy. Whenever the
 * presenter reports messages, show() redraws the whole list from the session's current messages.
 * Rows come from five delegates chosen by message kind and side; their taps open the picture pager
 * or video screen, recall a message or resend it.
 */
package com.evtavo.thinkim.ui.fragment

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaMetadataRetriever
import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.chat.row.FileRowDelegate
import app.chat.row.ImageRowDelegate
import app.chat.row.TextRowDelegate
import app.chat.row.VideoRowDelegate
import app.chat.row.VoiceRowDelegate
import app.chat.ui.adapter.BaseMessageHolder
import app.chat.ui.util.listener.ItemClickListener
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.im.sdk.core.internal.message.ServiceInfo.LoginUserHolder
import com.evtavo.thinkim.R
import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.helper.IMHelper
import com.evtavo.thinkim.core.im.listener.LastMessageStatusListener
import com.evtavo.thinkim.core.im.listener.ThinkRecallListener
import com.evtavo.thinkim.core.im.listener.ThinkReceiverListener
import com.evtavo.thinkim.core.im.manager.RecallSendAction
import com.evtavo.thinkim.core.im.manager.ThinkListenerManager
import com.evtavo.thinkim.core.im.message.ChatMessage
import com.evtavo.thinkim.core.im.message.ImageMessageType
import com.evtavo.thinkim.core.im.presenter.ThinkChatPresenterImpl
import com.evtavo.thinkim.ui.activity.ChatVideoActivity
import com.evtavo.thinkim.ui.activity.ImagePagerActivity
import java.io.File
import sdk.chat.client.im.base.view.ChatView

/**
 * The chat with one user or with the customer service "10086": its messages, oldest first, a text
 * box, and buttons that send a picture, a file or a video picked from the device, or a voice
 * recording (tap to record, tap again to send). A failed message is sent again on a tap of its
 * error mark; a long press recalls one of the user's own. A tap on a picture pages through the
 * chat's pictures, on a video plays it full screen.
 */
class ChatFragment : Fragment(), ChatView {
    /**
     * Set in onViewCreated before any listener is registered; the receive and status listeners
     * depend on it.
     */
    private lateinit var chatId: String
    private lateinit var presenter: ThinkChatPresenterImpl
    private lateinit var list: RecyclerView
    private val adapter = MessageAdapter()
    private lateinit var voice: Button
    /**
     * Non-null exactly while recording, and the voice button toggles on it.
     */
    private var recorder: MediaRecorder? = null
    /**
     * The last recorded file, which stopRecording sends.
     */
    private var recording: File? = null

    /**
     * A null uri, as when the picker is cancelled, sends nothing.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { presenter.sendImage(copy(it)) }
    }
    private val pickFile = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { presenter.sendFile(copy(it)) }
    }
    private val pickVideo = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let {
            val file = copy(it)
            // The length in milliseconds; any failure, or a missing or non-numeric value, gives 0.
            val millis = runCatching {
                MediaMetadataRetriever().run {
                    setDataSource(file.absolutePath)
                    extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION).also { release() }
                }
            }.getOrNull()?.toIntOrNull() ?: 0
            // Whole seconds, rounded down, so 5400 ms becomes 5.
            presenter.sendVideo(file, millis / 1000)
        }
    }
    /**
     * On refusal nothing happens, and the next tap asks again.
     */
    private val askMicrophone = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) record()
    }

    private val receiver = object : ThinkReceiverListener {
        override fun onMessageReceived(message: ChatMessage) {
            // Every message received while the chat is open is marked read at once.
            ThinkClient.instance.messageManager.markRead(chatId)
            presenter.showCurrentMessagesScrolled()
        }
    }
    private val statusListener = object : LastMessageStatusListener {
        override fun onStatusChanged(status: Int, conversationId: String) {
            // Status changes of other conversations are ignored.
            if (conversationId == chatId) presenter.showCurrentMessages()
        }
    }
    private val recallListener = object : ThinkRecallListener {
        override fun recallSuccess(logId: Long) = presenter.showCurrentMessages()
        override fun recallReceived(logId: Long, conversationId: String) = presenter.showCurrentMessages()
        override fun recallFail() = Toast.makeText(context, R.string.chat_recall_failed, Toast.LENGTH_SHORT).show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_chat, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without an argument, the "10086" chat opens.
        val id = requireArguments().getString("conversation_id") ?: "10086"
        // Ids that already hold "_tc_" count as built chat ids.
        chatId = if (id.contains("_tc_")) id else IMHelper.buildChatId(id)
        val session = ThinkClient.instance.chatManager.getChatSession(chatId)
        view.findViewById<TextView>(R.id.tv_title).text =
            if (chatId == "10086") LoginUserHolder.serviceName else session.conversation?.friendName ?: session.userId.replace("tc_", "")
        list = view.findViewById(R.id.rv_messages)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        val input = view.findViewById<EditText>(R.id.et_message)
        view.findViewById<View>(R.id.btn_send).setOnClickListener {
            // The text is trimmed first; input of only spaces sends nothing and stays in the box.
            val text = input.text.toString().trim()
            if (text.isNotEmpty()) {
                presenter.sendText(text)
                input.setText("")
            }
        }
        view.findViewById<View>(R.id.btn_image).setOnClickListener { pickImage.launch("image/*") }
        view.findViewById<View>(R.id.btn_file).setOnClickListener { pickFile.launch("*/*") }
        view.findViewById<View>(R.id.btn_video).setOnClickListener { pickVideo.launch("video/*") }
        voice = view.findViewById(R.id.btn_voice)
        voice.setOnClickListener {
            // A tap while recording stops and sends. Otherwise recording starts at once if the
            // microphone is allowed, or after the user grants it.
            when {
                recorder != null -> stopRecording()
                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) ==
                    PackageManager.PERMISSION_GRANTED -> record()
                else -> askMicrophone.launch(Manifest.permission.RECORD_AUDIO)
            }
        }
        // Created after the list and adapter exist, since show() uses both.
        presenter = ThinkChatPresenterImpl(session)
        presenter.attachView(this)
        ThinkListenerManager.instance.addReceiverListener(chatId, receiver)
        // Assigns the single status listener slot, replacing any earlier one.
        ThinkListenerManager.instance.lastMessageStatusListener = statusListener
        ThinkListenerManager.instance.registerRecallListener(recallListener)
        // Marks this chat as the client's open conversation until onDestroyView clears it.
        ThinkClient.instance.conversations.openConversation = chatId
        ThinkClient.instance.messageManager.markRead(chatId)
        // Loading starts only after every listener is in place.
        presenter.loadLocalMessages(0)
    }

    /** Copies a picked document into the app's cache under its own name: the file its message is sent from. */
    private fun copy(uri: Uri): File {
        val resolver = requireContext().contentResolver
        // The name comes from the provider's display name, else the uri's last path segment, else
        // "file".
        val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: uri.lastPathSegment ?: "file"
        // Each copy gets its own folder named by the current time, so two documents with one name
        // do not overwrite each other unless they are picked in the same millisecond.
        val file = File(File(requireContext().cacheDir, "send/" + System.currentTimeMillis()).apply { mkdirs() }, name)
        // Throws if the provider cannot open the uri.
        resolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file
    }

    private fun record() {
        // A new temp file in the cache for each recording, so an earlier one is not overwritten.
        val file = File.createTempFile("voice", ".amr", requireContext().cacheDir)
        // MediaRecorder needs this order: source, format, encoder, output file, then prepare and
        // start.
        recorder = MediaRecorder().apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)
            setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            setOutputFile(file.absolutePath)
            prepare()
            start()
        }
        recording = file
        voice.setText(R.string.chat_voice_stop)
    }

    private fun stopRecording() {
        // stop finishes the file before release frees the recorder.
        recorder?.run {
            stop()
            release()
        }
        recorder = null
        voice.setText(R.string.chat_voice_record)
        // The file is sent only after the recorder has stopped.
        recording?.let { presenter.sendVoice(it) }
    }

    override fun onDestroyView() {
        // Leaving in the middle of a recording frees the recorder without sending anything.
        recorder?.release()
        recorder = null
        // Each registration made in onViewCreated is undone here.
        presenter.detachView()
        ThinkClient.instance.conversations.openConversation = null
        ThinkListenerManager.instance.removeReceiverListener(chatId)
        ThinkListenerManager.instance.lastMessageStatusListener = null
        ThinkListenerManager.instance.clearRecallListener()
        super.onDestroyView()
    }

    private fun show(scrolled: Boolean) {
        // The list always comes from the session rather than from a callback's argument, so every
        // callback shows the same current messages.
        adapter.messages = presenter.session.currentMessages
        adapter.notifyDataSetChanged()
        // Scrolls to the last row; an empty list is not scrolled.
        if (scrolled && adapter.itemCount > 0) list.scrollToPosition(adapter.itemCount - 1)
    }

    override fun showLocalMessages(messages: List<ChatMessage>) = show(true)
    /**
     * Not scrolled, so the list stays where the reader is.
     */
    override fun showMoreMessages(messages: List<ChatMessage>) = show(false)
    override fun showNewestMessages(messages: List<ChatMessage>) = show(true)
    override fun showServerMessages(messages: List<ChatMessage>) = show(true)
    override fun showLocalMessagesById(messages: List<ChatMessage>) = show(false)
    override fun showMessages(messages: MutableList<ChatMessage>, scrolled: Boolean) = show(scrolled)
    override fun messageRead(conversationId: String) = show(false)

    override fun onMessageSent(message: ChatMessage) {
        // The presenter sends the new message, and the list then jumps to the end.
        presenter.sendMessage(message)
        show(true)
    }

    override fun showError(code: Int, message: String?) {
        // Without a message, the generic network error text is shown.
        Toast.makeText(context, message ?: getString(R.string.Network_error), Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * The bundle becomes the fragment's arguments; onViewCreated reads "conversation_id" from
         * it.
         */
        fun newInstance(arguments: Bundle) = ChatFragment().apply { this.arguments = arguments }
    }

    private val clicks = object : ItemClickListener {
        override fun onClick(view: View, message: ChatMessage?) {}
        override fun onImageClick(view: ImageView, message: ChatMessage?) {
            if (message == null) return
            // Pictures open the pager and any other kind opens the video screen; both get the chat
            // id and the message id as extras.
            val screen = if (message.contentType == ImageMessageType) ImagePagerActivity::class.java else ChatVideoActivity::class.java
            startActivity(Intent(context, screen).putExtra("conversation_id", chatId).putExtra("msg_id", message.msgId))
        }
        override fun onAvatarClick(message: ChatMessage?) {}
        override fun onAvatarLongClick(userId: String?) {}

        override fun onLongClick(view: View, message: ChatMessage?) {
            // Only the user's own messages with a nonzero log id can be recalled.
            if (message != null && message.isSender && message.logId != 0L) {
                RecallSendAction(message, ThinkClient.instance.chatManager).invoke()
            }
        }

        // A tap on a failed message's error mark sends the same message again.
        override fun onErrorClick(message: ChatMessage) = presenter.sendMessage(message)
    }

    /** The rows of the messages, each kind by its delegate, the user's own and the other side's apart. */
    private inner class MessageAdapter : RecyclerView.Adapter<BaseMessageHolder>() {
        var messages: List<ChatMessage> = emptyList()
        /**
         * Order matters: each message takes the first delegate that accepts it, so the text
         * delegate, placed last, only gets what none before it claims.
         */
        private val delegates = listOf(VoiceRowDelegate(), VideoRowDelegate(), ImageRowDelegate(), FileRowDelegate(), TextRowDelegate())

        override fun getItemViewType(position: Int): Int {
            val message = messages[position]
            // The view type packs delegate and side as delegate index times 2, plus 1 for the
            // user's own message; an own picture gives 2*2+1 = 5.
            return delegates.indexOfFirst { it.isForViewType(message, position) } * 2 + if (message.isSender) 1 else 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMessageHolder =
            delegates[viewType / 2].onCreateViewHolder(parent, viewType % 2 == 1, clicks)

        override fun getItemCount() = messages.size

        override fun onBindViewHolder(holder: BaseMessageHolder, position: Int) {
            holder.bind(messages[position])
            // setTimestamp gets the previous message, or null for the first row.
            holder.chatRow.setTimestamp(messages.getOrNull(position - 1))
        }
    }
}
