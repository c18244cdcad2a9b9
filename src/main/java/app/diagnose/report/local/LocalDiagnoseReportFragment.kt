/*
 * Shows the diagnosis reports stored on the device as a list and deletes one after the user
 * confirms. initData calls loadReports, which on an IO thread reads the serial number and device
 * name from preferences, turns matching PDF file names into beans, adds data-stream recordings
 * through mergeAndSortReports and scanReportFiles, and sorts the whole list by date. The main
 * thread then passes the result to showReportList. A delete request from an adapter row opens a
 * confirmation popup, which removes the file and that row.
 */
package app.diagnose.report.local

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.evratix.baseproject.base.TSFragment
import com.evratix.baseproject.widget.popwindow.ActionPopupWindow
import com.evratix.common.bean.DeviceListBean
import com.evratix.common.mvp.i.IBasePresenter
import com.evratix.common.mysnackbar.Prompt
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.data.beans.report.DiagnoseReportBean
import com.evratix.thinksnsplus.modules.home.diagnose.report.DiagnoseReportAdapter

import app.settings.AppStorage
import app.settings.VehicleFileUtils
import core.diag.app.user.UserRoleUtils
import app.core.storage.prefs.PreferenceHelper
import com.renvenix.diagnose.module.icon.CarIconManager

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_diagnose_report_for_local.*

import java.io.File
import java.util.Calendar
import java.util.Date

/**
 * Lists diagnosis reports kept on this device: PDFs under the app's ReportPDF folder plus raw
 * recordings in the data-stream folder, newest first.
 */
class LocalDiagnoseReportFragment : TSFragment<IBasePresenter>(), DiagnoseReportAdapter.DeleteListener {
    /**
     * Both are set from preferences at the start of the load callable, before any bean is built;
     * they are lateinit, so reading them before that throws.
     */
    private lateinit var deviceName: String
    private lateinit var sn: String
    /**
     * Created only when a non-empty list is shown, and only its own rows can call delete, so the
     * delete path always finds it set.
     */
    private lateinit var diagnoseReportForLocalAdapter: DiagnoseReportAdapter


    @SuppressLint("CheckResult")
    override fun initData() {
        super.initData()

        loadReports()
    }

    /**
     * 载报告列表
     */
    private fun loadReports() {
        // Runs on the calling thread before the Observable exists, so a failure here never reaches
        // onError.
        val externalFilesDir = mActivity.getExternalFilesDir("ReportPDF")
        val list: Array<String>? = externalFilesDir!!.list()
        val listBean = mutableListOf<DiagnoseReportBean>()
        Observable.fromCallable {
            sn = PreferenceHelper.getInstance(mActivity).getString("serialNo")
            deviceName = PreferenceHelper.getInstance(mActivity).getString("device_name")
            // An unreadable folder lists nothing (null), which counts as no PDFs.
            val iterator = list.orEmpty().iterator()
            while (iterator.hasNext()) {
                // list() yields bare names, so next.name is the same string that came from the
                // folder.
                val next = File(iterator.next())
                val name = next.name
                // PDF names are comma-separated fields: index 1 brand, 2 model, 3 year, 4 VIN, 5
                // serial number, 6 creation time in seconds. A name with fewer than seven fields
                // is no report and is skipped.
                val split = name.split(",")
                // Kept when the brand field is DEMO or the serial field equals this device's sn;
                // rows from other devices are dropped.
                if (split.size > 6 && (split[1] == "DEMO" || split[5] == sn)) {
                    val diagnoseReportBean = DiagnoseReportBean()
                    // Type 6 marks a PDF; the delete path relies on it to remove the file through
                    // url.
                    diagnoseReportBean.report_type = 6
                    diagnoseReportBean.url = mActivity.getExternalFilesDir("ReportPDF/")!!.path + "/" + next.name
                    // The time field is in seconds: "1700000000" gives a date of 1700000000000 ms,
                    // and created_at gets the same value as text. A non-numeric field throws,
                    // which ends the whole load in onError.
                    diagnoseReportBean.createDate = Date(split[6].toLong() * 1000)
                    diagnoseReportBean.created_at = split[6] + "000"
                    // Brand "BMW" and model "X5" give "BMW,X5"; an empty brand gives "" and drops
                    // the model too.
                    diagnoseReportBean.car_brand = (split[1] + (if (TextUtils.isEmpty(split[1])) "" else ",${split.get(2)}"))
                    diagnoseReportBean.car_year = split[3]
                    diagnoseReportBean.vin = if (TextUtils.isEmpty(split[4])) "" else "VIN:${split[4]}"
                    diagnoseReportBean.device_sn = sn
                    diagnoseReportBean.device_name = deviceName

                    diagnoseReportBean.color_type = getColorType()
                    listBean.add(diagnoseReportBean)
                }

            }
            // Adds the recordings from the data-stream folder and sorts the whole list; the result
            // becomes the single onNext value.
            mergeAndSortReports(listBean, 1000, AppApplication.getMyUserId().toString())
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<DiagnoseReportBean>> {
                // Called once with the sorted list, and onComplete follows.
                override fun onNext(t: List<DiagnoseReportBean>) {
                    showReportList(t)
                }

                override fun onComplete() {
                    hideCenterLoading()
                }

                // Any exception from the callable lands here; passing null shows the empty view.
                override fun onError(e: Throwable) {
                    hideCenterLoading()
                    showReportList(null)
                }

                // Loading is shown at subscription and hidden by either onComplete or onError.
                override fun onSubscribe(d: Disposable) {
                    showCenterLoading("")
                }
            })
    }

