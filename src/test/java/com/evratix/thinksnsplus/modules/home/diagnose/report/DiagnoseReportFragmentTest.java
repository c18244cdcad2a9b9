/*
 * Tests the older report list, DiagnoseReportFragment, hosted alone in FragmentHostActivity. It
 * loads the device's reports from the server newest first, and deletes one through the bottom
 * sheet, on the server as well. The serial and report maps come from
 * DiagnoseReportForNetFragmentTest.
 */
package com.evratix.thinksnsplus.modules.home.diagnose.report;

import static com.evratix.thinksnsplus.modules.home.diagnose.report.DiagnoseReportForNetFragmentTest.SERIAL;
import static com.evratix.thinksnsplus.modules.home.diagnose.report.DiagnoseReportForNetFragmentTest.report;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evratix.thinksnsplus.modules.home.car.ShopMainFragmentTest;
import com.evratix.thinksnsplus.modules.home.diagnose.DiagnoseCheckFragmentTest;
import com.us.bt200.AppTestSupport;
import com.us.bt200.FragmentHostActivity;
import com.us.bt200.R;
import com.us.bt200.server.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DiagnoseReportFragmentTest {

    /**
     * Runs ShopMainFragmentTest's closeScreens after each test.
     */
    @After
    public void closeScreens() {
        new ShopMainFragmentTest().closeScreens();
    }

    /**
     * Unlike the helper in DiagnoseReportForNetFragmentTest, this does not idle the main looper;
     * callers poll it through waitFor. Measuring and laying out the list create its rows.
     */
    private static RecyclerView list(FragmentHostActivity host) {
        RecyclerView list = host.findViewById(R.id.swipe_target);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void olderListLoadsTheDeviceReportsFromTheServerAndDeletesOne() {
        AppServer server = AppTestSupport.server();
        DiagnoseCheckFragmentTest.owner();
        server.diagnose.addReport(SERIAL, report("WAUZZZ8V0KA000001", "1"));
        server.diagnose.addReport(SERIAL, report("WAUZZZ8V0KA000002", "2"));
        FragmentHostActivity host = ShopMainFragmentTest.open(FragmentHostActivity.class,
                FragmentHostActivity.intent(RuntimeEnvironment.getApplication(), DiagnoseReportFragment.class, null));
        AppTestSupport.waitFor(() -> list(host).getAdapter().getItemCount() == 2);
        RecyclerView.ViewHolder first = list(host).findViewHolderForAdapterPosition(0);
        // The report added later is at the top.
        assertEquals("WAUZZZ8V0KA000002", ((TextView) first.itemView.findViewById(R.id.diagnose_report_car_vin)).getText().toString());

        first.itemView.findViewById(R.id.delete).performClick();
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        sheet.getChildAt(0).performClick();
        AppTestSupport.waitFor(() -> list(host).getAdapter().getItemCount() == 1);
        // The server keeps only the report that was not deleted.
        assertEquals(1, server.diagnose.reports(SERIAL).size());
        assertEquals("WAUZZZ8V0KA000001", server.diagnose.reports(SERIAL).get(0).get("vin"));
    }
}
