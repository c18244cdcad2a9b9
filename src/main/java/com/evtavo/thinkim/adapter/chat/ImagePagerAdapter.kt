/*
 * Binds chat image messages to full-screen pager pages. Each picture is loaded from its local
 * path, from a saved copy of the remote file, or after downloading it to that saved location. Taps
 * and long presses go to the listener given to setFullImageClickListener. Glide loads are cleared
 * when a page's view is recycled.
 */
package com.evtavo.thinkim.adapter.chat

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evtavo.thinkim.R
import com.evtavo.thinkim.core.im.listener.DownListener
import common.im.core.chat.base.download.FileDownloader
import com.evtavo.thinkim.core.im.message.ChatMessage
import common.im.core.chat.base.storage.AppStorage
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ObjectUtils

class ImagePagerAdapter :BaseQuickAdapter<ChatMessage, BaseViewHolder>(R.layout.item_full_image_layout){
    private lateinit var fullImageClick : FullImageClickListener
    /**
     * Holds the view of the most recently bound item only; a download draws into the view of the
     * item it was started for, while that view still shows it.
     */
    private lateinit var imageView : ImageView
    /**
     * Loads the path with Glide and shows the placeholder drawable if loading fails;
     * DiskCacheStrategy.ALL caches both the source data and the decoded image on disk.
     */
    private fun showImage(view : ImageView,path:String){
        Glide.with(context)
            .load(path)
            .apply(RequestOptions().error(R.drawable.picture_image_placeholder))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(view)
    }

    override fun convert(holder: BaseViewHolder, item: ChatMessage) {
        imageView = holder.getView(R.id.iv_photo)
        val fileBody = item.fileBody()
        // A missing file body gives empty paths, which sends the item down the remote branch.
        val localPath = fileBody?.localPath() ?: ""
        val remoteUrl = fileBody?.remoteUrl() ?: ""
        if(localPath.isNotEmpty()){
            showImage(imageView,localPath)
        }else{
            // Remote images are kept in the storage directory under their file name
            var url = remoteUrl
            if(ObjectUtils.isNotEmpty(url)){
                // Keeps the last path segment with its leading slash, so a url ending in /a/b.jpg
                // gives /b.jpg, and then storagePath() followed by /b.jpg.
                url = url.substring(url.lastIndexOf("/"),url.length)
                url = "${AppStorage.storagePath()}$url"
            }
            if (FileUtils.getFileByPath(url).exists()) {
                showImage(imageView,url)
            } else {
                // Captured here because the imageView field is overwritten by the next bind, often
                // before the download finishes.
                val view = imageView
                // Downloads to the same storage path that is checked above, so a later bind finds
                // the file and skips the download.
                FileDownloader.download(remoteUrl, url, object : DownListener{
                    override fun onError(e: Throwable?) {

                    }

                    override fun onComplete() {
                        // Drawn only while the view still shows this item, not after a rebind.
                        if (getItemOrNull(holder.layoutPosition) == item) showImage(view,url)
                    }

                })
            }
        }

        imageView.setOnClickListener {
            fullImageClick?.onItemClick(item)
        }
        imageView.setOnLongClickListener {
            fullImageClick?.onItemLongClick(item)
            // The long press is reported as not consumed.
            false
        }
    }

    /**
     * Cancels any pending Glide load so it cannot draw into this view after the holder is reused
     * for another item.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        holder.getViewOrNull<ImageView>(R.id.iv_photo)?.let {
            Glide.with(context).clear(it)
        }
    }

    fun setFullImageClickListener(fullImageClick: FullImageClickListener):Unit{
        this.fullImageClick = fullImageClick
    }

    interface FullImageClickListener{
        fun onItemClick(item: ChatMessage)
        fun onItemLongClick(item: ChatMessage)
    }
}
