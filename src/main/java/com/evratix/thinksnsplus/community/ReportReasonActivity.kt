/*
 * Lists the reasons from a string array resource in a plain ListView. A tap sends a report for the
 * intent's id and source with that reason, then toasts and closes the screen. On failure it toasts
 * the error and stays open for another try. start puts both extras into the intent.
 */
package com.evratix.thinksnsplus.community

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.evratix.baseproject.network.dataOrThrow
import com.evratix.baseproject.network.memberClient
import com.us.bt200.R
import kotlinx.coroutines.launch

/**
 * Reports a post (source 1), a comment (2) or a user (6): a tap on a reason sends the report.
 */
class ReportReasonActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context, id: Int, source: Int) {
            context.startActivity(Intent(context, ReportReasonActivity::class.java).putExtra("id", id).putExtra("source", source))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = ListView(this)
        setContentView(list)
        val reasons = resources.getStringArray(R.array.community_report_reasons)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, reasons)
        list.setOnItemClickListener { _, _, position, _ ->
            lifecycleScope.launch {
                try {
                    // A missing extra is sent as 0, and the reason sent is the shown string
                    // itself, not its index.
                    memberClient.report(mapOf("id" to intent.getIntExtra("id", 0), "source" to intent.getIntExtra("source", 0),
                        "reason" to reasons[position])).dataOrThrow()
                    Toast.makeText(this@ReportReasonActivity, R.string.community_reported, Toast.LENGTH_SHORT).show()
                    finish()
                } catch (e: Exception) {
                    // A failure's own message is shown when it has one; otherwise the generic
                    // network error text is shown.
                    Toast.makeText(this@ReportReasonActivity, e.message ?: getString(R.string.Network_error), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
