/*
 * Shows one post taken from the intent and links it to a BaseCommentViewModel. The view model's
 * tips become toasts, and its post list decides whether the screen stays open. A long press opens
 * the post menu, and the forward button starts the post editor with this post.
 */
package com.evratix.thinksnsplus.community

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.community.common.PostCommonConverter
import com.evratix.thinksnsplus.community.adapter.hepler.BUNDLE_DATA_TAG
import com.evratix.thinksnsplus.community.adapter.hepler.CommunityDetailsHelper
import com.evratix.thinksnsplus.community.base.BaseCommentViewModel
import com.evratix.thinksnsplus.data.beans.community.PostsBean
import com.evratix.thinksnsplus.modules.dynamic.send.dynamic_type.SelectDynamicTypeActivity
import com.us.bt200.R

/**
 * A post in full (the post under BUNDLE_DATA_TAG); "forward" starts a new post that forwards it;
 * a long press opens its menu, and the screen closes when the post is deleted or blocked.
 */
open class ArticleDetailMdActivity : AppCompatActivity() {
    lateinit var mViewModel: BaseCommentViewModel
    lateinit var post: PostsBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article_detail)
        @Suppress("DEPRECATION")
        post = intent.getParcelableExtra(BUNDLE_DATA_TAG)!!
        mViewModel = ViewModelProvider(this)[BaseCommentViewModel::class.java]
        mViewModel.mTips.observe(this) {
            // A tip is either a string resource id or the server's text, so an Int goes through
            // getString and anything else is shown as text.
            Toast.makeText(this, if (it is Int) getString(it) else it.toString(), Toast.LENGTH_SHORT).show()
        }
        // This runs only once mPosts has a value. A list without this post's id, as left by a
        // delete or a block, finishes the activity.
        mViewModel.mPosts.observe(this) { if (it.none { p -> p.id == post.id }) finish() }
        CommunityDetailsHelper().bindPost(this, post, findViewById(R.id.ll_post), mViewModel)
        findViewById<View>(R.id.ll_post).setOnLongClickListener {
            PostCommonConverter().showPostMenu(this, post, mViewModel)
            true
        }
        findViewById<View>(R.id.bt_forward).setOnClickListener {
            startActivity(Intent(this, SelectDynamicTypeActivity::class.java).putExtra(BUNDLE_DATA_TAG, post))
        }
    }
}
