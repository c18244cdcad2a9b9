/*
 * Builds bottom-sheet action menus for community posts, comments and users with XPopup. Each
 * tapped row position maps to one of four actions: a clipboard copy, a delete confirmation, a
 * report screen, or a block call on the supplied BaseCommentViewModel. Every menu builds a label
 * array and an icon array in the same order, and the onSelect position indexes both, so reordering
 * one array without the other and the when branches changes what a row does. The clipboard manager
 * is fetched on the first menu call that checks for it and is reused by later calls on the same
 * instance. Delete rows never call the view model directly; they go through showVipTip, and delete
 * runs only from that dialog's listener.
 */
package app.community.menu

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.us.bt200.R
import com.evratix.thinksnsplus.VipTipDialog
import com.evratix.thinksnsplus.community.ReportReasonActivity
import com.evratix.thinksnsplus.community.base.BaseCommentViewModel
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener

class CommentMenu {

    /**
     * Holds the most recently shown confirmation dialog; each showVipTip call replaces it with a
     * new one rather than reusing the old dialog.
     */
    private var vipTipDialog: VipTipDialog? = null
    /**
     * Stays null until a menu that checks it runs, then keeps the service obtained from that first
     * caller's context for all later menus on this instance.
     */
    var manager: ClipboardManager? = null

    /**
     * 评论菜单（包括删除 复制）
     */
    @Suppress("DEPRECATION")
    fun showCommentMenu(
            context: Context,
            message: String,
            mViewModel: BaseCommentViewModel,
            type: Int,
            id: Int
    ) {
        // Lazy fetch, so the copy branches below use a safe call; if the service were never
        // fetched, copying would silently do nothing.
        if (manager == null) {
            manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        }
        val dlg = XPopup.Builder(context)
        // Row order here is the position order in onSelect below: 0 is delete, 1 is copy.
        val array = arrayOf(
                context.getString(R.string.delete_community_comment),
                context.getString(R.string.copy_community_comment),
        )
        // Icons must stay the same length and order as the labels, one per row.
        val icons = intArrayOf(
                R.mipmap.ic_shield_posts,
                R.mipmap.ic_copy_posts
        )
        // The title is an empty string and the row layouts are shared by every menu in this class,
        // so all of them look alike.
        dlg.asBottomList("", array, icons, -1, true, object : OnSelectListener {
            override fun onSelect(position: Int, text: String?) {
                when (position) {
                    // Delete is not immediate; type and id are forwarded so the confirmation
                    // dialog deletes exactly this comment.
                    0 ->
                        showVipTip(context, type, id, mViewModel)
                    1 -> {
                        // Copies the comment text as plain text, then reuses showErrorTips to show
                        // the copy success message.
                        val data = ClipData.newPlainText("Label", message)
                        manager?.setPrimaryClip(data)
                        mViewModel.showErrorTips(R.string.copy_success)
                    }
                }
            }
        }, R.layout.popup_posts_option, R.layout.item_popup_posts).show()
    }

    /**
     * Comment menu for someone else's content: row 0 copies the text and row 1 opens the report
     * screen for the comment id.
     */
    @Suppress("DEPRECATION")
    fun showReportCommentMenu(
            context: Context,
            message: String,
            id: Int,
            mViewModel: BaseCommentViewModel
    ) {
        if (manager == null) {
            manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        }
        val dlg = XPopup.Builder(context)
        val array = arrayOf(
                context.getString(R.string.copy_community_comment),
                context.getString(R.string.report_community_comment),
        )
        val icons = intArrayOf(
                R.mipmap.ic_copy_posts,
                R.mipmap.ic_report_posts
        )
        dlg.asBottomList("", array, icons, -1, true, object : OnSelectListener {
            override fun onSelect(position: Int, text: String?) {
                when (position) {
                    0 -> {
                        val data = ClipData.newPlainText("Label", message)
                        manager?.setPrimaryClip(data)
                        mViewModel.showErrorTips(R.string.copy_success)
                    }
                    // Source code 2 is passed for comments, while posts use 1 and users use 6
                    // elsewhere in this class.
                    1 ->
                        ReportReasonActivity.start(context, id, 2)

                }
            }
        }, R.layout.popup_posts_option, R.layout.item_popup_posts).show()
    }

    /**
     * 复制评论
     */
    @Suppress("DEPRECATION")
    fun showCopyPostMenu(
            context: Context,
            message: String,
            mViewModel: BaseCommentViewModel
    ) {
        // Single-row menu; only position 0 exists, so the when has one branch and any other
        // position does nothing.
        if (manager == null) {
            manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        }
        val dlg = XPopup.Builder(context)
        val array = arrayOf(
                context.getString(R.string.copy_community_post),
        )
        val icons = intArrayOf(
                R.mipmap.ic_copy_posts
        )
        dlg.asBottomList("", array, icons, -1, true, object : OnSelectListener {
            override fun onSelect(position: Int, text: String?) {
                when (position) {
                    0 -> {
                        val data = ClipData.newPlainText("Label", message)
                        manager?.setPrimaryClip(data)
                        mViewModel.showErrorTips(R.string.copy_success)
                    }
                }
            }
        }, R.layout.popup_posts_option, R.layout.item_popup_posts).show()
    }