    /**
     * Maps the device kind to the report's color type.
     */
    private fun getColorType(): Int {
        // Checks run in order and the first match wins; a device matching none gets 1, the same as
        // type one.
        return when {
            UserRoleUtils.isColorTypeOne() -> 1
            UserRoleUtils.isColorTypeThree() || UserRoleUtils.isColorTypeThreeAlt() -> 3
            UserRoleUtils.isColorTypeTwo() || UserRoleUtils.isColorTypeTwoAlt() || UserRoleUtils.isColorTypeTwoOther() -> 2
            else -> 1
        }
    }

    /**
     * Looks up the name of a known device by its serial number; empty if none matches.
     */
    private fun getDeviceNameBySn(sn: String): String {
        val deviceList: List<DeviceListBean>? = CarIconManager.getInstance().deviceList
        // A null or empty list also gives "".
        if (deviceList != null && deviceList.size > 0) {
            deviceList.forEach {
                if (it.device_sn.equals(sn)) {
                    return it.device_name
                }
            }
        }
        return ""
    }

    private fun mergeAndSortReports(
        data: MutableList<DiagnoseReportBean>, maxId: Int, userId: String
    ): List<DiagnoseReportBean> {
        // The list passed in is changed in place and returned as the result.
        val filePath = AppStorage.getDataStreamPath()

        val localDataReports = scanReportFiles(filePath, maxId)

        // scanReportFiles always returns a list, possibly empty, so nothing is added when no
        // recording is found.
        if (localDataReports != null && localDataReports.isNotEmpty()) {
            data.addAll(localDataReports)
        }

        // Sorting after the merge interleaves PDFs and recordings by date rather than grouping
        // them by type.
        data.sortWith(ReportTimeComparator())

        return data
    }

    private fun scanReportFiles(filePath: String, maxId: Int): List<DiagnoseReportBean>? {
        val localFiles = mutableListOf<DiagnoseReportBean>()
        val file = File(filePath)
        // listFiles gives null when the path is missing or is not a directory, which means no
        // recordings.
        val listFiles = file.listFiles()
        listFiles?.iterator()?.forEach {

            val filename = it.name
            // A name shorter than three characters is its own ending and matches neither.
            val type = filename.takeLast(3)
            val calendar = Calendar.getInstance()
            val timeMillis = it.lastModified()
            calendar.timeInMillis = timeMillis
            // Case-insensitive, so "trip.431" and "log.tc" both match, as does any name whose last
            // three characters are "431".
            if (type.equals("431", true) || type.equals(".TC", true)) {
                val diagnoseReportBean = DiagnoseReportBean()
                // The bare file name is kept in vin, and the delete path rebuilds the full path
                // from it.
                diagnoseReportBean.vin = it.name
                // The time comes from the file's last-modified date, in milliseconds.
                diagnoseReportBean.created_at = "" + calendar.time.time
                diagnoseReportBean.createDate = calendar.time
                diagnoseReportBean.report_type = 5
                diagnoseReportBean.maxId = maxId.toLong()
                // Every recording gets the same id, the maxId passed in.
                diagnoseReportBean.id = maxId
                diagnoseReportBean.device_sn = sn
                diagnoseReportBean.device_name = deviceName

                localFiles.add(diagnoseReportBean)
            }
        }
        return localFiles
    }

