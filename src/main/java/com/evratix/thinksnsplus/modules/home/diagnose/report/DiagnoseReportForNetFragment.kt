/*
 * Shows a paged list of diagnosis reports for one device and keeps it current as reports are
 * uploaded, deleted or announced elsewhere in the app. Its own lifecycle callbacks hand requests
 * to the injected presenter, passing the page and the serial number stored in preferences. A
 * broadcast receiver, registered in onCreate and unregistered in onDestroy, turns report-result
 * broadcasts into presenter save calls. Success callbacks post a type 80 CommonEvent. Type 64 or
 * 80 events arriving on the main thread start a list refresh.
 */
package com.evratix.thinksnsplus.modules.home.diagnose.report

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.renvenix.diagnose.module.report.TCarReportInfo
import com.us.bt200.R
import com.evratix.baseproject.base.TSListFragment
import com.evratix.baseproject.eventbus.CommonEvent
import com.evratix.baseproject.widget.popwindow.ActionPopupWindow
import com.evratix.common.mysnackbar.Prompt
import com.evratix.common.utils.MLog
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.data.beans.report.DiagnoseReportBean

import app.settings.AppStorage
import app.settings.VehicleFileUtils
import app.social.core.modules.diagnose.report.di.DaggerDiagnoseReportComponent
import app.social.core.modules.diagnose.report.di.DiagnoseReportModule
import app.social.core.modules.diagnose.report.di.DiagnoseReportPresenter
import app.core.storage.prefs.PreferenceHelper
import app.base.diagnose.report.local.LocalReportHelper

import javax.inject.Inject

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.functions.Consumer

/**
 * Acts as the contract's View, so the presenter reports results back through delReportSucc,
 * uploadReportSucc and loadAllError.
 */
class DiagnoseReportForNetFragment : TSListFragment<DiagnoseReportContract.Presenter, DiagnoseReportBean>(), DiagnoseReportContract.View {

    /**
     * Kept in a field so the same instance can be unregistered later.
     */
    private var reportReceiver: ReportReceiver? = null

    @BindView(R.id.toolbar)
    @JvmField
    var toolbar: ViewGroup? = null

    /**
     * Set once a refresh has started, so later visibility changes do not reload the list again.
     */
    var mIsLoadedNetData = false
    /**
     * Read in onCreate and sent with every report request to scope results to that device.
     */
    private var serialNo: String? = null
    @Inject
    @JvmField
    var mDiagnoseReportPresenter: DiagnoseReportPresenter? = null
    /**
     * Comes from the "showToolbar" argument and stays false when that key is absent; it drives the
     * divider, its colour and the toolbar visibility.
     */
    private var mShowToolbar = false

    override fun showToolBarDivider(): Boolean {
        return mShowToolbar
    }

    override fun setToolBarDividerColor(): Int {
        // White divider when this fragment shows its own toolbar, theme colour otherwise.
        return if (mShowToolbar) R.color.white else R.color.themeColor
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null && arguments!!.containsKey("showToolbar")) {
            mShowToolbar = arguments!!.getBoolean("showToolbar")
        }
        // Dependency injection runs here on the main thread
        Observable.create(object : ObservableOnSubscribe<Any> {
            override fun subscribe(subscriber: ObservableEmitter<Any>) {
                // Injection runs before the come-in refresh, so mDiagnoseReportPresenter is set
                // once onCreate returns. Any failure inside it is dropped by the empty error
                // consumer.
                DaggerDiagnoseReportComponent.builder()
                        .appComponent(AppApplication.appComponent())
                        .diagnoseReportModule(DiagnoseReportModule(this@DiagnoseReportForNetFragment))
                        .build()
                        .inject(this@DiagnoseReportForNetFragment)
                subscriber.onComplete()
            }
        }).subscribe(Consumer<Any> {
        }, Consumer<Throwable> {
        })

