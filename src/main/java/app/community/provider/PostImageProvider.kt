/*
 * Binds a post row of view type 1 that shows image attachments in one of two layouts: a single
 * large image when the post has exactly one file, or a strip of up to three thumbnails with a "+N"
 * overlay when it has more. Each image view and the overlay get tap handlers that call openPreview
 * with the index of the image they stand for. openPreview turns every attachment into an ImageBean
 * and starts ImagePreviewActivity at that index. A post with no files hides both layouts.
 */
package app.community.provider

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.us.bt200.R
import com.evratix.baseproject.impl.photoselector.ImageBean
import com.evratix.common.utils.DeviceUtils
import com.evratix.thinksnsplus.community.base.BaseCommentViewModel
import com.evratix.thinksnsplus.data.beans.community.PostsBean
import com.evratix.thinksnsplus.modules.gallery.preview.ImagePreviewActivity
import app.community.common.PostCommonConverter

class PostImageProvider(
    val callback: (PostsBean) -> Unit,
    val mViewModel: BaseCommentViewModel
) : BaseItemProvider<PostsBean>() {

    override val layoutId: Int
        get() = R.layout.adapter_img_provider

    override val itemViewType: Int
        get() = 1

    override fun convert(helper: BaseViewHolder, item: PostsBean) {
        PostCommonConverter().convert(context, item, helper, callback, mViewModel)

        val contentImg = helper.getView<ImageView>(R.id.iv_content)
        val image1: ImageView = helper.getView(R.id.iv_1)
        val image2: ImageView = helper.getView(R.id.iv_2)
        val image3: ImageView = helper.getView(R.id.iv_3)
        val tvMoreImg: TextView = helper.getView(R.id.tv_more_img)

        // Runs only for a non-null list; an empty list matches neither branch but still gets the
        // click listeners, and the check at the end hides both layouts.
        item.post_file?.let {
            if (it.size == 1) {
                Glide.with(context)
                    .load(it[0].url)
                    .placeholder(R.mipmap.ic_default_pic)
                    .error(R.mipmap.ic_default_pic)
                    .transform(CenterCrop(), RoundedCorners(10))
                    .into(contentImg)

                helper.setGone(R.id.iv_content, false)
                helper.setGone(R.id.ll_more_pic, true)
            } else if (it.size > 0) {
                Glide.with(context)
                    .load(it[0].url)
                    .placeholder(R.mipmap.ic_default_pic)
                    .error(R.mipmap.ic_default_pic)
                    .transform(CenterCrop(), RoundedCorners(10))
                    .into(image1)
                Glide.with(context)
                    .load(it[1].url)
                    .placeholder(R.mipmap.ic_default_pic)
                    .error(R.mipmap.ic_default_pic)
                    .transform(CenterCrop(), RoundedCorners(10))
                    .into(image2)
                // The third thumbnail is hidden first and shown again only by the three-or-more
                // branches, so a row with two files never shows the third image of a recycled
                // holder.
                helper.setVisible(R.id.iv_3, false)
                if (it.size == 3) {
                    Glide.with(context)
                        .load(it[2].url)
                        .placeholder(R.mipmap.ic_default_pic)
                        .error(R.mipmap.ic_default_pic)
                        .transform(CenterCrop(), RoundedCorners(10))
                        .into(image3)
                    helper.setVisible(R.id.iv_3, true)
                    helper.setGone(R.id.tv_more_img, true)
                } else if (it.size > 3) {
                    Glide.with(context)
                        .load(it[2].url)
                        .placeholder(R.mipmap.ic_default_pic)
                        .error(R.mipmap.ic_default_pic)
                        .transform(CenterCrop(), RoundedCorners(10))
                        .into(image3)
                    helper.setVisible(R.id.iv_3, true)
                    helper.setGone(R.id.tv_more_img, false)
                    // With 7 files the strip shows files 0 to 2 and the overlay reads "+4", the
                    // count of files beyond the three shown.
                    tvMoreImg.text = "+${it.size - 3}"
                } else {
                    // Exactly two files hide the overlay too (three hide it above); a recycled
                    // holder could otherwise keep an old count.
                    helper.setGone(R.id.tv_more_img, true)
                }
                // In the multi-image layout the single large view is hidden and the thumbnail
                // strip is shown.
                helper.setGone(R.id.iv_content, true)
                helper.setGone(R.id.ll_more_pic, false)
            }
            // Listeners are set on all five views on every bind with a non-null list, replacing
            // any left on a recycled holder.
            contentImg.setOnClickListener {
                openPreview(item, 0)
            }
            image1.setOnClickListener {
                openPreview(item, 0)
            }
            image2.setOnClickListener {
                openPreview(item, 1)
            }
            image3.setOnClickListener {
                openPreview(item, 2)
            }
            // The overlay opens the preview at the same index as the third thumbnail.
            tvMoreImg.setOnClickListener {
                openPreview(item, 2)
            }
        }

        // Catches both a null list and an empty one, neither of which reached a layout branch
        // above.
        if (item.post_file.isNullOrEmpty()) {
            helper.setGone(R.id.iv_content, true)
            helper.setGone(R.id.ll_more_pic, true)
        }
    }

    /**
     * Builds one ImageBean per attachment in list order, so position picks the same file the
     * tapped view loaded.
     */
    fun openPreview(item: PostsBean, position: Int) {
        val images = arrayListOf<ImageBean>()

        item.post_file.forEach {
            val imageBean = ImageBean()
            // Nothing fills location, so imageViewX is 0 and imageViewY is the negated status bar
            // height.
            val location = IntArray(2)
            imageBean.imageViewX = location[0]
            imageBean.imageViewY = location[1] - DeviceUtils.getStatuBarHeight(context)
            imageBean.imgUrl = it.url
            // The bean's storage_id is taken from the attachment's fileable_id.
            imageBean.storage_id = it.fileable_id

            images.add(imageBean)
        }

        val intent = Intent(context, ImagePreviewActivity::class.java)
        val bundle = Bundle()
        // 要保存的每个ImageInfo
        bundle.putSerializable("IMAGE_INFO", images)
        // 保存起始的位置
        bundle.putInt("CURRENT_ITEM", position)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

}
