package app.community.common

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evratix.baseproject.widget.textview.SpanTextViewWithEllipsize
import com.evratix.thinksnsplus.community.adapter.hepler.CommunityDetailsHelper
import com.evratix.thinksnsplus.community.base.BaseCommentViewModel
import com.evratix.thinksnsplus.data.beans.community.PostsBean
import com.evratix.thinksnsplus.modules.home.find.MyFindPersonalPageFragment
import com.us.bt200.R

/**
 * What every post row shows (author, content, topic, label, time, counts) and does: a tap hands
 * the post to the callback, a tap on the author opens the author's page.
 */
class PostCommonConverter {

    fun convert(context: Context, item: PostsBean, helper: BaseViewHolder, callback: (PostsBean) -> Unit, mViewModel: BaseCommentViewModel) {
        val details = CommunityDetailsHelper()
        details.bindUserInfo(context, item, helper.itemView, mViewModel)
        details.bindPostMeta(context, item, helper.itemView)
        helper.setText(R.id.tv_comment_count, item.comment_count.toString())
        helper.itemView.setOnClickListener { callback(item) }
        helper.getView<android.view.View>(R.id.iv_posts_avatar).setOnClickListener {
            MyFindPersonalPageFragment.startActivityByUserId(context, item.user.user_id)
        }
    }

    /** The content, cut to maxLength characters. */
    fun setContentText(textView: TextView, context: Context, content: String, maxLength: Int) {
        textView.text = if (content.length > maxLength) content.substring(0, maxLength) + "…" else content
    }

    /** The content in at most maxLines lines, ending in an ellipsis when cut. */
    fun setContentText(textView: SpanTextViewWithEllipsize, context: Context, content: String, maxLines: Int, ellipsize: Boolean) {
        textView.maxLines = maxLines
        textView.ellipsize = if (ellipsize) TextUtils.TruncateAt.END else null
        textView.text = content
    }
}