    /**
     * 显示删除二次确认弹框
     */
    fun showVipTip(
            context: Context,
            type: Int,
            id: Int,
            mViewModel: BaseCommentViewModel
    ) {
        // 每次按当前条目重新创建，避免沿用上一次的类型和 id
        vipTipDialog = VipTipDialog(context, if(type == 1) 4 else 5,0, VipTipClickListener(mViewModel, type,id))
        // The dialog was just built with 4 when type is 1 and 5 for any other type, so type 2
        // gives 5. Its listener captures type and id, so confirming deletes the item this call was
        // made for. The non-null assertion holds because the field was assigned on the line above.
        vipTipDialog!!.show()
    }

    /**
     * 删除分享
     */
    @Suppress("DEPRECATION")
    fun showDeletePostMenu(
            context: Context,
            mViewModel: BaseCommentViewModel,
            type: Int,
            id: Int
    ) {
        // 复制文字的内容
        if (manager == null) {
            manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        }
        val dlg = XPopup.Builder(context)
        val array = arrayOf(
                context.getString(R.string.delete_community_post),
        )
        val icons = intArrayOf(
                R.mipmap.ic_shield_posts
        )
        // One delete row; position 0 goes to the same confirmation path as the comment delete
        // rows.
        dlg.asBottomList("", array, icons, -1, true, object : OnSelectListener {
            override fun onSelect(position: Int, text: String?) {
                if (position == 0) {
                    showVipTip(context, type, id, mViewModel)
                }
            }
        }, R.layout.popup_posts_option, R.layout.item_popup_posts).show()
    }

    /**
     * 举报屏蔽分享
     */
    fun showReportPostMenu(
            context: Context,
            postId: Int,
            mViewModel: BaseCommentViewModel
    ) {
        // No copy row here, so the clipboard manager is neither needed nor fetched.
        val dlg = XPopup.Builder(context)
        val array = arrayOf(
                context.getString(R.string.report_community_post),
                context.getString(R.string.block_community_post),
        )
        val icons = intArrayOf(
                R.mipmap.ic_report_posts,
                R.mipmap.ic_block_posts
        )
        // ReportMenuListener reads position 0 as report and 1 as block, matching the label order
        // above.
        dlg.asBottomList("", array, icons, -1, true,
                ReportMenuListener(context, postId, mViewModel),
                R.layout.popup_posts_option,
                R.layout.item_popup_posts
        ).show()
    }

    /**
     * 分享，复制昵称，分享，举报屏蔽的鼠标菜单
     * @param message  分享的详细内容
     * @param name  昵称
     */
    @Suppress("DEPRECATION")
    fun showPostMenu(
            context: Context,
            message: String,
            name: String,
            mViewModel: BaseCommentViewModel,
            postId: Int,
            userId: Int
    ) {
        // Both copy rows below use the manager, so it is fetched first.
        if (manager == null) {
            manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        }
        val dlg = XPopup.Builder(context)
        val array = arrayOf(
                context.getString(R.string.copy_community_name),
                context.getString(R.string.copy_community_post),
                context.getString(R.string.report_community_post),
                context.getString(R.string.block_community_post),
                context.getString(R.string.block_community_user),
        )
        // Rows 0 and 1 share the copy icon; the five icons line up with the five labels.
        val icons = intArrayOf(
                R.mipmap.ic_copy_posts,
                R.mipmap.ic_copy_posts,
                R.mipmap.ic_report_posts,
                R.mipmap.ic_block_posts,
                R.mipmap.ic_block_user
        )
        dlg.asBottomList("", array, icons, -1, true, object : OnSelectListener {
            override fun onSelect(position: Int, text: String?) {
                // Tracing the rows: 0 copies name, 1 copies message, 2 reports postId with source
                // 1, 3 blocks the post, and 4 blocks the author. For example, tapping the fourth
                // row gives position 3 and calls block(1, postId).
                when (position) {
                    0 -> {
                        //复制昵称
                        val data = ClipData.newPlainText("Label", name)
                        // Each copy overwrites whatever the clipboard held before.
                        manager?.setPrimaryClip(data)
                        mViewModel.showErrorTips(R.string.copy_success)
                    }
                    1 -> {
                        //复制内容
                        val data = ClipData.newPlainText("Label", message)
                        manager?.setPrimaryClip(data)
                        mViewModel.showErrorTips(R.string.copy_success)
                    }
                    2 ->
                        // 举报
                        ReportReasonActivity.start(context, postId, 1)
                    3 ->
                        mViewModel.block(1, postId)
                    // Kind 2 with a user id blocks the user, the same call BlockReportMenuListener
                    // makes at its position 0.
                    4 ->
                        mViewModel.block(2, userId)
                }
            }
        }, R.layout.popup_posts_option, R.layout.item_popup_posts).show()
    }

