/*
 * Tests of the diagnosis report history. Reports are put on the server under SERIAL, the history
 * screen is opened from the diagnose tab, and its list is laid out by hand so rows can be read and
 * tapped. The tests cover newest-first order, month headers, deleting through a bottom sheet, and
 * opening a report by its type. They also cover taking in a report handed over by broadcast, and
 * page-by-page loading. SERIAL and report are shared with DiagnoseReportFragmentTest.
 */
package com.evratix.thinksnsplus.modules.home.diagnose.report;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evratix.thinksnsplus.modules.home.diagnose.DiagnoseCheckFragmentTest;
import com.evratix.thinksnsplus.modules.home.diagnose.DiagnoseFragmentTest;
import com.evratix.thinksnsplus.modules.settings.aboutus.CustomWEBActivity;
import com.google.gson.Gson;
import com.renvenix.diagnose.activity.blackbox.datastream.BlackBoxDatastreamSelectActivity;
import com.renvenix.diagnose.activity.report.DiagnoseReportActivity;
import com.renvenix.diagnose.module.bean.diagnose.BlackBoxDataBean;
import com.renvenix.diagnose.module.bean.diagnose.DsBean;
import com.renvenix.diagnose.module.report.TCarReportInfo;
import com.us.bt200.AppTestSupport;
import com.us.bt200.R;
import com.us.bt200.server.AppServer;

import org.junit.Test;

import app.database.manager.DatabaseManager;
import app.settings.AppConstants;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

@RunWith(RobolectricTestRunner.class)
public class DiagnoseReportForNetFragmentTest {
    /**
     * Taken from DiagnoseCheckFragmentTest, so the reports added here sit under the same serial
     * those tests use.
     */
    static final String SERIAL = DiagnoseCheckFragmentTest.SERIAL;

