/*
 * Shows a paged list of diagnose reports for the device serial stored in preferences, with an
 * optional toolbar, deletion and event-driven refresh. onCreate reads the showToolbar argument,
 * builds the Dagger component that fills the presenters, registers a broadcast receiver and reads
 * serialNo; every later page request passes that serial to mPresenter. Report types 5 and 4 are
 * deleted on the device, and the others through the presenter. A successful upload or delete posts
 * event 80 on EventBus, which this fragment's own receiveEvent turns into a list refresh. The
 * receiver forwards broadcast report info to the presenter for saving. It stays registered from
 * onCreate until onDestroy.
 */
package com.evratix.thinksnsplus.modules.home.diagnose.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.renvenix.diagnose.module.report.TCarReportInfo;
import com.renvenix.physics.utils.LogUtils;
import com.us.bt200.R;
import com.evratix.baseproject.base.TSListFragment;
import com.evratix.baseproject.eventbus.CommonEvent;
import com.evratix.common.mysnackbar.Prompt;
import com.evratix.thinksnsplus.base.AppApplication;
import com.evratix.thinksnsplus.data.beans.report.DiagnoseReportBean;

import app.base.diagnose.report.local.LocalReportHelper;
import app.core.storage.prefs.PreferenceHelper;
import app.settings.AppStorage;
import app.settings.VehicleFileUtils;
import app.social.core.modules.diagnose.report.di.DiagnoseReportModule;
import app.social.core.modules.diagnose.report.di.DiagnoseReportPresenter;

import javax.inject.Inject;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;

public class DiagnoseReportFragment extends TSListFragment<DiagnoseReportContract.Presenter, DiagnoseReportBean> implements DiagnoseReportContract.View {
    public static final String REPORT_INFO_ACTION = "com.renvenix.thinkall.reportinfo";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @Inject
    public DiagnoseReportPresenter reportPresenter;
    private ReportResultReceiver receiver;
    /**
     * Read once in onCreate and passed unchanged to every page request, so a serial saved later is
     * only picked up when the fragment is created again.
     */
    private String serialNo;

