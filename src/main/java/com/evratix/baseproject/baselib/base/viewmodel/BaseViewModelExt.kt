package com.evratix.baseproject.baselib.base.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Runs a server call in the view model's scope and hands its answer to success on the main
 * thread, or its failure to error; with isShowDialog the screen shows loading meanwhile.
 */
fun <T> BaseViewModel.request(
    block: suspend () -> T,
    success: (T) -> Unit,
    error: (Throwable) -> Unit = {},
    isShowDialog: Boolean = false
) {
    if (isShowDialog) showLoading("")
    viewModelScope.launch {
        // Loading closes on either outcome, before success or error runs, so a callback that opens
        // another screen never finds it still showing.
        val result = runCatching { block() }
        if (isShowDialog) dismissLoading()
        result.onSuccess(success).onFailure(error)
    }
}