        // Needs an attached activity. It is paired with unregisterReportReceiver in onDestroy so
        // the receiver does not outlive the fragment.
        registerReportReceiver()
        serialNo = PreferenceHelper.getInstance(mActivity).getString("serialNo")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Loads only on the first time the page becomes visible after the presenter exists. Hidden
        // pages in a pager do not fetch until shown.
        if (isVisibleToUser && mPresenter != null && mIsLoadedNetData == false) {
            startRefrsh()
            mIsLoadedNetData = true
        }
    }

    override fun isNeedRefreshDataWhenComeIn(): Boolean {
        return true
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        // The adapter gets the same mListDatas list the base class fills, so refreshed data
        // reaches it without copying.
        val adapter = DiagnoseReportAdapter(activity, R.layout.item_diagnose_report_new, mListDatas)
        adapter.setDeleteListener(object : DiagnoseReportAdapter.DeleteListener {
            override fun delete(bean: DiagnoseReportBean?, position: Int) {
                // A null bean is ignored, so no popup opens for it.
                bean?.let { showDeleteTipPopup(it, position) }
            }
        })
        return adapter
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        if (mShowToolbar) {
            // Needs the toolbar view to be bound from R.id.toolbar in the body layout before
            // initView runs.
            toolbar!!.visibility = View.VISIBLE
            initDefaultToolBar(toolbar)
            setCenterText(getString(R.string.reports))
            setCenterTextColor(R.color.title_color)
        } else {
            toolbar!!.visibility = View.GONE
        }
    }

    override fun setStatusBarColor(): Int {
        return R.color.white
    }

    override fun getBodyLayoutId(): Int {
        return R.layout.fragment_report_tslist
    }

    override fun loadAllError() {
        showLoadViewLoadError()
    }

    override fun requestNetData(maxId: Long?, isLoadMore: Boolean) {
        // The base class is expected to pass a non-null maxId; a null value throws here.
        loadReportData(maxId!!, isLoadMore)
    }

    /**
     * Turns off the base toolbar; when a title bar is needed, initView shows the bound toolbar
     * instead.
     */
    override fun showToolbar(): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
        // Re-fetches on return only when items are already shown. An empty list waits for the
        // visibility or come-in load.
        if (mListDatas.isNotEmpty()) {
            refreshData()
        }
    }

    fun loadReportData(maxId: Long, isLoadMore: Boolean) {
        if (mPresenter != null) {
            // Sends the request and then asks for a token. Nothing happens before the presenter is
            // injected.
            mPresenter!!.requestReportData(maxId, isLoadMore, page, serialNo)
            mPresenter!!.getToken()
        }
    }

    private fun registerReportReceiver() {
        val filter = IntentFilter()
        filter.addAction(UPLOAD_REPORT_ACTION)
        if (reportReceiver == null) {
            reportReceiver = ReportReceiver()
        }
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering broadcasts to this receiver.
        activity!!.registerReceiver(reportReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
    }

    internal inner class ReportReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == UPLOAD_REPORT_ACTION) {
                // Broadcasts arriving before injection, or after the presenter is gone, are
                // dropped.
                if (mPresenter == null)
                    return
                // Only a successful result carrying a non-null serialized TCarReportInfo is saved.
                // Its fields go to saveReportData in this fixed order.
                if (intent.getBooleanExtra("result_report", false)) {
                    val reportInfo = intent.getSerializableExtra("tcar_reportinfo") as TCarReportInfo?
                    if (reportInfo != null) {
                        mPresenter!!.saveReportData(
                                reportInfo.report_id,
                                reportInfo.device_sn,
                                reportInfo.vin,
                                reportInfo.car_brand,
                                reportInfo.car_style,
                                reportInfo.car_year,
                                reportInfo.fault_codes,
                                reportInfo.fault_count,
                                reportInfo.create_time,
                                reportInfo.url,
                                reportInfo.sub_report_type,
                                reportInfo.support_system,
                                reportInfo.un_support_system,
                                reportInfo.diag_time,
                                reportInfo.data_stream_sum,
                                reportInfo.support_system_sum
                        )
                    }
                }
            }
        }
    }

    override fun delReportSucc() {
        // After the snackbar, the upload-success path is reused so that deletion posts the same
        // type 80 event.
        showSnackMessage(getString(R.string.clean_success), Prompt.SUCCESS)
        uploadReportSucc()
    }

    override fun uploadReportSucc() {
        postCommonEvent(80)
    }

    private fun postCommonEvent(type: Int) {
        // Logs the event type before it is posted.
        MLog.e("ykw", "wait util 将事件发送给监听者:$type")
        val commonEvent = CommonEvent<Any>()
        commonEvent.setEventType(type)
        commonEvent.setSuccessful(true)
        EventBus.getDefault().post(commonEvent)
    }

    @Subscriber(mode = ThreadMode.MAIN)
    fun receiveEvent(commonEvent: CommonEvent<*>?) {
        // Null events and events marked unsuccessful are ignored.
        if (commonEvent == null || !commonEvent.isSuccessful) return
        // A type 80 event posted by postCommonEvent also matches here, so a successful delete or
        // upload refreshes this list whenever this fragment is subscribed.
        if (commonEvent.getEventType() == 64 || commonEvent.getEventType() == 80) {
            if (mPresenter != null) {
                startRefrsh()
                mIsLoadedNetData = true
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, while the activity reference is still needed for
        // unregistering.
        unregisterReportReceiver()
    }

    private fun showDeleteTipPopup(bean: DiagnoseReportBean, position: Int) {
        showDeleteTipPopupWindow(getString(R.string.delete_report), object : ActionPopupWindow.ActionPopupWindowItem1ClickListener {
            override fun onItemClicked() {
                // Deletion depends on report_type. Type 5 removes the recording named by the vin
                // under the data-stream directory. Type 4 removes the local record keyed by created_at.
                // Any other type is deleted on the server by id.
                if (bean.report_type == 5) {
                    // The file path is the data-stream directory joined with the vin. For example,
                    // "/ds" and vin "ABC" give "/ds/ABC". Success is reported without checking the
                    // result of deleteFile.
                    VehicleFileUtils.deleteFile(AppStorage.getDataStreamPath() + "/" + bean.vin)
                    delReportSucc()
                } else {
                    if (bean.report_type != 4) {
                        // No success message is shown here; delReportSucc is a view callback, so
                        // it fires only if the presenter calls it.
                        mPresenter!!.delReport(bean.id.toString())
                    } else {
                        LocalReportHelper.getInstance(context).deleteReport(bean.created_at)
                        delReportSucc()
                    }
                }
            }
        }, true)
    }

    private fun unregisterReportReceiver() {
        // Skipped when no receiver was ever created.
        if (reportReceiver != null)
            activity!!.unregisterReceiver(reportReceiver)
    }

    companion object {
        /**
         * Must match the action used by whatever sends report results, or onReceive never fires.
         */
        const val UPLOAD_REPORT_ACTION = "com.renvenix.thinkall.reportinfo"
    }
}
