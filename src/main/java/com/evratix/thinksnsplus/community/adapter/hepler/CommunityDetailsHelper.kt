/*
 * Binds one community post into the view tree passed in as holderWarp, finding every widget by its
 * R id. bindPost hides all the type sections first, then fills in the author, content, topic,
 * label and counters, and then picks one binder by bean.type: 1 goes to the image grid, 2 to
 * video, 3 to file, 4 to report and 5 to the forwarded-post box. Each binder makes only its own
 * section visible again. Images load through Glide with placeholder and error drawables. Click
 * handlers build an Intent with a Bundle to open detail, topic, preview, web or login screens. The
 * class keeps no state, and setViewGone and setTextById are the shared helpers the binders go
 * through.
 */
package com.evratix.thinksnsplus.community.adapter.hepler

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.community.common.PostCommonConverter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.klinker.android.link_builder.Link
import com.klinker.android.link_builder.LinkMetadata
import com.us.bt200.R
import com.evratix.baseproject.impl.photoselector.ImageBean
import com.evratix.baseproject.widget.textview.SpanTextViewWithEllipsize
import com.evratix.common.utils.DeviceUtils
import com.evratix.common.utils.TimeUtils
import com.evratix.thinksnsplus.community.ArticleDetailMdActivity
import com.evratix.thinksnsplus.community.ForwardDetailActivity
import com.evratix.thinksnsplus.community.TopicDetailActivity
import com.evratix.thinksnsplus.community.adapter.ImageAdapter
import com.evratix.thinksnsplus.community.base.BaseCommentViewModel
import com.evratix.thinksnsplus.data.beans.community.PostFileBean
import com.evratix.thinksnsplus.data.beans.community.PostsBean
import com.evratix.thinksnsplus.modules.gallery.preview.ImagePreviewActivity
import com.evratix.thinksnsplus.modules.login.LoginActivityNew

import java.io.Serializable
import java.util.regex.Pattern

/**
 * Holds no fields, so one instance can bind any number of views in turn. Each method reads only
 * the bean and views it is given.
 */
class CommunityDetailsHelper {
    /**
     * hideContentViews must run before the type switch, so a view that earlier showed another post
     * type keeps none of that type's sections. Any type outside 1..5 leaves all six sections
     * hidden and binds only the header, meta and comment count. For example, type 4 reveals only
     * iv_report.
     */
    fun bindPost(context:Context, bean: PostsBean, holderWarp: View, mViewModel: BaseCommentViewModel) {
        hideContentViews(holderWarp)
        bindUserInfo(context,bean,holderWarp, mViewModel)
        bindPostMeta(context,bean,holderWarp)
        // The raw count goes in as text, so a comment_count of 12 shows as "12".
        holderWarp.findViewById<TextView>(R.id.tv_comment_count).text = bean.comment_count.toString()
        when(bean.type){
            1->{
                bindImageGrid(context,bean,holderWarp)
            }
            2->{
                bindVideoPost(context,bean,holderWarp)
            }
            3->{
                bindFilePost(context,bean,holderWarp)
            }
            4->{
                bindReportPost(context,bean,holderWarp)
            }
            5->{
                bindForwardPost(context,bean,holderWarp)
            }
        }
    }

    /**
     * Everything here runs only when bean.user is non-null. With a null user, the avatar, name,
     * VIP badge and content are left as the view last held them.
     */
    fun bindUserInfo(context:Context, bean: PostsBean, holderWarp: View, mViewModel: BaseCommentViewModel) {
        if (bean.user != null) {
            Glide.with(context)
                .load(bean.user.avatar)
                .placeholder(R.mipmap.pic_default_secret)
                .error(R.mipmap.pic_default_secret)
                .transform(CircleCrop())
                .into(holderWarp.findViewById<ImageView>(R.id.iv_posts_avatar))
            (holderWarp.findViewById<TextView>(R.id.tv_post_username)).text = bean.user.name
            // The badge is hidden when is_vip() is false and shown when it is true.
            setViewGone(holderWarp, R.id.iv_vip, !bean.user.is_vip())
            val isEmptyContent =
                TextUtils.isEmpty(bean.content)
            // The content view is hidden when content is empty.
            setViewGone(holderWarp, R.id.tv_content, isEmptyContent)
            with(holderWarp.findViewById<TextView>(R.id.tv_content)) {
                if (!isEmptyContent) PostCommonConverter().setContentText(this,context, bean.content, 100) else { this.visibility = View.GONE }
            }
        }
    }
    /**
     * Resets every child of the shared-post box to GONE, so each file_type branch in the share
     * binders only has to reveal the views it fills.
     */
    fun hideShareViews(holderWarp: View) {
        setViewGone(holderWarp, R.id.tv_share_content, true)
        setViewGone(holderWarp, R.id.rl_share_content, true)
        setViewGone(holderWarp, R.id.iv_share_content, true)
        setViewGone(holderWarp, R.id.iv_share_start, true)
        setViewGone(holderWarp, R.id.iv_share_report, true)
        setViewGone(holderWarp, R.id.ll_share_file, true)
        setViewGone(holderWarp, R.id.ll_more_pic, true)
    }

