/*
 * Binds a post row of view type 3 that shows an attachment as a file entry: the shared converter
 * fills the common post fields, the post title is shown as the file name, and a tap on the file
 * area opens PdfActivity with the first attachment's url under the "path" extra.
 */
package app.community.provider

import android.view.View
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.us.bt200.R
import com.evratix.thinksnsplus.community.PdfActivity
import com.evratix.thinksnsplus.community.base.BaseCommentViewModel
import com.evratix.thinksnsplus.data.beans.community.PostsBean
import app.community.common.PostCommonConverter
import android.content.Intent

class PostFileProvider(
    val callback: (PostsBean) -> Unit,
    val mViewModel: BaseCommentViewModel
) : BaseItemProvider<PostsBean>() {

    override val layoutId: Int
        get() = R.layout.adapter_file_provider

    override val itemViewType: Int
        get() = 3

    override fun convert(helper: BaseViewHolder, item: PostsBean) {
        PostCommonConverter().convert(context, item, helper, callback, mViewModel)

        if (!item.post_file.isNullOrEmpty()) {
            // The file name shown is the post title, not a name taken from the attachment, and it
            // is set only when at least one file exists.
            helper.setText(R.id.tv_file_name, item.title)
        }

        // The tap opens post_file[0]; a post with no files opens nothing.
        helper.getView<View>(R.id.ll_file).setOnClickListener {
            if (!item.post_file.isNullOrEmpty()) {
                context.startActivity(Intent(context, PdfActivity::class.java).putExtra("path",
                    item.post_file[0].url))
            }
        }

    }

}
