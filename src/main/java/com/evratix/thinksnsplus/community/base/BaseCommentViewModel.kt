package com.evratix.thinksnsplus.community.base

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evratix.baseproject.network.ApiException
import com.evratix.baseproject.network.dataOrThrow
import com.evratix.baseproject.network.memberClient
import com.evratix.thinksnsplus.data.beans.community.PostsBean
import com.us.bt200.R
import kotlinx.coroutines.launch

/**
 * The community lists' state: the posts shown, and the deletes, blocks and messages of their menus.
 */
open class BaseCommentViewModel : ViewModel() {
    val mPosts = MutableLiveData<List<PostsBean>>()
    /** A message for the user: a string resource or the server's text. */
    val mTips = MutableLiveData<Any>()
    /**
     * Holds the last feed query, which block reuses to reload the same feed.
     */
    private var query: Map<String, String> = emptyMap()

    fun showErrorTips(@StringRes tip: Int) {
        mTips.value = tip
    }

    /** Loads the posts of a feed (see MemberClient.getPosts). */
    fun loadPosts(query: Map<String, String>) {
        // The query is kept before the request, so a block made while loading reloads this feed.
        this.query = query
        request { mPosts.value = memberClient.getPosts(query).dataOrThrow() }
    }

    /** Deletes a post (type 1) or a comment; a deleted post leaves the list. */
    fun delete(type: Int, id: Int) {
        request {
            memberClient.delete(mapOf("type" to type, "id" to id)).dataOrThrow()
            // Only a deleted post (type 1) leaves the list, while a deleted comment leaves it as
            // it is.
            if (type == 1) mPosts.value = mPosts.value.orEmpty().filter { it.id != id }
            showErrorTips(R.string.community_deleted)
        }
    }

    /** Blocks a post (type 1) or a user (type 2), then shows the list without it. */
    fun block(type: Int, id: Int) {
        request {
            memberClient.block(mapOf("type" to type, "id" to id)).dataOrThrow()
            // Reloads with the last query instead of filtering by id, so for a blocked user too
            // the list shows what the server now returns.
            mPosts.value = memberClient.getPosts(query).dataOrThrow()
            showErrorTips(R.string.community_blocked)
        }
    }

    /**
     * Runs in viewModelScope, so it stops when the model is cleared. Failures become mTips and
     * never reach the caller.
     */
    protected fun request(block: suspend () -> Unit) {
        viewModelScope.launch {
            try {
                block()
            } catch (e: ApiException) {
                mTips.value = e.message ?: ""
            } catch (e: Exception) {
                mTips.value = R.string.Network_error
            }
        }
    }
}