    override fun getBodyLayoutId(): Int {
        return com.us.bt200.R.layout.fragment_diagnose_report_for_local
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 排序时间
     */
    class ReportTimeComparator : Comparator<DiagnoseReportBean> {
        /**
         * Dates of 2 and 5 return a positive value for (2, 5), so 5 is placed first.
         */
        override fun compare(first: DiagnoseReportBean, second: DiagnoseReportBean): Int {
            // Later dates sort first.
            return second.createDate.compareTo(first.createDate)
        }

    }

    private fun showReportList(reports: List<DiagnoseReportBean>?) {
        // A null list from onError and an empty list both show the empty view; otherwise a new
        // adapter replaces any earlier one.
        if (reports != null && reports.size >= 1) {

            // The list is built in a single pass, so pull-to-refresh and load-more are switched
            // off.
            refreshlayout.setEnableLoadMore(false)
            refreshlayout.setEnableRefresh(false)
            swipe_target.setLayoutManager(LinearLayoutManager(mActivity))
            diagnoseReportForLocalAdapter = DiagnoseReportAdapter(
                mActivity,
                com.us.bt200.R.layout.item_diagnose_report_new,
                reports
            )
            swipe_target.setAdapter(diagnoseReportForLocalAdapter)
            diagnoseReportForLocalAdapter.deleteListener = this
        } else {
            // The empty view is only made visible here and is never hidden again.
            empty.visibility = View.VISIBLE
        }
    }

    override fun showToolbar(): Boolean {
        return false
    }

    @SuppressLint("CheckResult")
    override fun delete(diagnoseReportBean: DiagnoseReportBean?, position: Int) {
        // A null bean is ignored, and no popup opens.
        if (diagnoseReportBean != null) {
            confirmDeleteReport(diagnoseReportBean, position)
        }
    }

    private fun confirmDeleteReport(
        diagnoseReportBean: DiagnoseReportBean,
        reportPosition: Int
    ) {
        showDeleteTipPopupWindow(
            getString(com.us.bt200.R.string.delete_report),
            object : ActionPopupWindow.ActionPopupWindowItem1ClickListener {
                override fun onItemClicked() {
                    // Recordings are deleted by name from the data-stream folder, since their name was
                    // stored in vin; PDFs are deleted through their stored url. Other types leave
                    // the list unchanged.
                    if (diagnoseReportBean.report_type == 5) {
                        // Rebuilds the same data-stream path that scanReportFiles listed, joined
                        // with the stored name.
                        VehicleFileUtils.deleteFile("${AppStorage.getDataStreamPath()}/${diagnoseReportBean.vin}")
                        // Removes the row by the position captured when delete was requested.
                        diagnoseReportForLocalAdapter.removeItem(reportPosition)
                        showSnackMessage(getString(com.us.bt200.R.string.clean_success), Prompt.SUCCESS)
                    } else if (diagnoseReportBean.report_type == 6) {
                        // The result of delete() is ignored, so the row is removed even if the
                        // file stays.
                        File(diagnoseReportBean.url).delete()
                        diagnoseReportForLocalAdapter.removeItem(reportPosition)
                        showSnackMessage(getString(com.us.bt200.R.string.clean_success), Prompt.SUCCESS)
                    }

                }
            }, true
        )

    }

    override fun needCenterLoadingDialog(): Boolean {
        return true
    }

}