    /**
     * Builds one report as the server holds it, with every value as a string. device_sn ties it to
     * SERIAL, and tests replace created_at to change a report's order or month.
     */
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
        // Idling first lets finished loads reach the adapter. A detached RecyclerView has no size,
        // so measuring and laying it out at 1080x1920 is what creates the view holders that
        // findViewHolderForAdapterPosition looks up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.swipe_target);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    public static String firstVin(DiagnoseReportActivity screen) {
        RecyclerView.ViewHolder first = list(screen).findViewHolderForAdapterPosition(0);
        // Null while no row is at position 0, which lets waitFor poll this before the list fills.
        return first == null ? null : ((TextView) first.itemView.findViewById(R.id.diagnose_report_car_vin)).getText().toString();
    }

    @Test
    public void historyListsTheDeviceReportsDeletesAndUploadsTheEngineReport() throws Exception {
        // This class has no @Before, so the click set-up of DiagnoseFragmentTest is run by hand
        // before the diagnose tab is tapped.
        new DiagnoseFragmentTest().enableClicks();
        AppServer server = AppTestSupport.server();
        DiagnoseCheckFragmentTest.owner();
        server.diagnose.addReport(SERIAL, report("WAUZZZ8V0KA000001", "1"));
        server.diagnose.addReport(SERIAL, report("WAUZZZ8V0KA000002", "2"));
        // The history item's intent is taken and replayed into a new DiagnoseReportActivity, since
        // Robolectric only records started activities and does not launch them.
        Intent history = DiagnoseFragmentTest.tap(DiagnoseFragmentTest.openDiagnoseTab(), R.id.tv_history);

        DiagnoseReportActivity screen = Robolectric.buildActivity(DiagnoseReportActivity.class, history).setup().get();
        AppTestSupport.waitFor(() -> list(screen).getAdapter().getItemCount() == 2);
        RecyclerView.ViewHolder first = list(screen).findViewHolderForAdapterPosition(0);
        // The report added last is on top, and its type "2" is titled with report_tip_obd.
        assertEquals("WAUZZZ8V0KA000002", ((TextView) first.itemView.findViewById(R.id.diagnose_report_car_vin)).getText().toString());
        assertEquals(screen.getString(R.string.report_tip_obd), ((TextView) first.itemView.findViewById(R.id.title_type)).getText().toString());

        first.itemView.findViewById(R.id.delete).performClick();
        // The bottom sheet's content frame holds one layout whose first child is the delete
        // action; its label is checked before it is clicked.
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(screen.getString(R.string.delete_report), ((TextView) sheet.getChildAt(0)).getText().toString());
        sheet.getChildAt(0).performClick();
        AppTestSupport.waitFor(() -> list(screen).getAdapter().getItemCount() == 1);
        // Deleting also removes the report on the server, which then keeps only the other one.
        assertEquals(1, server.diagnose.reports(SERIAL).size());

        // the diagnosis engine hands over the report of a finished diagnosis: it is uploaded and shows
        TCarReportInfo info = new TCarReportInfo("r9", SERIAL, "WAUZZZ8V0KA000003", "Audi", "A4", "2019", "P0100", "1",
                "1765600000", "", "1", "ECU", "", "60", "0", "1");
        // The action carries result_report true and a TCarReportInfo; the handed-over report is
        // expected both at the top of the list and first in the server's list.
        screen.sendBroadcast(new Intent(DiagnoseReportForNetFragment.UPLOAD_REPORT_ACTION).setPackage(screen.getPackageName())
                .putExtra("result_report", true).putExtra("tcar_reportinfo", info));
        AppTestSupport.waitFor(() -> "WAUZZZ8V0KA000003".equals(firstVin(screen)));
        assertEquals("WAUZZZ8V0KA000003", server.diagnose.reports(SERIAL).get(0).get("vin"));
    }

    static RecyclerView.ViewHolder row(DiagnoseReportActivity screen, int position) {
        return list(screen).findViewHolderForAdapterPosition(position);
    }

    static Intent open(DiagnoseReportActivity screen, int position) {
        row(screen, position).itemView.findViewById(R.id.ll_item).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void reportsShowUnderMonthHeadersAndOpenByType() throws Exception {
        AppServer server = AppTestSupport.server();
        DiagnoseCheckFragmentTest.owner();
        // This report alone is older and carries a url. It is expected last, under its own month
        // header, and opens as a web page.
        Map<String, Object> web = report("WAUZZZ8V0KA000001", "1");
        web.put("created_at", "1763000000");
        web.put("url", "https://reports.example.com/r1");
        server.diagnose.addReport(SERIAL, web);
        server.diagnose.addReport(SERIAL, report("WAUZZZ8V0KA000002", "2"));
        server.diagnose.addReport(SERIAL, report("WAUZZZ8V0KA000003", "4"));
        // The recording carries the same time string that report() puts in created_at. It holds
        // one group of one data item, with 60 as its last value.
        DsBean item = new Gson().fromJson("{\"name\":\"rpm\",\"value\":\"800\"}", DsBean.class);
        DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getBlackBoxDataBeanDao()
                .insert(new BlackBoxDataBean(null, "1765500000", List.of(List.of(item)), "800", "60"));
        DiagnoseReportActivity screen = Robolectric.buildActivity(DiagnoseReportActivity.class,
                DiagnoseFragmentTest.tap(DiagnoseFragmentTest.openDiagnoseTab(), R.id.tv_history)).setup().get();
        AppTestSupport.waitFor(() -> list(screen).getAdapter().getItemCount() == 3);

        // two reports of one month under one header, then the older month's
        int[] headers = new int[3];
        // Reads the month header's visibility on each of the three rows; only the first row of
        // each month shows it.
        for (int i = 0; i < 3; i++) {
            headers[i] = row(screen, i).itemView.findViewById(R.id.tv_report_date).getVisibility();
        }
        assertArrayEquals(new int[] {View.VISIBLE, View.GONE, View.VISIBLE}, headers);

        // Row 0 is the type "4" report. It opens the data-stream picker after loading the
        // recording's groups and its 60 into AppConstants.
        Intent blackBox = open(screen, 0);
        assertEquals(BlackBoxDatastreamSelectActivity.class.getName(), blackBox.getComponent().getClassName());
        assertEquals("rpm", AppConstants.dataStreamGroups.get(0).get(0).getName());
        assertEquals(60, AppConstants.elapsedTimeAc);
        // Row 2 is the older report with a url, which is shown in the web screen.
        Intent page = open(screen, 2);
        assertEquals(CustomWEBActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://reports.example.com/r1", page.getStringExtra(CustomWEBActivity.EXTRA_URL));

        // the black-box recording is kept on the phone: deleting its report deletes it there
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        row(screen, 0).itemView.findViewById(R.id.delete).performClick();
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        sheet.getChildAt(0).performClick();
        // The phone's copy is gone, while the server still lists all three reports.
        assertEquals(0, DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getBlackBoxDataBeanDao().count());
        assertEquals(3, server.diagnose.reports(SERIAL).size());
    }

    @Test
    public void aReportUnderATimeOfAnyFormShowsAndARecordingNotOnThePhoneOpensNothing() {
        AppServer server = AppTestSupport.server();
        DiagnoseCheckFragmentTest.owner();
        // A type "4" report with no recording stored on the phone for it.
        Map<String, Object> recording = report("WAUZZZ8V0KA000001", "4");
        recording.put("created_at", "1765400000");
        server.diagnose.addReport(SERIAL, recording);
        Map<String, Object> formatted = report("WAUZZZ8V0KA000002", "1");
        // created_at is given as date-time text instead of a number string, and the report must
        // still be listed.
        formatted.put("created_at", "2025-12-12 09:00:00");
        server.diagnose.addReport(SERIAL, formatted);
        DiagnoseReportActivity screen = Robolectric.buildActivity(DiagnoseReportActivity.class,
                DiagnoseFragmentTest.tap(DiagnoseFragmentTest.openDiagnoseTab(), R.id.tv_history)).setup().get();
        AppTestSupport.waitFor(() -> list(screen).getAdapter().getItemCount() == 2);
        // The report with text time sorts above the recording, which ends up at row 1.
        assertEquals("WAUZZZ8V0KA000001", ((TextView) row(screen, 1).itemView.findViewById(R.id.diagnose_report_car_vin)).getText().toString());

        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava cannot deliver go to this list instead of the default handler, so a
        // failure while opening the missing recording reaches the assertion. reset restores the
        // handler for later tests.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            // Opening a recording that is not on the phone starts no screen.
            assertNull(open(screen, 1));
        } finally {
            RxJavaPlugins.reset();
        }
        assertEquals(List.of(), crashes);
    }

    @Test
    public void reportsLoadPageByPageUntilAShortPage() {
        AppServer server = AppTestSupport.server();
        DiagnoseCheckFragmentTest.owner();
        // 25 reports make a first page of 20, as the wait below expects, and a short second page
        // of 5.
        for (int i = 0; i < 25; i++) {
            server.diagnose.addReport(SERIAL, report(String.format("WAUZZZ8V0KA%06d", i), "1"));
        }
        DiagnoseReportActivity screen = Robolectric.buildActivity(DiagnoseReportActivity.class,
                DiagnoseFragmentTest.tap(DiagnoseFragmentTest.openDiagnoseTab(), R.id.tv_history)).setup().get();
        AppTestSupport.waitFor(() -> list(screen).getAdapter().getItemCount() == 20);
        // Scrolling to the last loaded row makes the list ask for the next page.
        list(screen).scrollToPosition(19);
        AppTestSupport.waitFor(() -> list(screen).getAdapter().getItemCount() == 25);
        // Counts the list requests served so far. A further scroll to the end must not add one,
        // since the short page of 5 ended the list.
        int asked = server.served("/api/v1/diagnose/report/list");
        list(screen).scrollToPosition(24);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asked, server.served("/api/v1/diagnose/report/list"));
    }
}
