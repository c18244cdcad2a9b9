/*
 * Follows the home page's maintenance entry into ResetActivity's grid and checks what a tap and a
 * pull-to-refresh do there. The maintenance entry is tapped once and what it asks for is
 * downloaded through DiagnoseCheckFragmentTest's helpers. A second tap then gives the intent that
 * opens ResetActivity. grid lays out the RecyclerView so its rows can be clicked. A tap runs the
 * package in DiagnoseActivity; with the AUTOSEARCH folder deleted, it downloads that software
 * first. A refresh has to show a package added on the server afterwards.
 */
package com.renvenix.diagnose.activity.maintanance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evratix.thinksnsplus.modules.home.diagnose.DiagnoseCheckFragment;
import com.evratix.thinksnsplus.modules.home.diagnose.DiagnoseCheckFragmentTest;
import com.evratix.thinksnsplus.modules.home.diagnose.DiagnoseFragmentTest;
import com.renvenix.diagnose.Activity.diagnose.base.DiagnoseActivity;
import com.renvenix.diagnose.Activity.downloadsoft.DiagSoftDownloadActvitiy;
import com.renvenix.diagnose.module.icon.CarIconManager;
import com.us.bt200.AppTestSupport;
import com.us.bt200.R;
import com.us.bt200.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import app.settings.VehicleFileUtils;

@RunWith(RobolectricTestRunner.class)
public class ResetFragmentTest {
    /**
     * The same serial as the check page's tests, so the server's packages, the check page and the
     * vehicle folders all refer to one device.
     */
    static final String SERIAL = DiagnoseCheckFragmentTest.SERIAL;

    static RecyclerView grid(ResetActivity screen) {
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        // Without a measure and a layout, here at 1080 by 1920, no view holders are bound and
        // findViewHolderForAdapterPosition returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    @Test
    public void maintenanceGridRunsAPackageAfterTheSoftwareCheckAndRefreshes() throws Exception {
        new DiagnoseFragmentTest().enableClicks();
        AppServer server = AppTestSupport.server();
        DiagnoseCheckFragmentTest.owner();
        // Of the two packages added, only OILRESET turns up as a grid item, which the item count
        // of 1 and the package id of row 0 check below.
        server.diagnose.addSoftware(SERIAL, "AUTOSEARCH", "Auto search", "V1.00", new byte[]{1});
        server.diagnose.addSoftware(SERIAL, "OILRESET", "Oil reset", "V1.00", new byte[]{2});
        DiagnoseCheckFragment page = DiagnoseCheckFragmentTest.checkPage();
        // The first tap's intent goes to the download helper, so the packages are on the phone
        // before the second tap opens the grid.
        DiagnoseCheckFragmentTest.download(page, DiagnoseCheckFragmentTest.tap(page, R.id.diagnose_main_maintenance_layout));
        // Clearing the starts left by the first tap and its download makes the second tap's intent
        // the next one read.
        shadowOf(page.requireActivity()).clearNextStartedActivities();
        Intent open = DiagnoseCheckFragmentTest.tap(page, R.id.diagnose_main_maintenance_layout);

        ResetActivity screen = Robolectric.buildActivity(ResetActivity.class, open).setup().get();
        RecyclerView grid = grid(screen);
        // One row, OILRESET, as AUTOSEARCH shows no row of its own.
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent run = shadowOf(screen).getNextStartedActivity();
        assertEquals(DiagnoseActivity.class.getName(), run.getComponent().getClassName());
        assertEquals("OILRESET", run.getBundleExtra("soft_data").getString("soft_p_id"));

        // without the full-system software on the phone it is downloaded first, then the package runs
        VehicleFileUtils.deleteFile(CarIconManager.getInstance(screen).getVehicleDir(SERIAL, "AUTOSEARCH").getPath());
        // The second click on row 0 comes more than a second of real time after the first; it is
        // expected to start a download this time.
        Thread.sleep(1100);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(DiagSoftDownloadActvitiy.class.getName(), request.getComponent().getClassName());
        Activity download = Robolectric.buildActivity(DiagSoftDownloadActvitiy.class, request).setup().get();
        AppTestSupport.waitFor(download::isFinishing);
        // The download screen's result, delivered as the answer to its request, is what lets the
        // grid go on to run OILRESET.
        shadowOf(screen).receiveResult(request, shadowOf(download).getResultCode(), shadowOf(download).getResultIntent());
        assertEquals("OILRESET", shadowOf(screen).getNextStartedActivity().getBundleExtra("soft_data").getString("soft_p_id"));

        // a package bought since shows after a pull to refresh
        server.diagnose.addSoftware(SERIAL, "TPMSRESET", "TPMS reset", "V1.00", new byte[]{3});
        // The refresh listener is a private field of SwipeRefreshLayout, read by reflection so the
        // refresh can be fired without a swipe gesture; a different field name makes
        // getDeclaredField throw NoSuchFieldException.
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(screen.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        // Each poll lays the grid out again and reads the adapter's count until the newly added
        // package makes it 2.
        AppTestSupport.waitFor(() -> grid(screen).getAdapter().getItemCount() == 2);
    }
}
