package com.evratix.thinksnsplus.modules.home.diagnose.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evratix.thinksnsplus.modules.home.diagnose.DiagnoseCheckFragmentTest;
import com.evratix.thinksnsplus.modules.home.diagnose.DiagnoseFragmentTest;
import com.renvenix.diagnose.activity.report.DiagnoseReportActivity;
import com.renvenix.diagnose.module.report.TCarReportInfo;
import com.us.bt200.AppTestSupport;
import com.us.bt200.R;
import com.us.bt200.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DiagnoseReportForNetFragmentTest {
    static final String SERIAL = DiagnoseCheckFragmentTest.SERIAL;

    public static Map<String, Object> report(String vin, String type) {
        Map<String, Object> report = new HashMap<>();
        report.put("vin", vin);
        report.put("report_type", type);
        report.put("car_brand", "Audi");
        report.put("created_at", "1765500000");
        report.put("device_sn", SERIAL);
        report.put("fault_count", "2");
        return report;
    }

    public static RecyclerView list(DiagnoseReportActivity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.swipe_target);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    public static String firstVin(DiagnoseReportActivity screen) {
        RecyclerView.ViewHolder first = list(screen).findViewHolderForAdapterPosition(0);
        return first == null ? null : ((TextView) first.itemView.findViewById(R.id.diagnose_report_car_vin)).getText().toString();
    }

    @Test
    public void historyListsTheDeviceReportsDeletesAndUploadsTheEngineReport() throws Exception {
        new DiagnoseFragmentTest().enableClicks();
        AppServer server = AppTestSupport.server();
        DiagnoseCheckFragmentTest.owner();
        server.diagnose.addReport(SERIAL, report("WAUZZZ8V0KA000001", "1"));
        server.diagnose.addReport(SERIAL, report("WAUZZZ8V0KA000002", "2"));
        Intent history = DiagnoseFragmentTest.tap(DiagnoseFragmentTest.openDiagnoseTab(), R.id.tv_history);

        DiagnoseReportActivity screen = Robolectric.buildActivity(DiagnoseReportActivity.class, history).setup().get();
        AppTestSupport.waitFor(() -> list(screen).getAdapter().getItemCount() == 2);
        RecyclerView.ViewHolder first = list(screen).findViewHolderForAdapterPosition(0);
        assertEquals("WAUZZZ8V0KA000002", ((TextView) first.itemView.findViewById(R.id.diagnose_report_car_vin)).getText().toString());
        assertEquals(screen.getString(R.string.report_tip_obd), ((TextView) first.itemView.findViewById(R.id.title_type)).getText().toString());

        first.itemView.findViewById(R.id.delete).performClick();
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(screen.getString(R.string.delete_report), ((TextView) sheet.getChildAt(0)).getText().toString());
        sheet.getChildAt(0).performClick();
        AppTestSupport.waitFor(() -> list(screen).getAdapter().getItemCount() == 1);
        assertEquals(1, server.diagnose.reports(SERIAL).size());

        // the diagnosis engine hands over the report of a finished diagnosis: it is uploaded and shows
        TCarReportInfo info = new TCarReportInfo("r9", SERIAL, "WAUZZZ8V0KA000003", "Audi", "A4", "2019", "P0100", "1",
                "1765600000", "", "1", "ECU", "", "60", "0", "1");
        screen.sendBroadcast(new Intent(DiagnoseReportForNetFragment.UPLOAD_REPORT_ACTION).setPackage(screen.getPackageName())
                .putExtra("result_report", true).putExtra("tcar_reportinfo", info));
        AppTestSupport.waitFor(() -> "WAUZZZ8V0KA000003".equals(firstVin(screen)));
        assertEquals("WAUZZZ8V0KA000003", server.diagnose.reports(SERIAL).get(0).get("vin"));
    }
}