    /**
     * 删除，复制分享
     */
    @Suppress("DEPRECATION")
    fun showDeleteOrCopyCommentMenu(
            context: Context,
            message: String,
            type: Int,
            id: Int,
            mViewModel: BaseCommentViewModel
    ) {
        // 复制文字的内容
        if (manager == null) {
            manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        }
        // Same rows and actions as showDeleteOrCopyPostMenu, with delete at 0 and copy at 1, but
        // its parameters come in a different order (type, id, then view model), so positional
        // callers must follow this signature.
        val dlg = XPopup.Builder(context)
        val array = arrayOf(
                context.getString(R.string.delete_community_post),
                context.getString(R.string.copy_community_post)
        )
        val icons = intArrayOf(
                R.mipmap.ic_shield_posts,
                R.mipmap.ic_copy_posts
        )
        dlg.asBottomList("", array, icons, -1, true, object : OnSelectListener {
            override fun onSelect(position: Int, text: String?) {
                when (position) {
                    0 ->
                        showVipTip(context, type, id, mViewModel)
                    1 -> {
                        val data = ClipData.newPlainText("Label", message)
                        manager?.setPrimaryClip(data)
                        mViewModel.showErrorTips(R.string.copy_success)
                    }
                }

            }
        }, R.layout.popup_posts_option, R.layout.item_popup_posts).show()
    }

    /**
     * 删除，复制帖子
     */
    @Suppress("DEPRECATION")
    fun showDeleteOrCopyPostMenu(
            context: Context,
            message: String,
            mViewModel: BaseCommentViewModel,
            type: Int,
            id: Int
    ) {
        // 复制文字的内容
        if (manager == null) {
            manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        }
        // Parameters here come as view model, type, then id; the body otherwise behaves like
        // showDeleteOrCopyCommentMenu.
        val dlg = XPopup.Builder(context)
        val array = arrayOf(
                context.getString(R.string.delete_community_post),
                context.getString(R.string.copy_community_post)
        )
        val icons = intArrayOf(
                R.mipmap.ic_shield_posts,
                R.mipmap.ic_copy_posts
        )
        dlg.asBottomList("", array, icons, -1, true, object : OnSelectListener {
            override fun onSelect(position: Int, text: String?) {
                when (position) {
                    0 -> {
                        showVipTip(context, type, id, mViewModel)
                    }
                    1 -> {
                        val data = ClipData.newPlainText("Label", message)
                        manager?.setPrimaryClip(data)
                        mViewModel.showErrorTips(R.string.copy_success)
                    }
                }
            }
        }, R.layout.popup_posts_option, R.layout.item_popup_posts).show()
    }

    /**
     * 屏蔽，举报用户
     */
    fun showUserMenu(
            context: Context,
            userId: Int,
            mViewModel: BaseCommentViewModel
    ) {
        // User menu with block at row 0 and report at row 1, the reverse of the post menu's
        // report-then-block order.
        val dlg = XPopup.Builder(context)
        val array = arrayOf(
                context.getString(R.string.block_community_user),
                context.getString(R.string.report_community_user),
        )
        val icons = intArrayOf(
                R.mipmap.ic_block_user,
                R.mipmap.ic_report_posts
        )
        // BlockReportMenuListener depends on this label order, so swapping rows requires swapping
        // its branches too.
        dlg.asBottomList("", array, icons, -1, true, BlockReportMenuListener(mViewModel, userId, context),
                R.layout.popup_posts_option, R.layout.item_popup_posts).show()
    }


    /**
     * Carries the item's type and id into the confirmation dialog, so deletion uses the values
     * captured when the dialog was created.
     */
    class VipTipClickListener constructor(
            private val viewModel: BaseCommentViewModel,
            private val type: Int,
            private val id: Int
    ) : VipTipDialog.ClickSureListener {
        /**
         * This is the only place in this class that calls delete, so every delete row passes
         * through the confirmation dialog first.
         */
        override fun clickSure() {
            viewModel.delete(type, id)
        }
    }


    /**
     * postId goes to ReportReasonActivity as the reported post and to block(1, ...) as the blocked
     * post. Position 0 is report and 1 is block, matching the array order in
     * showReportPostMenu.
     */
    class ReportMenuListener constructor(
            private val context: Context,
            private val postId: Int,
            private val viewModel: BaseCommentViewModel
    ) : OnSelectListener {
        /**
         * Positions other than 0 and 1 match no branch and are ignored.
         */
        override fun onSelect(position: Int, text: String?) {
            when (position) {
                0 ->  // 举报
                    ReportReasonActivity.start(context, postId, 1)
                1 ->
                    viewModel.block(1, postId)
            }
        }
    }


    /**
     * userId goes to block(2, ...) as the blocked user and to ReportReasonActivity with source 6.
     * Position 0 is block and 1 is report, matching the array order in showUserMenu.
     */
    class BlockReportMenuListener constructor(
            private val viewModel: BaseCommentViewModel,
            private val userId: Int,
            private val context: Context
    ) : OnSelectListener {
        /**
         * Both rows act on the same userId, one blocking the user and the other opening the report
         * screen.
         */
        override fun onSelect(position: Int, text: String?) {
            when (position) {
                0 ->
                    viewModel.block(2, userId)
                1 -> {
                    ReportReasonActivity.start(context, userId, 6)
                }
            }
        }

    }
}