    protected boolean refreshStarted = false;// 首次可见时只触发一次刷新
    /**
     * Stays true unless the arguments carry a showToolbar key; a bundle without that key keeps the
     * toolbar.
     */
    private boolean toolbarVisible = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            if(getArguments().containsKey("showToolbar")){
                toolbarVisible = getArguments().getBoolean("showToolbar");
            }
        }
        // Injection runs here on the main thread, so mPresenter and reportPresenter are set
        // before the come-in refresh asks for the first page.
        Observable.create(subscriber -> injectDependencies(subscriber))
                .subscribe(DiagnoseReportFragment::ignoreValue, Throwable::printStackTrace);
        registerResultReceiver();
        // Needs mActivity, so this runs after super.onCreate has set up the base fragment.
        serialNo = PreferenceHelper.getInstance(mActivity).getString("serialNo");
    }

    private void injectDependencies(Subscriber subscriber) {
        // The module wraps this fragment as the contract view, so presenter callbacks such as
        // delReportSucc and loadAllError come back here.
        DaggerDiagnoseReportComponent.builder()
                .appComponent(AppApplication.appComponent())
                .diagnoseReportModule(new DiagnoseReportModule(this))
                .build()
                .inject(this);
        // Ends the stream once inject has returned.
        subscriber.onCompleted();
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // When the argument hides the toolbar, GONE also frees its layout space, and no title or
        // colour is set.
        if(toolbarVisible){
            toolbar.setVisibility(View.VISIBLE);
            initDefaultToolBar(toolbar);
            setCenterText(getString(R.string.reports));
            setCenterTextColor(R.color.title_color);
        }else {
            toolbar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void requestNetData(Long maxId, final boolean isLoadMore) {
        // Skipped while injection has not run, so an early load request is simply dropped.
        if (mPresenter != null) {
            // getPage comes from the list base class, so one call serves both the first page and
            // load-more; a token fetch follows each page request.
            mPresenter.requestReportData(maxId, isLoadMore, getPage(), serialNo);
            mPresenter.getToken();
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter shares mListDatas with the base class, so pages the base class loads show
        // without copying.
        DiagnoseReportAdapter adapter = new DiagnoseReportAdapter(getActivity(),
                R.layout.item_diagnose_report_new, mListDatas);
        adapter.setDeleteListener(new DiagnoseReportAdapter.DeleteListener() {
            @Override
            public void delete(DiagnoseReportBean reportBean, int position) {
                // Null beans are ignored, so no confirm dialog opens for an empty row.
                if (reportBean != null)
                showDeleteConfirm(reportBean, position);
            }
        });
        return adapter;
    }

    private void showDeleteConfirm(DiagnoseReportBean reportBean, int position) {
        // The report is deleted only from the confirm action of the popup.
        showDeleteTipPopupWindow(getString(R.string.delete_report), () ->
                deleteReport(reportBean), true);
    }

    private void deleteReport(DiagnoseReportBean reportBean) {
        // Type 5 removes the data stream file named after the VIN under the data stream path, for
        // example path + "/" + vin. Type 4 removes the local record keyed by created_at. Both call
        // delReportSucc directly because no server call is made.
        if ((reportBean.getReport_type()) == 5) {
            VehicleFileUtils.deleteFile(AppStorage.getDataStreamPath() + "/" + reportBean.getVin());
            delReportSucc();
        } else if ((reportBean.getReport_type()) == 4) {
            LocalReportHelper.getInstance(getContext()).deleteReport(reportBean.getCreated_at());
            delReportSucc();
        } else {
            // Any other type is deleted on the server, with the numeric id turned into a string by
            // the "" + concatenation.
            mPresenter.delReport("" + reportBean.getId());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Starts a refresh the first time the page becomes visible with a presenter in place;
        // refreshStarted stops later visibility changes from repeating it.
        if (isVisibleToUser && mPresenter != null && !refreshStarted){
            startRefrsh();
            refreshStarted = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on resume only when rows are already shown; an empty list is left to the
        // come-in refresh.
        if (!mListDatas.isEmpty()) {
            refreshData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterResultReceiver();
    }

    private void registerResultReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(REPORT_INFO_ACTION);
        // One receiver instance is reused, so a second register call keeps the same object.
        if (receiver == null)
            receiver = new ReportResultReceiver();
        // From API 33 a runtime receiver can be flagged; RECEIVER_NOT_EXPORTED keeps broadcasts
        // from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, filter);
        }
    }

    private void unregisterResultReceiver() {
        // The receiver field stays set after unregistering, so this expects onDestroy to run once.
        if (receiver != null)
            getActivity().unregisterReceiver(receiver);
    }

    class ReportResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The broadcast is acted on only when the presenter exists and the result_report extra
            // is true; a missing extra counts as false.
            if (action.equals(REPORT_INFO_ACTION) && mPresenter != null) {
                boolean isResultRequestReport = intent.getBooleanExtra("result_report", false);
                if (isResultRequestReport) {
                    // The report travels as a Serializable extra; if it is missing the cast yields
                    // null and nothing is saved.
                    TCarReportInfo reportInfo = (TCarReportInfo) intent.getSerializableExtra("tcar_reportinfo");
                    if (reportInfo != null) {
                        mPresenter.saveReportData(reportInfo.getReport_id(),
                                reportInfo.getDevice_sn(),
                                reportInfo.getVin(),
                                reportInfo.getCar_brand(),
                                reportInfo.getCar_style(),
                                reportInfo.getCar_year(),
                                reportInfo.getFault_codes(),
                                reportInfo.getFault_count(),
                                reportInfo.getCreate_time(),
                                reportInfo.getUrl(),
                                reportInfo.getSub_report_type(),
                                reportInfo.getSupport_system(),
                                reportInfo.getUn_support_system(),
                                reportInfo.getDiag_time(),
                                reportInfo.getData_stream_sum(),
                                reportInfo.getSupport_system_sum());
                    }
                }
            }
        }
    }

    @Override
    public void uploadReportSucc() {
        // Type 80 is one of the two event types receiveEvent handles, so an upload success
        // refreshes this list through EventBus.
        postEvent(80);
    }

    @Override
    public void delReportSucc() {
        // After the success message, the upload path is reused so the list refreshes with the
        // deleted row gone.
        showSnackMessage(getString(R.string.clean_success), Prompt.SUCCESS);
        uploadReportSucc();
    }

    @Override
    public void loadAllError() {
        showLoadViewLoadError();
    }

    @org.simple.eventbus.Subscriber(mode = ThreadMode.MAIN)
    public void receiveEvent(CommonEvent event) {
        // Failed or null events are ignored; types 64 and 80 both restart the list when the
        // presenter exists, and other types do nothing.
        if (event != null && event.isSuccessful()) {
            int type = event.getEventType();
            switch (type) {
                case 64:
                case 80:
                    if (mPresenter != null){
                        startRefrsh();
                        // Marking the refresh as started also stops setUserVisibleHint from
                        // running a second initial refresh.
                        refreshStarted = true;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void postEvent(int type){
        LogUtils.debug("ykw","wait util 将事件发送给监听者:"+type);
        CommonEvent event = new CommonEvent();
        event.setEventType(type);
        event.setSuccessful(true);
        // The event goes to the default EventBus, which delivers it on the main thread to every
        // CommonEvent subscriber, this fragment included.
        EventBus.getDefault().post(event);
    }

    private static void ignoreValue(Object result) {
    }

    @Override
    protected boolean isNeedRefreshDataWhenComeIn() {
        // Asks the list base class to load data as soon as the fragment comes in.
        return true;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected boolean showToolbar() {
        return true;
    }
}
