/*
 * Builds a post from the form and hands it to CreatePostViewModel. Buttons ask the view model to
 * search, page or create topics and to fetch labels. Its LiveData feed the topic list, the chosen
 * topic and label, and the outcome of publishing. Picked media is copied into the cache, checked
 * with isMediaSizeValid and added to the view model's list. A post or report passed in through the
 * intent is kept on the view model as share or report.
 */
package com.evratix.thinksnsplus.modules.dynamic.send.dynamic_type

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.evratix.baseproject.baselib.app.SwipeBackActivity
import com.evratix.baseproject.share.activity.ShareReportBean
import com.evratix.thinksnsplus.community.CreatePostViewModel
import com.evratix.thinksnsplus.community.adapter.hepler.BUNDLE_DATA_TAG
import com.evratix.thinksnsplus.community.dialog.LabelDialog
import com.evratix.thinksnsplus.data.beans.community.TopLabelBean
import com.lxj.xpopup.XPopup
import com.luck.picture.lib.entity.LocalMedia
import com.us.bt200.R
import java.io.File

/**
 * Writes and publishes a post: text, pictures or a video, a topic (searched, paged or created), a
 * label; it forwards the post under BUNDLE_DATA_TAG or shares the report under "report".
 */
class SelectDynamicTypeActivity : SwipeBackActivity() {
    lateinit var mViewModel: CreatePostViewModel
    /**
     * Runs parallel to topicAdapter: showTopics appends to both in the same order, and both are
     * cleared together. A tapped position therefore indexes the right topic.
     */
    private val topics = mutableListOf<TopLabelBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_post)
        mViewModel = ViewModelProvider(this)[CreatePostViewModel::class.java]
        @Suppress("DEPRECATION")
        mViewModel.share = intent.getParcelableExtra(BUNDLE_DATA_TAG)
        @Suppress("DEPRECATION")
        mViewModel.report = intent.getSerializableExtra("report") as ShareReportBean?
        mViewModel.share?.let { findViewById<TextView>(R.id.tv_share).text = "@${it.user?.name}: ${it.content}" }
        val content = findViewById<EditText>(R.id.et_content)
        val topicName = findViewById<EditText>(R.id.et_topic)
        val topicList = findViewById<ListView>(R.id.lv_topics)
        val topicAdapter = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1)
        topicList.adapter = topicAdapter
        topicList.setOnItemClickListener { _, _, position, _ -> selectTopic(topics[position]) }
        fun showTopics(more: List<TopLabelBean>) {
            topics.addAll(more)
            topicAdapter.addAll(more.map { it.topic_name })
        }
        // A new search replaces the list; the load-more LiveData below appends to it instead.
        mViewModel.mTopicsLiveData.observe(this) {
            topics.clear()
            topicAdapter.clear()
            showTopics(it)
        }
        mViewModel.mTopicsLoadMoreLiveData.observe(this) { showTopics(it) }
        // A newly created topic is selected at once, without going into the list.
        mViewModel.mCreateTopics.observe(this) { selectTopic(it) }
        // Each arrival of labels opens a new LabelDialog. The picked label is stored on the view
        // model and its name is shown.
        mViewModel.mLabelLiveData.observe(this) { labels ->
            XPopup.Builder(this).asCustom(LabelDialog(this, labels) {
                mViewModel.selectLabel = it
                findViewById<TextView>(R.id.tv_label).text = it.name
            }).show()
        }
        mViewModel.mCreatePost.observe(this) {
            if (it) finish() else Toast.makeText(this, R.string.community_publish_failed, Toast.LENGTH_SHORT).show()
        }
        mViewModel.mTips.observe(this) {
            // An Int is read as a string resource id.
            Toast.makeText(this, if (it is Int) getString(it) else it.toString(), Toast.LENGTH_SHORT).show()
        }
        // All three topic buttons send the field's text trimmed, so surrounding spaces never reach
        // the view model.
        findViewById<View>(R.id.bt_topic_search).setOnClickListener { mViewModel.getTopics(topicName.text.toString().trim()) }
        findViewById<View>(R.id.bt_topic_more).setOnClickListener { mViewModel.getMoreTopics(topicName.text.toString().trim()) }
        findViewById<View>(R.id.bt_topic_create).setOnClickListener { mViewModel.createTopics(topicName.text.toString().trim()) }
        findViewById<View>(R.id.bt_label).setOnClickListener { mViewModel.getLabelShowDialog(1) }
        findViewById<View>(R.id.bt_add_media).setOnClickListener {
            @Suppress("DEPRECATION")
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*")), REQUEST_MEDIA)
        }
        // The text goes to createPost as typed, without trimming.
        findViewById<View>(R.id.bt_publish).setOnClickListener { mViewModel.createPost(this, content.text.toString()) }
    }

    private fun selectTopic(topic: TopLabelBean) {
        mViewModel.selectTopic = topic
        findViewById<TextView>(R.id.tv_topic_selected).text = topic.topic_name
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returns when there is no result data, as on cancel, before the request code and result
        // are checked.
        val uri: Uri = data?.data ?: return
        if (requestCode != REQUEST_MEDIA || resultCode != RESULT_OK) return
        // the picked file, copied into the app's files as the picker does
        val copy = File(cacheDir, "media_" + System.currentTimeMillis() + "_" + uri.lastPathSegment?.substringAfterLast('/'))
        // The copy's name joins the time with the URI's last segment after its final '/'. For
        // example, "a/b.jpg" gives "media_<millis>_b.jpg", and a null segment gives the suffix
        // "null". If openInputStream returns null, the !! throws.
        contentResolver.openInputStream(uri)!!.use { input -> copy.outputStream().use { input.copyTo(it) } }
        val media = LocalMedia(copy.path, contentResolver.getType(uri) ?: "image/*",
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) copy.path else null)
        // Only media that passes the size check joins listLocalMedia, and the count shown is that
        // list's size.
        if (mViewModel.isMediaSizeValid(media)) {
            mViewModel.listLocalMedia.add(media)
            findViewById<TextView>(R.id.tv_media).text = getString(R.string.community_media_count, mViewModel.listLocalMedia.size)
        } else {
            Toast.makeText(this, R.string.community_media_too_large, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        const val REQUEST_MEDIA = 1
    }
}
