/*
 * Shows the fault codes an ELM adapter reads. init() prints the VIN from the intent, registers
 * this screen as the shared controller's read callback and asks it for a fault-code read. The list
 * that comes back replaces the shown text. onDestroy removes the callback so the controller no
 * longer calls a finished screen.
 */
package com.renvenix.diagnose.activity.elm

import android.widget.TextView
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.baseproject.bluetooth.elm.DataStream
import com.evratix.baseproject.bluetooth.elm.ELMBluetoothController
import com.us.bt200.R

/** The fault codes the ELM327 adapter reads from the car whose VIN it is handed. */
class TroubleCodeActivity : BaseToolBarActivity<BaseViewModel>(R.layout.activity_elm_items, intArrayOf()), ELMBluetoothController.ReadCallback {
	override fun setTitle(): String = getString(R.string.diagnose_with_fault_code)

	override fun init() {
		findViewById<TextView>(R.id.tv_vin).text = getString(R.string.elm_vin, intent.getStringExtra(ElmReadActivity.VIN_KEY).orEmpty())
		ELMBluetoothController.getInstance().setReadCallback(this)
		ELMBluetoothController.getInstance().readFaultCode()
	}

	override fun readDataFault(dtcList: MutableList<String>) {
		// Each call replaces the whole text with one code per line. An empty list shows the
		// no-fault-code message instead of a blank area.
		findViewById<TextView>(R.id.tv_items).text = if (dtcList.isEmpty()) getString(R.string.no_fault_code) else dtcList.joinToString("\n")
	}

	// The reader behind shows the lost-link dialog.
	override fun connectionLost() = finish()

	/**
	 * Only a fault-code read is requested in init(), so the remaining callbacks do nothing.
	 */
	override fun readInit(state: Boolean) {}

	override fun readDataStream(dataStream: DataStream) {}

	override fun readVin(vin: String) {}

	override fun onDestroy() {
		super.onDestroy()
		ELMBluetoothController.getInstance().removeReadCallback(this)
	}
}
