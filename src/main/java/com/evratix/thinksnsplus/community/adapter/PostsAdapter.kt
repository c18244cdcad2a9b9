/*
 * Picks a row provider by each post's type field. Three providers from app.community handle their
 * own types, and two PostDetailsProvider instances cover types 2 and 5 with one shared layout.
 * Every provider gets the same click callback and view model.
 */
package com.evratix.thinksnsplus.community.adapter

import app.community.common.PostCommonConverter
import app.community.provider.PostFileProvider
import app.community.provider.PostImageProvider
import app.community.provider.PostReportProvider
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evratix.thinksnsplus.community.adapter.hepler.CommunityDetailsHelper
import com.evratix.thinksnsplus.community.base.BaseCommentViewModel
import com.evratix.thinksnsplus.data.beans.community.PostsBean
import com.us.bt200.R

/**
 * Post rows by post type: pictures (1), files (3) and reports (4) by their providers; videos (2)
 * and forwarded posts (5) as the post detail shows them.
 */
class PostsAdapter(callback: (PostsBean) -> Unit, viewModel: BaseCommentViewModel) : BaseProviderMultiAdapter<PostsBean>() {
    init {
        addItemProvider(PostImageProvider(callback, viewModel))
        addItemProvider(PostFileProvider(callback, viewModel))
        addItemProvider(PostReportProvider(callback, viewModel))
        // One class serves two types because itemViewType is a constructor parameter, and each
        // instance registers under its own number.
        addItemProvider(PostDetailsProvider(2, callback, viewModel))
        addItemProvider(PostDetailsProvider(5, callback, viewModel))
    }

    /**
     * The post's type field is used as the view type unchanged, so it must equal some provider's
     * itemViewType.
     */
    override fun getItemType(data: List<PostsBean>, position: Int) = data[position].type

    class PostDetailsProvider(
        override val itemViewType: Int,
        val callback: (PostsBean) -> Unit,
        val mViewModel: BaseCommentViewModel
    ) : BaseItemProvider<PostsBean>() {
        override val layoutId = R.layout.adapter_post_details

        override fun convert(helper: BaseViewHolder, item: PostsBean) {
            // The common parts of the row are bound first, then the detail helper binds the post
            // body into the same item view, as the detail screen does.
            PostCommonConverter().convert(context, item, helper, callback, mViewModel)
            CommunityDetailsHelper().bindPost(context, item, helper.itemView, mViewModel)
        }
    }
}