    /**
     * Hides the six mutually exclusive sections, one per post type. bindPost calls this before the
     * type switch picks which one to show.
     */
    fun hideContentViews(holderWarp: View) {
        setViewGone(holderWarp, R.id.iv_report, true)
        setViewGone(holderWarp, R.id.rl_iv_all, true)
        setViewGone(holderWarp, R.id.iv_content, true)
        setViewGone(holderWarp, R.id.rl_video_content, true)
        setViewGone(holderWarp, R.id.ll_file, true)
        setViewGone(holderWarp, R.id.ll_share, true)
    }


    /**
     * Fills the shared-post box from bean.forward, the nested post, instead of from bean itself.
     * ll_share is shown first and its children are then reset by hideShareViews.
     */
    fun bindForwardPost(context:Context,bean: PostsBean,holderWarp: View) {
        setViewGone(holderWarp, R.id.ll_share, false)
        hideShareViews(holderWarp)
        // For a forwarded author "A" with content "Hi", this gives "@A: Hi". A null forward user
        // is printed by the string template as "@null: Hi".
        val shareContent = "@${bean.forward.user?.name}: ${bean.forward.content}"
        PostCommonConverter().setContentText(holderWarp.findViewById<SpanTextViewWithEllipsize>(R.id.tv_share_content),context, shareContent, 3, true)
        // A tap on the box opens ArticleDetailMdActivity with the forwarded post when
        // context.sp.token is not empty; otherwise it sends the user to login.
        holderWarp.findViewById<View>(R.id.ll_share).setOnClickListener {
            if (!TextUtils.isEmpty(context.sp.token)) {
                val intent = Intent(context, ArticleDetailMdActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelable(BUNDLE_DATA_TAG, bean.forward)
                intent.putExtras(bundle)
                context.startActivity(intent)
            } else {
                LoginActivityNew.toLogin(context)
            }
        }

        // A tap on the text opens ForwardDetailActivity with the outer bean, not the forwarded
        // one. Unlike the box click, this path makes no token check.
        holderWarp.findViewById<View>(R.id.tv_share_content).setOnClickListener(object :NoDoubleClickListener(){
            override fun onNoDoubleClick(v: View?) {
            val intent = Intent(context, ForwardDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable(BUNDLE_DATA_TAG, bean)
            intent.putExtras(bundle)
            context.startActivity(intent)
            }
        })
        // Only the first file's file_type picks the layout, so a mixed list is shown in the style
        // of its first entry. A null or empty list skips all three branches.
        val files = bean.forward.post_file
        if (files!= null&&files.isNotEmpty()){
            when(files[0].file_type){
                1->{
                    // Image files use the thumbnail strip, so the video container stays hidden.
                    setViewGone(holderWarp, R.id.rl_share_content, true)
                    bindImageThumbnails(holderWarp, files,context,bean)
                }
                2->{
                    setViewGone(holderWarp, R.id.iv_share_content, false)
                    setViewGone(holderWarp, R.id.rl_share_content, false)
                    setViewGone(holderWarp, R.id.iv_share_start, false)
                    // The forwarded cover wins. Without one, files[1] is used only when at least
                    // two files exist. With one file and no cover, no load starts and the image
                    // view shows whatever drawable it held before.
                    if (!TextUtils.isEmpty(bean.forward.cover)){
                        Glide.with(context)
                            .load(bean.forward.cover)
                            .placeholder(R.mipmap.ic_default_pic)
                            .error(R.mipmap.ic_default_pic)
                            .transform(RoundedCorners(10))
                            .into(holderWarp.findViewById<ImageView>(R.id.iv_share_content))
                    }else{
                        if (files.size>1){
                            Glide.with(context)
                                .load(files[1].url)
                                .placeholder(R.mipmap.ic_default_pic)
                                .error(R.mipmap.ic_default_pic)
                                .transform(RoundedCorners(10))
                                .into(holderWarp.findViewById<ImageView>(R.id.iv_share_content))
                        }
                    }

                }
                3->{
                    // File posts show just a row with the forwarded post's title; the file list
                    // itself is not read here.
                    setViewGone(holderWarp, R.id.ll_share_file, false)
                    setTextById(holderWarp, R.id.tv_share_file_name, bean.forward.title)

                }
            }
        }
        // Whether the report preview appears depends on report_url, but the image loaded is
        // preview_url. So a post with a report_url and no preview_url shows the error drawable.
        if (!TextUtils.isEmpty(bean.forward.report_url)){
            setViewGone(holderWarp, R.id.iv_share_report, false)
            Glide.with(context)
                .load(bean.forward.preview_url)
                .placeholder(R.mipmap.ic_report_default)
                .error(R.mipmap.ic_report_default)
                .transform(RoundedCorners(16))
                .into(holderWarp.findViewById<ImageView>(R.id.iv_share_report))
            holderWarp.findViewById<View>(R.id.iv_share_report)
                .setOnClickListener { }
        }
    }

    /**
     * Mirrors bindForwardPost, but reads the bean's own fields, so a post can be shown as a share
     * box. The video cover here is center-cropped before the corners are rounded.
     */
    fun bindSharePost(context:Context,bean: PostsBean,holderWarp: View) {
        setViewGone(holderWarp, R.id.ll_share, false)
        hideShareViews(holderWarp)
        val shareContent = "@${bean.user?.name}: ${bean.content}"
        PostCommonConverter().setContentText(holderWarp.findViewById<SpanTextViewWithEllipsize>(R.id.tv_share_content),context, shareContent, 3, true)
        holderWarp.findViewById<View>(R.id.ll_share).setOnClickListener {
            // As in the forward box, opening the article needs a non-empty context.sp.token;
            // otherwise the login screen opens.
            if (!TextUtils.isEmpty(context.sp.token)) {
                val intent = Intent(context, ArticleDetailMdActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelable(BUNDLE_DATA_TAG, bean)
                intent.putExtras(bundle)
                context.startActivity(intent)
            } else {
                LoginActivityNew.toLogin(context)
            }
        }
        // Choosing the layout by the first file's file_type works as in bindForwardPost. Type 1
        // leaves rl_share_content hidden only because hideShareViews already hid it.
        val files = bean.post_file
        if (!files.isNullOrEmpty()){
            when(files[0].file_type){
                1->bindImageThumbnails(holderWarp, files,context,bean)
                2->{
                    setViewGone(holderWarp, R.id.iv_share_content, false)
                    setViewGone(holderWarp, R.id.rl_share_content, false)
                    setViewGone(holderWarp, R.id.iv_share_start, false)
                    if (!TextUtils.isEmpty(bean.cover)){
                        Glide.with(context)
                            .load(bean.cover)
                            .placeholder(R.mipmap.ic_default_pic)
                            .error(R.mipmap.ic_default_pic)
                            .transform(CenterCrop(),RoundedCorners(10))
                            .into(holderWarp.findViewById<ImageView>(R.id.iv_share_content))
                    }else{
                        if (files.size>1){
                            Glide.with(context)
                                .load(files[1].url)
                                .placeholder(R.mipmap.ic_default_pic)
                                .error(R.mipmap.ic_default_pic)
                                .transform(CenterCrop(),RoundedCorners(10))
                                .into(holderWarp.findViewById<ImageView>(R.id.iv_share_content))
                        }
                    }

                }
                3->{
                    setViewGone(holderWarp, R.id.ll_share_file, false)
                    setTextById(holderWarp, R.id.tv_share_file_name, bean.title)
                }
            }
        }
        if (!TextUtils.isEmpty(bean.report_url)){
            setViewGone(holderWarp, R.id.iv_share_report, false)
            Glide.with(context)
                .load(bean.preview_url)
                .placeholder(R.mipmap.ic_report_default)
                .error(R.mipmap.ic_report_default)
                .transform(RoundedCorners(16))
                .into(holderWarp.findViewById<ImageView>(R.id.iv_share_report))
            holderWarp.findViewById<View>(R.id.iv_share_report)
                .setOnClickListener { }
        }
    }

    /**
     * Shows the report preview image with 16-pixel rounded corners.
     */
    fun bindReportPost(context:Context,bean: PostsBean,holderWarp: View) {
        setViewGone(holderWarp, R.id.iv_report, false)
        val iv_report = holderWarp.findViewById<ImageView>(R.id.iv_report)
        Glide.with(context)
            .load(bean.preview_url)
            .placeholder(R.mipmap.ic_report_default)
            .error(R.mipmap.ic_report_default)
            .transform(RoundedCorners(16))
            .into(iv_report)
        // A tap opens report_url through webPageOf. When report_url is empty, the tap does
        // nothing.
        iv_report.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                if (!TextUtils.isEmpty(bean.report_url)){
                    webPageOf(context, bean.report_url)
                }
            }
        })
    }

