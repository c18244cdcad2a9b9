package com.evratix.thinksnsplus.community

import android.content.Context
import com.evratix.baseproject.network.ApiException
import com.evratix.baseproject.network.dataOrThrow
import com.evratix.baseproject.network.memberClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import com.us.bt200.R
import java.io.File
import java.util.WeakHashMap

/** The last topic page each editor has loaded. */
private val topicPages = WeakHashMap<CreatePostViewModel, Int>()

/** Runs a call; a failure goes to the view model's messages. */
private suspend fun CreatePostViewModel.call(block: suspend () -> Unit) {
    // ApiException shows the server's text, and any other failure shows Network_error. Neither
    // reaches the caller.
    try {
        block()
    } catch (e: ApiException) {
        mTips.value = e.message ?: ""
    } catch (e: Exception) {
        mTips.value = R.string.Network_error
    }
}

/**
 * Uploads the post's pictures or video (and a shared report's picture), then publishes the post;
 * mCreatePost tells whether it was published.
 */
suspend fun createPostAction(viewModel: CreatePostViewModel, context: Context, content: String) {
    try {
        // Uploads run one at a time, in list order. One failed upload stops the post and sets
        // mCreatePost to false.
        val files = viewModel.listLocalMedia.map {
            val video = viewModel.isVideo(it)
            // A video uses androidQToPath when set, else the media path, while a picture always
            // uses the media path. file_type is 2 for a video and 1 for a picture.
            mapOf("url" to upload(if (video) it.androidQToPath ?: viewModel.getMediaPath(it) else viewModel.getMediaPath(it)),
                "file_type" to if (video) 2 else 1)
        }
        val report = viewModel.report
        // Type order: a forward (5) beats a report (4), which beats any video (2). Otherwise the
        // post is type 1.
        val type = when {
            viewModel.share != null -> 5
            report != null -> 4
            files.any { it["file_type"] == 2 } -> 2
            else -> 1
        }
        memberClient.createPost(mapOf(
            "content" to content, "type" to type, "files" to files,
            "topic_id" to viewModel.selectTopic?.id, "label_id" to viewModel.selectLabel?.id,
            "forward_id" to viewModel.share?.id, "report_url" to report?.report_url,
            "preview_url" to if (viewModel.reportPath.isNotEmpty()) upload(viewModel.reportPath) else report?.preview_url
        )).dataOrThrow()
        // This is reached only when every upload and the publish succeed.
        viewModel.mCreatePost.value = true
    } catch (e: Exception) {
        viewModel.mCreatePost.value = false
    }
    // Runs on success and on failure alike.
    viewModel.hideLoading()
}

private suspend fun upload(path: String): String {
    val file = File(path)
    // The whole file is read into memory, off the main thread.
    val bytes = withContext(Dispatchers.IO) { file.readBytes() }
    // Throws when the answer holds no "url", which counts as a failed upload.
    return memberClient.uploadFile(file.name, RequestBody.create(null, bytes)).dataOrThrow().getValue("url")
}

/** Creates a topic and selects it. */
suspend fun createTopicsAction(viewModel: CreatePostViewModel, name: String) {
    viewModel.call {
        val topic = memberClient.createTopic(mapOf("name" to name)).dataOrThrow()
        viewModel.selectTopic = topic
        viewModel.mCreateTopics.value = topic
    }
    // Runs whether or not the topic was created.
    viewModel.hideLoading()
}

/** The first page of the topics whose name holds name. */
suspend fun getTopicsAction(viewModel: CreatePostViewModel, name: String) {
    viewModel.call {
        viewModel.mTopicsLiveData.value = memberClient.getTopics(name, 1).dataOrThrow()
        // The page is reset to 1 only once the first page has arrived.
        topicPages[viewModel] = 1
    }
}

/** The next page of the topics whose name holds name. */
suspend fun getMoreTopicsAction(viewModel: CreatePostViewModel, name: String) {
    viewModel.call {
        // An editor with no recorded page asks for page 2.
        val page = (topicPages[viewModel] ?: 1) + 1
        val topics = memberClient.getTopics(name, page).dataOrThrow()
        // An empty page does not advance the count, so the next call asks for the same page again.
        if (topics.isNotEmpty()) topicPages[viewModel] = page
        viewModel.mTopicsLoadMoreLiveData.value = topics
    }
}

/** Loads the labels of a post type. */
suspend fun getLabelAction(viewModel: CreatePostViewModel, type: Int) {
    viewModel.call { viewModel.labelData = memberClient.getLabels(type).dataOrThrow() }
}

/** Loads the labels of a post type and hands them to the label sheet. */
suspend fun getLabelShowDialogAction(viewModel: CreatePostViewModel, type: Int) {
    viewModel.call {
        val labels = memberClient.getLabels(type).dataOrThrow()
        viewModel.labelData = labels
        viewModel.mLabelLiveData.value = labels
    }
}
