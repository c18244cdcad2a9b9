/*
 * Robolectric tests of the mine tab on the home screen, run against the test server that
 * AppTestSupport sets up. openMine finds the DriverMineFragment among the home container's child
 * fragments, checks that its provider was injected, and then clicks the mine tab, draining the
 * main looper before and after the click. tap moves the shadow clock forward before each click,
 * and every test reads results through views or preferences once the looper is idle. The tests
 * cover the profile and device list, two entries that start other screens, and the diagnose
 * feedback screen's list of log files.
 */
package com.evratix.thinksnsplus.modules.home.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.feedback.DiagnoseFeedbackActivity;

import com.evratix.thinksnsplus.SnRegsterDialog;
import com.evratix.thinksnsplus.modules.home.HomeActivity;
import com.evratix.thinksnsplus.modules.settings.SettingsActivity;
import com.us.bt200.AppTestSupport;
import com.us.bt200.R;
import com.us.bt200.server.AccountApi;
import com.us.bt200.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import app.core.storage.prefs.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class DriverMineFragmentTest {

    /** The launcher, then the mine tab, whose presenter is injected before it shows. */
    private static DriverMineFragment openMine(Activity home) {
        // get() on the empty Optional throws if no DriverMineFragment is attached, so a missing
        // tab fails here rather than with a null later.
        DriverMineFragment mine = (DriverMineFragment) ((HomeActivity) home).getContanierFragment()
                .getChildFragmentManager().getFragments().stream().filter(f -> f instanceof DriverMineFragment).findFirst().get();
        // This is checked before the tab is clicked, so the provider must already be set when the
        // fragment is only attached.
        assertNotNull(mine.systemConfigProvider);
        // Work posted during activity setup runs first, so the tab bar is ready to take the click.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.ll_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return mine;
    }

    /** A tap on an entry, past the fast-tap guard. */
    private static void tap(Activity home, int id) {
        // Each call moves the shared shadow clock ten minutes on, so two taps in a row are always
        // far apart in time, whatever they were before.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheUserDevicesPointsAndFreeVinsAndStoresTheChosenDevice() {
        AppServer server = AppTestSupport.server();
        AccountApi.Account ann = AppTestSupport.signIn("ann@example.com");
        // These fields are set on the server's account record before the home screen is built, so
        // the first load already returns them.
        ann.points = 7;
        ann.type = 1;
        ann.vip = true;
        ann.freeVin = 3;
        ann.vins.add("LSVAA4182E2100001");
        // Two bound devices, which is why the list below waits for exactly two rows.
        server.accounts.bindDevice(ann, "989890001", "BT200", true);
        server.accounts.bindDevice(ann, "989890002", "BT200 Pro", false);
        AppTestSupport.signIn(ann);
        Activity home = Robolectric.buildActivity(HomeActivity.class, AppTestSupport.launchIntent()).setup().get();
        DriverMineFragment mine = openMine(home);
        RecyclerView devices = home.findViewById(R.id.rv_my_device);
        // The devices load asynchronously, so waitFor polls until the adapter holds both before
        // any text is read.
        AppTestSupport.waitFor(() -> devices.getAdapter().getItemCount() == 2);
        assertEquals("ann", mine.mTvUserName.getText().toString());
        assertEquals("7", mine.tvTotalPoint.getText().toString());
        assertEquals(View.VISIBLE, mine.llDriverFree.getVisibility());
        assertEquals("2/3", mine.tvCount.getText().toString());
        assertEquals(View.GONE, mine.llVinGet.getVisibility());

        // A RecyclerView has no child views until it is measured and laid out; 1000 by 1000 leaves
        // room for both rows, so child 1 is the second device.
        devices.measure(0, 0);
        devices.layout(0, 0, 1000, 1000);
        devices.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tapped row's serial, the second bound device, is stored under "serialNo".
        assertEquals("989890002", PreferenceHelper.getInstance(home).getString("serialNo"));
        // A second layout rebinds the rows so the check box shows the new choice.
        devices.layout(0, 0, 1000, 1000);
        assertTrue(((CheckBox) devices.getChildAt(1).findViewById(R.id.check_in)).isChecked());
    }

    @Test
    public void entriesOpenTheirScreensAndWithoutASerialTheRegistrationDialog() {
        // No device is bound here, so no serial is stored and the device entry shows the
        // registration dialog instead.
        AppTestSupport.server();
        AppTestSupport.signIn("ann@example.com");
        Activity home = Robolectric.buildActivity(HomeActivity.class, AppTestSupport.launchIntent()).setup().get();
        openMine(home);
        tap(home, R.id.bt_mine_device);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SnRegsterDialog);

        tap(home, R.id.bt_setting);
        // Robolectric records the started intent instead of opening the screen, so only its target
        // class is compared.
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The feedback entry's list of log files, laid out. */
    private static RecyclerView openFeedback(Activity home) {
        tap(home, R.id.bt_diagnose_feedback);
        // The recorded intent is turned into a running activity by hand, so the feedback screen
        // reads the log directory at the moment this is called.
        Activity feedback = Robolectric.buildActivity(DiagnoseFeedbackActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = feedback.findViewById(R.id.rv_log_files);
        layOut(list);
        return list;
    }

    private static void layOut(RecyclerView list) {
        // Without measure and layout the list has no child rows for name to read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
    }

    /**
     * The child index matches the adapter position only while every row fits in the 1000-pixel
     * layout.
     */
    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_feedback_log_filename)).getText().toString();
    }

    @Test
    public void diagnoseFeedbackListsTheLogFilesNewestFirstAndDeletesOne() throws IOException {
        AppTestSupport.server();
        Activity home = Robolectric.buildActivity(HomeActivity.class, AppTestSupport.launchIntent()).setup().get();
        openMine(home);
        // No diagnose directory exists yet, so the list starts empty.
        assertEquals(0, openFeedback(home).getAdapter().getItemCount());

        // Log files are looked up in filesDir/diagnose, which is created here before writing.
        File dir = new File(home.getFilesDir(), "diagnose");
        dir.mkdirs();
        File older = Files.writeString(new File(dir, "BENZ_0101.log").toPath(), "old").toFile();
        File newer = Files.writeString(new File(dir, "AUDI.v2.log").toPath(), "new").toFile();
        // The two modification times are set far apart so the expected newest-first order does not
        // hang on write timing.
        older.setLastModified(1_700_000_000_000L);
        newer.setLastModified(1_800_000_000_000L);
        RecyclerView list = openFeedback(home);
        assertEquals(2, list.getAdapter().getItemCount());
        // The shown name stops at the first dot, so "AUDI.v2.log" is listed as "AUDI", not
        // "AUDI.v2".
        assertEquals("AUDI", name(list, 0));
        assertEquals("BENZ_0101", name(list, 1));

        // The delete icon on row 0, the newer file, removes it from disk and from the adapter.
        list.getChildAt(0).findViewById(R.id.iv_delete_file).performClick();
        // The rows are laid out again so that name reads the rebound rows.
        layOut(list);
        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("BENZ_0101", name(list, 0));
    }
}
