/*
 * Holds the state of a post-creation screen (chosen topic and label, picked media, share content
 * and a bitmap) and exposes results through EventLiveData fields. Each request method starts a
 * coroutine on viewModelScope and hands this view model, plus any arguments, to the matching
 * action function. The remaining methods work on local files: they resolve which path of a picked
 * media item to use, check its size, and save a bitmap as an image that the media scanner is asked
 * to index.
 */
package com.evratix.thinksnsplus.community

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.luck.picture.lib.entity.LocalMedia
import com.evratix.baseproject.baselib.livedata.event.EventLiveData
import com.evratix.baseproject.share.activity.ShareReportBean
import com.evratix.thinksnsplus.community.list.CommunitySearchViewModel
import com.evratix.thinksnsplus.data.beans.community.PostsBean
import com.evratix.thinksnsplus.data.beans.community.TopLabelBean
import app.common.utils.file.FileSizeFormatter
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.launch

class CreatePostViewModel : CommunitySearchViewModel() {

    /**
     * 上一页返回的话题
     * */
    var selectTopic: TopLabelBean? = null

    var bitmap: Bitmap? = null


    /**
     * 分享内容
     * */
    var report: ShareReportBean? = null

    /**
     * 分享内容
     * */
    var share: PostsBean? = null


    /**
     * 所有标签
     * */
    var labelData: List<TopLabelBean>? = null

    /**
     * 选中的标签
     * */
    var selectLabel: TopLabelBean? = null

    var listLocalMedia = mutableListOf<LocalMedia>()

    /**
     * 分享图片的path
     */
    var reportPath: String = ""

    /**
     * 发送创建帖子
     * true 成功
     * false 失败
     * */
    val mCreatePost = EventLiveData<Boolean>()

    val mCreateTopics = EventLiveData<TopLabelBean>()

    val mTopicsLiveData = EventLiveData<List<TopLabelBean>>()
    val mTopicsLoadMoreLiveData = EventLiveData<List<TopLabelBean>>()

    val mLabelLiveData = EventLiveData<List<TopLabelBean>>()


    /**
     * The loading indicator is shown synchronously, before the coroutine starts, so it appears
     * even if the action suspends at once.
     */
    fun createPost(context: Context, content: String) {
        showLoading("")
        viewModelScope.launch {
            createPostAction(this@CreatePostViewModel, context, content)
        }

    }

    fun createTopics(name: String) {
        showLoading("")
        viewModelScope.launch {
            createTopicsAction(this@CreatePostViewModel, name)
        }
    }

    /**
     * Differs from getLabelShowDialog only in which action it calls; both pass the same type
     * through unchanged.
     */
    fun getLabel(type: Int) {
        viewModelScope.launch {
            getLabelAction(this@CreatePostViewModel, type)
        }
    }

    fun getLabelShowDialog(type: Int) {
        viewModelScope.launch {
            getLabelShowDialogAction(this@CreatePostViewModel, type)
        }
    }

    /**
     * Pairs with getTopics: both take the same name argument, and each calls its own action.
     */
    fun getMoreTopics(name: String) {
        viewModelScope.launch {
            getMoreTopicsAction(this@CreatePostViewModel, name)
        }
    }
    //获取话题
    fun getTopics(name: String) {
        viewModelScope.launch {
            getTopicsAction(this@CreatePostViewModel, name)
        }
    }


    /**
     * Videos are checked at androidQToPath, where there is one (Android Q and later), rather than
     * the cut or compressed path. A null or empty path, or a missing file, counts as invalid;
     * otherwise the file must not exceed 300 MB.
     */
    fun isMediaSizeValid(localMedia: LocalMedia): Boolean {
        val mimeType = localMedia.mimeType
        val isVideo = mimeType.contains("video")
        // A video with a non-null androidQToPath is measured there. Otherwise the path comes from
        // getMediaPath, so a cropped but uncompressed video with no androidQToPath is measured at
        // its cutPath.
        var path: String? = getMediaPath(localMedia)
        if (isVideo && localMedia.androidQToPath != null) {
            path = localMedia.androidQToPath
        }

        if (path == null) {
            return false
        }
        val file = File(path)
        // The empty check comes first, so an empty path is rejected before the file system is
        // queried.
        if (TextUtils.isEmpty(path) || !file.exists()) {
            return false
        } else {
            // 文件不超过 300MB 时有效
            return !FileSizeFormatter.isFileSizeOver(path, "MB", 300)
        }
    }

    fun isVideo(item: LocalMedia): Boolean {
        val mimeType = item.mimeType
        return mimeType.contains("video")
    }

    fun getMediaPath(item: LocalMedia): String {
        // Cropped only (isCut true, isCompressed false) gives cutPath. Not compressed gives path,
        // because the second condition holds exactly when isCompressed is false. Any compressed
        // item gives compressPath, whether or not it was also cropped.
        var path = if (item.isCut && !item.isCompressed) {
            // 裁剪过
            item.cutPath
        } else if (!item.isCompressed && !(item.isCut && item.isCompressed)) {
            // 原图
            item.path
        } else {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            item.compressPath
        }
        if (path.startsWith("content://") && !item.isCut && !item.isCompressed) {
            // 原图的content地址，直接使用
            path = Uri.parse(path).toString()
        }
        return path
    }

    fun saveBitmap(context: Context, mybitmap: Bitmap, name: String): Boolean {
        // Images are written under the app-specific "ShareImg" directory.
        val sdcardPath: String = context.getExternalFilesDir("ShareImg").toString() + "/"

        val appdir = File(sdcardPath)
        if (!appdir.exists()) {
            appdir.mkdir()
        }
        val fileName = "$name.jpg";
        val file = File(sdcardPath + fileName)
        // An earlier file with the same name is deleted, so the new image replaces it.
        if (file.exists()) {
            file.delete()
        }
        try {
            // The use block closes the stream even when compress or flush throws.
            FileOutputStream(file).use { fos ->
                mybitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                fos.flush()
            }
            // 最后通知图库更新
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            val uri: Uri = Uri.fromFile(file);
            intent.data = uri;
            context.sendBroadcast(intent);
            return true;
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Reached after either caught exception has printed its stack trace, so any write failure
        // yields false.
        return false
    }
}
