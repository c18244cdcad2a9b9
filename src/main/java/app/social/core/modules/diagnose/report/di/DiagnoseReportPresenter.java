/*
 * Sends each report request through the other client on an io thread and reports back to the
 * screen on the main thread. getToken stores an upload token in a field, and saveReportData puts
 * that field into the upload body. An upload therefore carries a token only after a token request
 * has succeeded; until then the field is null. List and delete errors reach the screen as
 * loadAllError, while token and upload errors are only logged.
 */
package app.social.core.modules.diagnose.report.di;

import android.util.Log;

import com.evratix.baseproject.network.ApiExceptionKt;
import com.evratix.baseproject.network.HttpHelperKt;
import com.evratix.thinksnsplus.modules.home.diagnose.report.DiagnoseReportContract;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Loads, deletes and uploads the serial number's diagnosis reports on the server.
 */
public class DiagnoseReportPresenter implements DiagnoseReportContract.Presenter {
    private final DiagnoseReportContract.View view;
    /**
     * Written only by getToken's success callback on an io thread, and read by saveReportData on
     * the thread that calls it.
     */
    private String uploadToken;

    @Inject
    public DiagnoseReportPresenter(DiagnoseReportContract.View view) {
        this.view = view;
    }

    /** Hands itself to its screen. */
    @Inject
    void setupListeners() {
        view.setPresenter(this);
    }

    @Override
    public void requestReportData(Long maxId, boolean isLoadMore, int page, String serialNo) {
        // serialNo and page pick the server's page, and the page size is the shared list
        // fragment's default.
        HttpHelperKt.getOtherClient().getReportList(serialNo, page, com.evratix.baseproject.base.TSListFragment.DEFAULT_PAGE_SIZE)
                .map(ApiExceptionKt::dataOrThrow)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> view.onNetResponseSuccess(list, isLoadMore), e -> view.loadAllError());
    }

    /** Fetches the token the report files are uploaded with. */
    @Override
    public void getToken() {
        // No observeOn here, because the result only sets a field and never touches the screen.
        HttpHelperKt.getOtherClient().getReportToken()
                .map(ApiExceptionKt::dataOrThrow)
                .subscribeOn(Schedulers.io())
                .subscribe(token -> uploadToken = token, e -> Log.w("DiagnoseReport", e));
    }

    @Override
    public void delReport(String id) {
        // Map.of throws NullPointerException on a null id. doOnNext leaves the response unchanged
        // and uses dataOrThrow only for any exception it throws, which then reaches the error
        // callback.
        HttpHelperKt.getOtherClient().deleteReport(Map.of("id", id))
                .doOnNext(ApiExceptionKt::dataOrThrow)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> view.delReportSucc(), e -> view.loadAllError());
    }

    @Override
    public void saveReportData(String reportId, String deviceSn, String vin, String carBrand, String carStyle, String carYear,
                               String faultCodes, String faultCount, String createTime, String url, String subReportType,
                               String supportSystem, String unSupportSystem, String diagTime, String dataStreamSum,
                               String supportSystemSum) {
        // The keys are the server's field names; HashMap accepts null values, so a missing
        // argument is put in as null.
        Map<String, String> report = new HashMap<>();
        report.put("report_id", reportId);
        report.put("device_sn", deviceSn);
        report.put("vin", vin);
        report.put("car_brand", carBrand);
        report.put("car_style", carStyle);
        report.put("car_year", carYear);
        report.put("fault_codes", faultCodes);
        report.put("fault_count", faultCount);
        report.put("created_at", createTime);
        report.put("url", url);
        report.put("report_type", subReportType);
        report.put("support_system", supportSystem);
        report.put("un_support_system", unSupportSystem);
        report.put("diag_time", diagTime);
        report.put("data_stream_sum", dataStreamSum);
        report.put("support_system_sum", supportSystemSum);
        // This is null if getToken has not yet succeeded.
        report.put("token", uploadToken);
        // On success the screen is told; on failure the error is only logged under
        // "DiagnoseReport", and the screen hears nothing.
        HttpHelperKt.getOtherClient().uploadReport(report)
                .doOnNext(ApiExceptionKt::dataOrThrow)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> view.uploadReportSucc(), e -> Log.w("DiagnoseReport", e));
    }
}
