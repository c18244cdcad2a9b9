/*
 * Shows the live readings of an ELM adapter. init() prints the VIN passed in the intent, registers
 * this screen as the shared controller's read callback and asks it to read data streams. Each
 * reading that arrives is stored in a map, and the whole list is redrawn. onDestroy removes the
 * callback so the controller stops calling a closed screen.
 */
package com.renvenix.diagnose.activity.elm

import android.widget.TextView
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.baseproject.bluetooth.elm.DataStream
import com.evratix.baseproject.bluetooth.elm.ELMBluetoothController
import com.us.bt200.R

/** The live data items the ELM327 adapter reads again and again from the car whose VIN it is handed. */
class DataStreamSelectActivity : BaseToolBarActivity<BaseViewModel>(R.layout.activity_elm_items, intArrayOf()), ELMBluetoothController.ReadCallback {
	/**
	 * Keyed by reading name, so a repeated name replaces its old value but keeps its first-seen
	 * place, one line per item.
	 */
	private val items = LinkedHashMap<String, DataStream>()

	override fun setTitle(): String = getString(R.string.data_stream)

	override fun init() {
		findViewById<TextView>(R.id.tv_vin).text = getString(R.string.elm_vin, intent.getStringExtra(ElmReadActivity.VIN_KEY).orEmpty())
		ELMBluetoothController.getInstance().setReadCallback(this)
		ELMBluetoothController.getInstance().readDataStream()
	}

	override fun readDataStream(dataStream: DataStream) {
		items[dataStream.name] = dataStream
		// For a reading named Speed with value 40 and unit km/h, the line reads "Speed: 40 km/h".
		findViewById<TextView>(R.id.tv_items).text = items.values.joinToString("\n") { "${it.name}: ${it.value} ${it.unit}" }
	}

	// The reader behind shows the lost-link dialog.
	override fun connectionLost() = finish()

	override fun readDataFault(dtcList: MutableList<String>) {}

	override fun readInit(state: Boolean) {}

	override fun readVin(vin: String) {}

	override fun onDestroy() {
		super.onDestroy()
		ELMBluetoothController.getInstance().removeReadCallback(this)
	}
}
