package com.evratix.thinksnsplus.community.list

import androidx.lifecycle.MutableLiveData
import com.evratix.thinksnsplus.community.base.BaseCommentViewModel

/**
 * Community state with a loading indicator while a request runs.
 */
open class CommunitySearchViewModel : BaseCommentViewModel() {
    /** The loading text while shown, null when hidden. */
    val mLoading = MutableLiveData<String?>()

    fun showLoading(text: String) {
        // LiveData.setValue must run on the main thread; calling showLoading from a background
        // thread throws.
        mLoading.value = text
    }

    fun hideLoading() {
        // Null is the hidden state, so any non-null text, even a blank one, means shown.
        mLoading.value = null
    }
}
