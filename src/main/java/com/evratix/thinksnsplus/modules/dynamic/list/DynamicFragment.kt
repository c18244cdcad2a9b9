/*
 * Shows posts from BaseCommentViewModel in a RecyclerView. The arguments Bundle becomes a string
 * query, load sends it to the view model, and the view model's LiveData fills the adapter.
 * tv_empty shows when the list is empty. A subclass can change what is requested by overriding
 * query.
 */
package com.evratix.thinksnsplus.modules.dynamic.list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evratix.thinksnsplus.community.ArticleDetailMdActivity
import com.evratix.thinksnsplus.community.adapter.PostsAdapter
import com.evratix.thinksnsplus.community.adapter.hepler.BUNDLE_DATA_TAG
import com.evratix.thinksnsplus.community.base.BaseCommentViewModel
import com.us.bt200.R

/**
 * A list of posts: a feed (type new, hot or follow), a user's, a topic's or a search's posts, as
 * its arguments ask the server. A tap on a post opens it. The list loads again when shown.
 */
open class DynamicFragment : Fragment(), DynamicContract.View {
    interface OnCommentClickListener {
        fun onButtonMenuShow(isShown: Boolean)
    }

    lateinit var mViewModel: BaseCommentViewModel
    lateinit var adapter: PostsAdapter

    companion object {
        @JvmStatic
        fun newInstance(type: String, listener: OnCommentClickListener?): DynamicFragment =
            newInstance(mapOf("type" to type))

        /**
         * Every pair goes in as a String, which query needs. For example, mapOf("type" to "hot")
         * gives a bundle and later a query of {type=hot}.
         */
        fun newInstance(query: Map<String, String>): DynamicFragment =
            DynamicFragment().apply { arguments = bundleOf(*query.toList().toTypedArray()) }
    }

    /** What the list asks the server for. */
    protected open fun query(): Map<String, String> {
        val arguments = requireArguments()
        // getString returns null for a key whose value is not a String, and the !! then throws.
        // requireArguments throws when the fragment has no arguments.
        return arguments.keySet().associateWith { arguments.getString(it)!! }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_dynamic, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to the fragment, so a recreated view gets the same model back.
        mViewModel = ViewModelProvider(this)[BaseCommentViewModel::class.java]
        adapter = PostsAdapter({ post ->
            startActivity(Intent(requireContext(), ArticleDetailMdActivity::class.java).putExtra(BUNDLE_DATA_TAG, post))
        }, mViewModel)
        val list = view.findViewById<RecyclerView>(R.id.rv_posts)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        // Tied to the view's lifecycle, so updates stop once the view is destroyed.
        mViewModel.mPosts.observe(viewLifecycleOwner) {
            adapter.setList(it)
            view.findViewById<View>(R.id.tv_empty).visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        }
        mViewModel.mTips.observe(viewLifecycleOwner) {
            // An Int is treated as a string resource id; anything else is shown through toString.
            if (it is Int) Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
            else Toast.makeText(requireContext(), it.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onResume() {
        super.onResume()
        load()
    }

    /**
     * A fragment shown again after being hidden gets no onResume, so this reload covers that case.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) load()
    }

    fun load() {
        mViewModel.loadPosts(query())
    }

    override fun backPressed(): Boolean = false
}
