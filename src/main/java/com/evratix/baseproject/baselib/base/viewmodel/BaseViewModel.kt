package com.evratix.baseproject.baselib.base.viewmodel

import androidx.lifecycle.ViewModel
import com.evratix.baseproject.baselib.livedata.event.EventLiveData

/**
 * A screen's view model: asks its screen to show a loading message (null hides it) or an error tip.
 */
open class BaseViewModel : ViewModel() {
    val loadingLiveData = EventLiveData<String?>()
    val errorTipsLiveData = EventLiveData<String>()

    fun showLoading(message: String) {
        loadingLiveData.value = message
    }

    fun dismissLoading() {
        loadingLiveData.value = null
    }

    fun showErrorTips(message: String) {
        errorTipsLiveData.value = message
    }
}
