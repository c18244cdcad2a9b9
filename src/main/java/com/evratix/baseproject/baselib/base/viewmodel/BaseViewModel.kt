package com.evratix.baseproject.baselib.base.viewmodel

import androidx.lifecycle.ViewModel
import com.evratix.baseproject.baselib.livedata.event.EventLiveData
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * A screen's view model: asks its screen to show a loading message (null hides it) or an error tip.
 */
open class BaseViewModel : ViewModel() {
    /**
     * Null hides the loading message; any other value shows it.
     */
    val loadingLiveData = EventLiveData<String?>()
    val errorTipsLiveData = EventLiveData<String>()

    /** Shows a failed request's message as an error tip. */
    val errorTips = CoroutineExceptionHandler { _, e -> showErrorTips(e.message.orEmpty()) }

    fun showLoading(message: String) {
        loadingLiveData.value = message
    }

    fun dismissLoading() {
        // Null is the hide signal BaseFragment observes.
        loadingLiveData.value = null
    }

    /**
     * The same message twice is shown twice, each set being its own tip.
     */
    fun showErrorTips(message: String) {
        errorTipsLiveData.value = message
    }
}
