/*
 * Hosts the ELM Bluetooth menu screen. On init it registers itself as the controller's read
 * callback and shows a loading dialog until the VIN arrives. A successful readInit reads the
 * controller's carVin, and readVin stores the result in the view model and hides the loading
 * dialog. The three buttons open the trouble-code or live-data screens with that VIN as an extra,
 * or confirm and run a fault clear. onDestroy detaches from the controller and drops pending
 * handler work.
 */
package com.renvenix.diagnose.activity.elm

import android.content.Intent
import android.os.Handler
import android.view.View
import com.us.bt200.R
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import com.evratix.baseproject.bluetooth.elm.DataStream
import com.evratix.baseproject.bluetooth.elm.ELMBluetoothController
import lib.common.core.data.model.elm.ElmReadViewModel
import com.renvenix.diagnose.widget.dialog.MessageDialog

class ElmReadActivity : BaseToolBarActivity<ElmReadViewModel>(R.layout.activity_elm_read, intArrayOf(R.id.tv_live_data, R.id.tv_fault_code, R.id.tv_clear_fault_code)), ELMBluetoothController.ReadCallback{
	companion object {
		const val VIN_KEY = "VIN"
	}
	
	/**
	 * Created with the activity on the main thread, so the delayed fault-clear result runs there;
	 * its queue is emptied in onDestroy.
	 */
	private val handler = Handler()
	
	override fun connectionLost() {
		// Wrapped in runOnUiThread so the dialog is built on the main thread even if this callback
		// arrives on another thread.
		runOnUiThread {
			val dialog = MessageDialog(this@ElmReadActivity).apply {
				setTitle(R.string.common_title_tips)
				setMessage(R.string.reconnect_elm)
				setPositiveButton(R.string.ok, true) { finish() }
			}
			
			dialog.show()
		}
	}
	
	override fun readDataFault(dtcList: MutableList<String>) {
	
	}
	
	override fun readInit(state: Boolean) {
		if (state) {
			ELMBluetoothController.getInstance().carVin
		} else {
			// Without a successful init no VIN is read, so the screen closes once OK is tapped.
			val dialog = MessageDialog(this@ElmReadActivity).apply {
				setTitle(R.string.common_title_tips)
				setMessage(R.string.initialize_elm_failed)
				setPositiveButton(R.string.ok, true) {
					hideCenterLoading()
					finish()
				}
			}
			
			dialog.show()
		}
	}
	
	override fun readDataStream(dataStream: DataStream) {
	}
	
	override fun readVin(vin: String) {
		mViewModel.mVin = vin
		hideCenterLoading()
	}
	
	override fun needCenterLoadingDialog() = true
	
	
	override fun setTitle(): String {
		return getString(R.string.tcar_menu_title)
	}
	
	override fun init() {
		ELMBluetoothController.getInstance().setReadCallback(this)
		showCenterLoading("")
	}
	
	override fun onClick(v: View) {
		super.onClick(v)
		when(v.id) {
			R.id.tv_fault_code -> {
				//故障码读取
				val intent = Intent(this, TroubleCodeActivity::class.java)
				// mVin is set only in readVin, so a tap before that sends whatever value the view
				// model already holds.
				intent.putExtra(VIN_KEY, mViewModel.mVin)
				startActivity(intent)
			}
			R.id.tv_live_data -> {
				//获取车辆数据流
				val intent = Intent(this, DataStreamSelectActivity::class.java)
				intent.putExtra(VIN_KEY, mViewModel.mVin)
				startActivity(intent)
			}
			R.id.tv_clear_fault_code -> {
				//清除故障
				val dialog = MessageDialog(this).apply {
					setTitle(R.string.clear_fault_code)
					setMessage(R.string.clear_fault_not)
					setPositiveButton(R.string.ok, true) {
						ELMBluetoothController.getInstance().clearFaultCod
						showCenterLoading("", false)
						// After a fixed 1000 ms the same dialog is shown again as a result notice,
						// with Cancel hidden and an empty OK action so that a second tap does not
						// repeat the clear.
						handler.postDelayed({
							hideCenterLoading()
							setMessage(R.string.clear_fault_completed)
							hideNegativeButton()
							setPositiveButton(R.string.ok, true) { }
							show()
						}, 1000)
					}
					
					setNegativeButton(R.string.cancel, true, null)
				}
				
				dialog.show()
			}
		}
	}
	
	override fun onDestroy() {
		super.onDestroy()
		ELMBluetoothController.getInstance().removeAll()
		ELMBluetoothController.getInstance().disconnectDevice()
		handler.removeCallbacksAndMessages(null)
	}
	
	private var resumedBefore = false
	override fun onResume() {
		super.onResume()
		// resumedBefore is false only on the initial resume, so readATRV and writeState = 5 run only when
		// returning to this screen, not on first entry.
		if (resumedBefore) {
			ELMBluetoothController.getInstance().readATRV()
			ELMBluetoothController.getInstance().writeState = 5
		}
		resumedBefore = true
	}
}
