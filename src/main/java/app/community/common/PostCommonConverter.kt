package app.community.common

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.community.menu.CommentMenu
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.baseproject.widget.textview.SpanTextViewWithEllipsize
import com.evratix.thinksnsplus.community.adapter.hepler.CommunityDetailsHelper
import com.evratix.thinksnsplus.community.base.BaseCommentViewModel
import com.evratix.thinksnsplus.data.beans.community.PostsBean
import com.evratix.thinksnsplus.modules.home.find.MyFindPersonalPageFragment
import com.us.bt200.R

/**
 * What every post row shows (author, content, topic, label, time, counts) and does: a tap hands
 * the post to the callback, a tap on the author opens the author's page; a long press opens the
 * post's menu, or on the author the user's menu.
 */
class PostCommonConverter {

    fun convert(context: Context, item: PostsBean, helper: BaseViewHolder, callback: (PostsBean) -> Unit, mViewModel: BaseCommentViewModel) {
        val details = CommunityDetailsHelper()
        details.bindUserInfo(context, item, helper.itemView, mViewModel)
        details.bindPostMeta(context, item, helper.itemView)
        helper.setText(R.id.tv_comment_count, item.comment_count.toString())
        // A tap hands the post to the caller rather than opening anything here.
        helper.itemView.setOnClickListener { callback(item) }
        helper.itemView.setOnLongClickListener {
            showPostMenu(context, item, mViewModel)
            // Returning true consumes the long press, so no tap follows it.
            true
        }
        val avatar = helper.getView<View>(R.id.iv_posts_avatar)
        avatar.setOnClickListener { MyFindPersonalPageFragment.startActivityByUserId(context, item.user.user_id) }
        avatar.setOnLongClickListener {
            // Your own avatar gets no menu, but the press is still consumed.
            if (item.user.user_id != AppApplication.getMyUserId()) {
                CommentMenu().showUserMenu(context, item.user.user_id.toInt(), mViewModel)
            }
            true
        }
    }

    /** The long-press menu of a post: delete or copy your own; copy, report or block another's. */
    fun showPostMenu(context: Context, item: PostsBean, mViewModel: BaseCommentViewModel) {
        if (item.user.user_id == AppApplication.getMyUserId()) {
            // Null content is passed on as an empty string, so the menu always has text to copy.
            CommentMenu().showDeleteOrCopyPostMenu(context, item.content ?: "", mViewModel, 1, item.id)
        } else {
            CommentMenu().showPostMenu(context, item.content ?: "", item.user.name, mViewModel, item.id, item.user.user_id.toInt())
        }
    }

    /** The content, cut to maxLength characters. */
    fun setContentText(textView: TextView, context: Context, content: String, maxLength: Int) {
        // maxLength counts UTF-16 chars, and the ellipsis adds one. For example, 10 chars with
        // maxLength 8 give 8 chars plus "…".
        textView.text = if (content.length > maxLength) content.substring(0, maxLength) + "…" else content
    }

    /** The content in at most maxLines lines, ending in an ellipsis when cut. */
    fun setContentText(textView: SpanTextViewWithEllipsize, context: Context, content: String, maxLines: Int, ellipsize: Boolean) {
        textView.maxLines = maxLines
        // Without ellipsize, text past maxLines is cut with no mark.
        textView.ellipsize = if (ellipsize) TextUtils.TruncateAt.END else null
        textView.text = content
    }
}
