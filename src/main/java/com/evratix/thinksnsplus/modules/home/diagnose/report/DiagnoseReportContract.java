/*
 * Declares the screen and presenter for a serial number's diagnosis reports held on the server.
 * The view receives its presenter through setPresenter, and every presenter call returns void, so
 * results reach the screen only through the View callbacks.
 */
package com.evratix.thinksnsplus.modules.home.diagnose.report;

import com.evratix.thinksnsplus.data.beans.report.DiagnoseReportBean;

import java.util.List;

/**
 * The diagnosis reports of a serial number on the server: list, delete, upload.
 */
public interface DiagnoseReportContract {
    interface View {
        void setPresenter(Presenter presenter);

        void onNetResponseSuccess(List<DiagnoseReportBean> data, boolean isLoadMore);

        void loadAllError();

        void uploadReportSucc();

        void delReportSucc();
    }

    interface Presenter {
        void requestReportData(Long maxId, boolean isLoadMore, int page, String serialNo);

        void getToken();

        void delReport(String id);

        /**
         * Every report field is passed as a separate String, in this order, including the counts
         * and times.
         */
        void saveReportData(String reportId, String deviceSn, String vin, String carBrand, String carStyle, String carYear,
                            String faultCodes, String faultCount, String createTime, String url, String subReportType,
                            String supportSystem, String unSupportSystem, String diagTime, String dataStreamSum,
                            String supportSystemSum);
    }
}
