/*
 * Shows a list of reasons read from a string array. Picking one launches a main-thread coroutine
 * that posts the report with the chosen text. The outcome goes to showMessage, then notifyItem
 * runs; cancelling the list also calls notifyItem.
 */
package com.evratix.thinksnsplus.modules.dynamic

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.evratix.baseproject.network.dataOrThrow
import com.evratix.baseproject.network.memberClient
import com.us.bt200.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Reports a user: the user picks a reason, the report goes to the server; the callback hears the
 * outcome, and notifyItem when the dialog is done.
 */
class ReportDialog(private val activity: Activity, private val userId: Long, private val callback: ShieldCallback) {
    interface ShieldCallback {
        fun notifyItem()
        fun showMessage(message: String)
    }

    fun showDialog() {
        val reasons = activity.resources.getStringArray(R.array.community_report_reasons)
        AlertDialog.Builder(activity).setTitle(R.string.report_community_user)
            .setItems(reasons) { _, which ->
                MainScope().launch {
                    try {
                        // The reason sent is the picked text, looked up by its index in the same
                        // array.
                        memberClient.report(mapOf("id" to userId, "source" to 6, "reason" to reasons[which])).dataOrThrow()
                        callback.showMessage(activity.getString(R.string.community_reported))
                    } catch (e: Exception) {
                        // An error with no message shows the Network_error string instead.
                        callback.showMessage(e.message ?: activity.getString(R.string.Network_error))
                    }
                    // Sits outside the try, so it runs whether the report succeeded or failed.
                    callback.notifyItem()
                }
            }
            .setOnCancelListener { callback.notifyItem() }
            .show()
    }
}
