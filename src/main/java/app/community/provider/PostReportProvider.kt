/*
 * Binds a post row of view type 4 that shows a report. The shared converter fills the common
 * fields first. The preview image loads from preview_url with rounded corners and opens report_url
 * in CustomWEBActivity when tapped. When the post has a forward, its text appears in the report
 * area with the forward's author name coloured; otherwise that text is hidden and the area loses
 * its padding.
 */
package app.community.provider

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.us.bt200.R
import com.evratix.thinksnsplus.community.base.BaseCommentViewModel
import com.evratix.thinksnsplus.data.beans.community.PostsBean
import com.evratix.thinksnsplus.modules.settings.aboutus.CustomWEBActivity
import app.community.common.PostCommonConverter

class PostReportProvider(
    val callback: (PostsBean) -> Unit,
    val mViewModel: BaseCommentViewModel
) : BaseItemProvider<PostsBean>() {

    override val layoutId: Int
        get() = R.layout.adapter_report_provider

    override val itemViewType: Int
        get() = 4

    override fun convert(helper: BaseViewHolder, item: PostsBean) {
        PostCommonConverter().convert(context, item, helper, callback, mViewModel)

        val contentImg = helper.getView<ImageView>(R.id.iv_content)

        // The report default image is used both while loading and when the load fails, including
        // for a missing preview_url.
        Glide.with(context)
            .load(item.preview_url)
            .placeholder(R.mipmap.ic_report_default)
            .error(R.mipmap.ic_report_default)
            .transform(RoundedCorners(16))
            .into(contentImg)
        contentImg.setOnClickListener {
            CustomWEBActivity.start(context, item.report_url)
        }

        if (item.forward != null) {
            // The name prefix is built separately so its length marks where the coloured span
            // ends.
            val name = "@${item.forward.user.name}:"
            val content = "$name${item.forward.content}"
            val spannableStringBuilder = SpannableStringBuilder(content)
            // With a user named "Bo" and content "hi" the text is "@Bo:hi" and the span covers
            // indices 0 to 4, the four characters of "@Bo:", leaving the content in the default
            // colour.
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(context.resources.getColor(R.color.color_1E53D9)),
                0,
                name.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            helper.setText(R.id.tv_report_content, spannableStringBuilder)
            // A recycled row may come from a post without a forward: padding and text come back.
            val padding = context.resources.getDimensionPixelSize(R.dimen.community_report_padding)
            helper.getView<LinearLayout>(R.id.ll_report).setPadding(padding, padding, padding, padding)
            helper.setGone(R.id.tv_report_content, false)
        } else {
            val reportLayout = helper.getView<LinearLayout>(R.id.ll_report)
            reportLayout.setPadding(0, 0, 0, 0)
            helper.setGone(R.id.tv_report_content, true)
        }
    }

}