    /**
     * Shows the file row with the post title. A tap opens ArticleDetailMdActivity with the whole
     * bean, and unlike the share box there is no token check.
     */
    fun bindFilePost(context:Context,bean: PostsBean,holderWarp: View) {
        setViewGone(holderWarp, R.id.ll_file, false)
        setTextById(holderWarp, R.id.tv_file_name,bean.title)
        holderWarp.findViewById<View>(R.id.ll_file).setOnClickListener {
            val intent = Intent(context, ArticleDetailMdActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable(BUNDLE_DATA_TAG, bean)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Shows the video container and picks its cover: bean.cover if it is non-empty, else
     * files[1].url when there are at least two files. A null or empty list starts no load.
     */
    fun bindVideoPost(context:Context,bean: PostsBean,holderWarp: View) {
        setViewGone(holderWarp, R.id.rl_video_content, false)
        val iv_video_content = holderWarp.findViewById<ImageView>(R.id.iv_video_content)
        val files = bean.post_file
        if (files != null){
            if (files.size > 0) {
                if (!TextUtils.isEmpty(bean.cover)){
                    Glide
                        .with(context)
                        .load(bean.cover)
                        .placeholder(R.drawable.shape_default_image)
                        .transform(CenterCrop(),RoundedCorners(10))
                        .error(R.drawable.shape_default_image)
                        .into(iv_video_content)
                }else{
                    if (files.size>1){
                        Glide.with(context)
                            .load(files[1].url)
                            .placeholder(R.drawable.shape_default_image)
                            .error(R.drawable.shape_default_image)
                            .transform(CenterCrop(),RoundedCorners(10))
                            .into(iv_video_content)
                    }
                }
            }
        }
        // The click listener is set even when the file list is empty or missing, and the preview
        // then opens with an empty list.
        iv_video_content.setOnClickListener {
            // Always opens the preview at index 0 of the post's file list.
            showImagePreview(bean, 0,context)
        }
    }

    /**
     * Turns every entry of post_file into an ImageBean carrying its url and fileable_id, in list
     * order. A null list becomes an empty one. position is passed through unchanged as the start
     * index.
     */
    fun showImagePreview(bean:PostsBean, position: Int,context: Context) {
        val imageInfoList = bean.post_file.orEmpty().map { item->
            ImageBean().apply {
                val location = IntArray(2)
                imageViewX = location[0]
                imageViewY = location[1] - DeviceUtils.getStatuBarHeight(context)
                imgUrl = item.url
                storage_id = item.fileable_id
            }
        }
        val intent = Intent(context, ImagePreviewActivity::class.java)
        val bundle = Bundle()
        // The list from map is an ArrayList, which is Serializable at runtime, so the cast
        // succeeds. "IMAGE_INFO" and "CURRENT_ITEM" are the keys under which the list and the
        // start index travel.
        bundle.putSerializable("IMAGE_INFO", imageInfoList as Serializable)
        bundle.putInt("CURRENT_ITEM", position)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    /**
     * Fills a strip of up to three thumbnails, with a "+N" count for any further images. Every
     * thumbnail is center-cropped and given 10-pixel rounded corners.
     */
    fun bindImageThumbnails(holderWarp: View,files:List<PostFileBean>,context: Context,bean: PostsBean) {
        setViewGone(holderWarp, R.id.ll_more_pic, false)
        val iv_1 = holderWarp.findViewById<ImageView>(R.id.iv_1)
        val iv_2 = holderWarp.findViewById<ImageView>(R.id.iv_2)
        val iv_3 = holderWarp.findViewById<ImageView>(R.id.iv_3)
        val tv_more_img = holderWarp.findViewById<TextView>(R.id.tv_more_img)

        // A single file fills only the first thumbnail; the second and third views and the count
        // are hidden, so a recycled view keeps no images of another post.
        if (files.size == 1) {
            Glide
                .with(context)
                .load(files[0].url)
                .placeholder(R.mipmap.ic_default_pic)
                .error(R.mipmap.ic_default_pic)
                .transform(CenterCrop(),RoundedCorners(10))
                .into(iv_1)
            // With one file, the second and third thumbnails and the count are hidden, so a reused
            // view keeps no images from a longer list.
            setViewGone(holderWarp, R.id.iv_2, true)
            setViewGone(holderWarp, R.id.iv_3, true)
            setViewGone(holderWarp, R.id.tv_more_img, true)
        } else if (files.size > 0) {
            Glide
                .with(context)
                .load(files[0].url)
                .placeholder(R.mipmap.ic_default_pic)
                .error(R.mipmap.ic_default_pic)
                .transform(CenterCrop(),RoundedCorners(10))
                .into(iv_1)
            Glide
                .with(context)
                .load(files[1].url)
                .placeholder(R.mipmap.ic_default_pic)
                .error(R.mipmap.ic_default_pic)
                .transform(CenterCrop(),RoundedCorners(10))
                .into(iv_2)
            // Two or more files always fill two thumbnails. The third one is hidden here and
            // revealed again only by the size branches below.
            setViewGone(holderWarp, R.id.iv_2, false)
            setViewGone(holderWarp, R.id.iv_3, true)
            // Two files reach the else branch, which hides the count and leaves iv_3 hidden.
            when {
                files.size == 3 -> {

                    Glide
                        .with(context)
                        .load(files[2].url)
                        .placeholder(R.mipmap.ic_default_pic)
                        .error(R.mipmap.ic_default_pic)
                        .transform(CenterCrop(),RoundedCorners(10))
                        .into(iv_3)
                    setViewGone(holderWarp, R.id.iv_3, false)
                    setViewGone(holderWarp, R.id.tv_more_img, true)
                }
                files.size > 3 -> {
                    Glide
                        .with(context)
                        .load(files[2].url)
                        .placeholder(R.mipmap.ic_default_pic)
                        .error(R.mipmap.ic_default_pic)
                        .transform(CenterCrop(),RoundedCorners(10))
                        .into(iv_3)
                    setViewGone(holderWarp, R.id.iv_3, false)
                    setViewGone(holderWarp, R.id.tv_more_img, false)
                    // The count is the number of files beyond the three shown. For example, 7
                    // files give "+4".
                    tv_more_img.text = "+" + (files.size - 3)
                }
                else -> setViewGone(holderWarp, R.id.tv_more_img, true)
            }
            setViewGone(holderWarp, R.id.ll_more_pic, false)
        }

        // Opens the image preview at the given position
        val action = { position: Int -> showImagePreview(bean, position, context) }
        // The listeners are set whatever the list size, and each opens the preview at the index
        // its slot stands for. A tap on the "+N" count starts at the fourth image, index 3.
        iv_1.setOnClickListener { action(0) }
        iv_2.setOnClickListener { action(1) }
        iv_3.setOnClickListener { action(2) }
        tv_more_img.setOnClickListener { action(3) }
    }

    /**
     * One file goes into the single large image view. Any other size, zero included, goes to a
     * three-column grid driven by ImageAdapter. A null list reveals neither view, since
     * hideContentViews already hid both.
     */
    fun bindImageGrid(context:Context,bean: PostsBean, holderWarp: View) {
        val iv_content = holderWarp.findViewById<ImageView>(R.id.iv_content)
        val rl_iv_all = holderWarp.findViewById<RecyclerView>(R.id.rl_iv_all)
        val files = bean.post_file
        if (files != null){
            if (files.size == 1) {
                Glide
                    .with(context)
                    .load(files[0].url)
                    .placeholder(R.mipmap.ic_default_pic)
                    .error(R.mipmap.ic_default_pic)
                    .transform(RoundedCorners(10))
                    .into(iv_content)
                // Exactly one of iv_content and rl_iv_all is made visible in each branch.
                setViewGone(holderWarp, R.id.iv_content, false)
                setViewGone(holderWarp, R.id.rl_iv_all, true)
                iv_content.setOnClickListener {
                    showImagePreview(bean, 0,context)
                }
            } else {
                setViewGone(holderWarp, R.id.iv_content, true)
                setViewGone(holderWarp, R.id.rl_iv_all, false)
                // The layout manager, caching settings, animator and a new adapter are all set
                // again on every bind. So the grid always reflects the current file list.
                rl_iv_all.layoutManager = GridLayoutManager(context, 3)
                rl_iv_all.setHasFixedSize(true)
                rl_iv_all.setItemViewCacheSize(10)
                rl_iv_all.isDrawingCacheEnabled = true
                rl_iv_all.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
                rl_iv_all.itemAnimator = DefaultItemAnimator()
                rl_iv_all.adapter = ImageAdapter(files)
            }
        }
    }



    /**
     * Shows only the first topic and the first label. When a list is null or empty, its view is
     * hidden.
     */
    fun bindPostMeta(context:Context,bean: PostsBean, holderWarp: View) {
        if (bean.topics != null && !bean.topics.isEmpty()) {
            setTextById(holderWarp, R.id.tv_topic,bean.topics[0].topic_name)
            setViewGone(holderWarp, R.id.ll_topic, false)
        } else {
            setViewGone(holderWarp, R.id.ll_topic, true)
        }

        if (bean.labels != null && !bean.labels.isEmpty()) {
            setTextById(holderWarp, R.id.tv_label,bean.labels[0].name)
            setViewGone(holderWarp, R.id.tv_label, false)
        } else {
            setViewGone(holderWarp, R.id.tv_label, true)
        }

        // bean.time is formatted by TimeUtils.getTimeFormat. The view and forward counts go into
        // string resources as decimal text.
        setTextById(holderWarp, R.id.tv_time,TimeUtils.getTimeFormat(bean.time))
        setTextById(holderWarp, R.id.tv_views, context.getString(R.string.community_view, bean.view_count.toString()))
        setTextById(holderWarp, R.id.tv_forward, context.getString(R.string.community_forward, bean.forward_count.toString()))
        // bean.topics[0] is read when the tap happens, not at bind time. The listener is attached
        // even when there is no topic, but ll_topic is then hidden.
        holderWarp.findViewById<View>(R.id.ll_topic).setOnClickListener {
            val intent = Intent(context, TopicDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable(BUNDLE_DATA_TAG, bean.topics[0])
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Maps a true flag to GONE and a false flag to VISIBLE; INVISIBLE is never used. The id must
     * exist under holderWarp, or reading the view's visibility throws.
     */
    fun setViewGone(
        holderWarp: View,
        resId: Int,
        gone: Boolean
    ) {
        holderWarp.findViewById<View>(resId).visibility =
            if (gone) View.GONE else View.VISIBLE
    }

    /**
     * text is a non-null String, so a null value passed in from a bean field fails Kotlin's
     * parameter null check instead of clearing the view.
     */
    fun setTextById(
        holderWarp: View,
        resId: Int,
        text: String
    ) {
        (holderWarp.findViewById<TextView>(resId)).text = text
    }

    /**
     * create Link style
     *
     * @param content The source string
     * @return Return a link style list
     */
    fun createLinks(context: Context, content: String): MutableList<Link>? {
        // The returned list is never null, even though the declared type allows it. It holds
        // either one entry or two.
        val links: MutableList<Link> = mutableListOf()

        // The match is case-sensitive and looks for the literal phrase. Without it, only the
        // mention pattern is added.
        if (content.contains("View Links")) {
            val link = Link("View Links")
            // The link uses the theme color normally and general_for_hint while highlighted, at
            // 0.8 alpha. A tap passes the clicked text to webPageOf.
            link.setTextColor(ContextCompat.getColor(context,R.color.themeColor))
                .setLinkMetadata(
                    LinkMetadata.builder().putSerializableObj("zhiyi.common.metadata.type",LinkMetadata.SpanType.NET_SITE).build()
                )
                .setTextColorOfHighlightedLink(
                    ContextCompat.getColor(
                        context,R.color.general_for_hint
                    )
                )
                .setHighlightAlpha(.8f)
                .setOnClickListener { clickedText -> webPageOf(context, clickedText) }
                .setOnLongClickListener { }
                .setUnderlined(false)
            links.add(link)
        }
        links.add(
            Link(Pattern.compile("(?<=\u00AD)(@[^\\.\\/\\s\u00AD]+)(?=\u00AD)"))
                .setTextColor(
                    ContextCompat.getColor(
                        context,R.color.important_for_theme
                    )
                )
                .setUnderlined(false)
                .setOnClickListener { }
                .setTextColorOfHighlightedLink(
                    ContextCompat.getColor(
                        context,R.color.important_for_content
                    )
                )
        )
        return links
    }

}
