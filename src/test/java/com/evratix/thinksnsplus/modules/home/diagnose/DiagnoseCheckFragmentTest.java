/*
 * Tests of the diagnose tab's check page, one tile at a time. They cover the Bluetooth, serial
 * number and session checks, downloading missing software through DiagSoftDownloadActvitiy, the
 * upgrade prompt, the acceleration timer that needs a linked device, and the flashlight. setUp
 * runs before each test: it applies DiagnoseFragmentTest's click setup and starts a fresh server.
 * The shared helpers work in a set order: owner() prepares the account and device, checkPage()
 * opens the page, tap() presses a tile, and download() completes a download round trip back into
 * the page.
 */
package com.evratix.thinksnsplus.modules.home.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.evratix.thinksnsplus.modules.home.acceleration.AccelerationTimerActivity;
import com.renvenix.diagnose.Activity.Bluetooth.BluetoothActivity;
import com.renvenix.diagnose.Activity.diagnose.base.DiagnoseActivity;
import com.renvenix.diagnose.Activity.downloadsoft.DiagSoftDownloadActvitiy;
import com.renvenix.diagnose.activity.maintanance.ResetActivity;
import com.renvenix.diagnose.module.icon.CarIconManager;
import com.renvenix.physics.DeviceConnector;
import com.renvenix.session.SessionManager;
import com.us.bt200.AppTestSupport;
import com.us.bt200.R;
import com.us.bt200.server.AccountApi;
import com.us.bt200.server.AppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import app.core.storage.prefs.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class DiagnoseCheckFragmentTest {
    /**
     * One serial number is used for binding the device, for the software added on the server, and
     * for the upgrade preference key.
     */
    public static final String SERIAL = "986690000001";
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        new DiagnoseFragmentTest().enableClicks();
        server = AppTestSupport.server();
    }

    /** A signed-in user whose device is bound and set on the phone, with Bluetooth on. */
    public static AccountApi.Account owner() {
        AccountApi.Account account = AppTestSupport.signIn("ann@example.com");
        AppServer.get().diagnose.bindDevice(account, SERIAL);
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putString("serialNo", SERIAL);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        return account;
    }

    public static DiagnoseCheckFragment checkPage() {
        // The check page is item 0 of the diagnose tab's pager.
        return (DiagnoseCheckFragment) DiagnoseFragmentTest.pages(DiagnoseFragmentTest.openDiagnoseTab()).getItem(0);
    }

    /** Taps a view of the page, past the fast-tap guard, and gives the screen it opened. */
    public static Intent tap(DiagnoseCheckFragment page, int id) {
        // Advancing the looper 1 s before each click lets back-to-back taps through the guard. The
        // result is null when the tap started no activity.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        page.requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page.requireActivity()).getNextStartedActivity();
    }

    /** Runs the download screen and hands its result back. */
    public static void download(DiagnoseCheckFragment page, Intent request) {
        // Runs the download screen on the request intent and waits on the real clock until it
        // finishes itself. Its result code and data are then handed to the page's activity as the
        // answer to that same request.
        Activity screen = Robolectric.buildActivity(DiagSoftDownloadActvitiy.class, request).setup().get();
        AppTestSupport.waitFor(screen::isFinishing);
        shadowOf(page.requireActivity()).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void obdDiagnosisDownloadsMissingSoftwareThenStartsOnTheDevice() {
        owner();
        server.diagnose.addSoftware(SERIAL, "EOBD2", "EOBD", "V1.00", new byte[]{1, 2, 3});
        DiagnoseCheckFragment page = checkPage();

        // The OBD tile first asks for EOBD2 to be downloaded, since only the server has it.
        Intent request = tap(page, R.id.diagnose_main_obd_layout);
        assertEquals(DiagSoftDownloadActvitiy.class.getName(), request.getComponent().getClassName());
        assertEquals("EOBD2", request.getStringExtra("softPackageID"));
        download(page, request);

        Intent diagnosis = shadowOf(page.requireActivity()).getNextStartedActivity();
        assertEquals(DiagnoseActivity.class.getName(), diagnosis.getComponent().getClassName());
        // After the download the diagnosis starts with a bundle that carries the diagnose id and
        // the downloaded package id.
        assertEquals("evtavo_obd", diagnosis.getBundleExtra("soft_data").getString("diagnose_id"));
        assertEquals("EOBD2", diagnosis.getBundleExtra("soft_data").getString("soft_p_id"));

        // downloaded and current: the diagnosis starts at once
        assertEquals(DiagnoseActivity.class.getName(), tap(page, R.id.diagnose_main_obd_layout).getComponent().getClassName());
    }

    @Test
    public void fullSystemAfterAnObdDiagnosisDownloadsItsSoftware() {
        owner();
        server.diagnose.addSoftware(SERIAL, "EOBD2", "EOBD", "V1.00", new byte[]{1});
        server.diagnose.addSoftware(SERIAL, "AUTOSEARCH", "Auto search", "V1.00", new byte[]{2});
        DiagnoseCheckFragment page = checkPage();
        // The first OBD tap downloads EOBD2; the second, below, starts the diagnosis.
        download(page, tap(page, R.id.diagnose_main_obd_layout));
        // the OBD diagnosis refreshes the device's list in the background: AUTOSEARCH is listed, not downloaded
        tap(page, R.id.diagnose_main_obd_layout);
        Context context = RuntimeEnvironment.getApplication();
        // Waits until the background refresh has registered the AUTOSEARCH icon for this device.
        AppTestSupport.waitFor(() -> CarIconManager.getInstance(context).getCarIcon(SERIAL, "AUTOSEARCH") != null);
        // Clears the pending OBD diagnosis launch, so the next tap's intent is the one read.
        shadowOf(page.requireActivity()).clearNextStartedActivities();

        // Full system needs AUTOSEARCH, which is listed but not downloaded, so a download is
        // requested.
        Intent request = tap(page, R.id.diagnose_main_fullsys_layout);
        assertEquals(DiagSoftDownloadActvitiy.class.getName(), request.getComponent().getClassName());
        assertEquals("AUTOSEARCH", request.getStringExtra("softPackageID"));
    }

    @Test
    public void softwareNotBoughtForTheDeviceIsNotDownloaded() {
        owner();
        DiagnoseCheckFragment page = checkPage();
        Intent request = tap(page, R.id.diagnose_main_obd_layout);
        Activity screen = Robolectric.buildActivity(DiagSoftDownloadActvitiy.class, request).setup().get();
        // No software was added for SERIAL here. Half a second after the list request is served,
        // the download screen has still not finished, so no result goes back to the page.
        AppTestSupport.waitFor(() -> server.served("/api/v1/diagnose/soft/list") == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void newerSoftwareAsksToUpgradeAndCancelOpensWhatWasAskedFor() {
        owner();
        server.diagnose.addSoftware(SERIAL, "AUTOSEARCH", "Auto search", "V1.00", new byte[]{1});
        DiagnoseCheckFragment page = checkPage();
        // The maintenance tile uses AUTOSEARCH: the first tap downloads V1.00, and the next one
        // opens ResetActivity.
        download(page, tap(page, R.id.diagnose_main_maintenance_layout));
        shadowOf(page.requireActivity()).clearNextStartedActivities();
        assertEquals(ResetActivity.class.getName(), tap(page, R.id.diagnose_main_maintenance_layout).getComponent().getClassName());

        // the background check finds V1.10 on the server
        server.diagnose.addSoftware(SERIAL, "AUTOSEARCH", "Auto search", "V1.10", new byte[]{2});
        tap(page, R.id.diagnose_main_maintenance_layout);
        Context context = RuntimeEnvironment.getApplication();
        // The upgrade flag is stored under "tcar_software_has_upgrade" followed by the serial
        // number and the package id.
        AppTestSupport.waitFor(() -> PreferenceHelper.getInstance(context).getBoolean("tcar_software_has_upgrade" + SERIAL + "AUTOSEARCH", false));

        // With the flag set, the tap opens no screen and shows a dialog instead.
        assertNull(tap(page, R.id.diagnose_main_maintenance_layout));
        Dialog upgrade = ShadowDialog.getLatestDialog();
        // Cancelling still opens the reset screen for the software already downloaded.
        upgrade.findViewById(R.id.btn_negative).performClick();
        assertEquals(ResetActivity.class.getName(), shadowOf(page.requireActivity()).getNextStartedActivity().getComponent().getClassName());

        tap(page, R.id.diagnose_main_maintenance_layout);
        // Confirming opens the download screen for the newer version.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertEquals(DiagSoftDownloadActvitiy.class.getName(), shadowOf(page.requireActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theChecksBeforeADiagnosis() {
        // The user is signed in but has no bound device or stored serial number, so each check
        // below can be reached in turn.
        AppTestSupport.signIn("ann@example.com");
        DiagnoseCheckFragment page = checkPage();
        // Bluetooth off: the tap turns it on and opens nothing
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // With Bluetooth off, the tap turns it on and starts nothing, so the next tap moves on to
        // the serial number check.
        assertNull(tap(page, R.id.diagnose_main_obd_layout));
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        // no serial number: activate or try the demo
        assertNull(tap(page, R.id.diagnose_main_obd_layout));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sn_register).isShown());
        ShadowDialog.getLatestDialog().dismiss();
        // device not ready
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putString("serialNo", SERIAL);
        // Each session status stops the tap before any screen opens. While loading, a dialog is
        // shown.
        SessionManager.getInstance().status = SessionManager.SOFT_LIST_FAILED;
        assertNull(tap(page, R.id.diagnose_main_obd_layout));
        SessionManager.getInstance().status = SessionManager.LOADING;
        assertNull(tap(page, R.id.diagnose_main_fullsys_layout));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void accelerationTestConnectsTheDeviceFirst() {
        owner();
        DiagnoseCheckFragment page = checkPage();
        // No device is linked yet, so the tap opens BluetoothActivity first.
        Intent connect = tap(page, R.id.diagnose_main_speed);
        assertEquals(BluetoothActivity.class.getName(), connect.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(BluetoothActivity.class, connect).setup().get();
        // Whatever result code the Bluetooth screen set is handed back without data, and the page
        // then opens the timer.
        shadowOf(page.requireActivity()).receiveResult(connect, shadowOf(screen).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AccelerationTimerActivity.class.getName(), shadowOf(page.requireActivity()).getNextStartedActivity().getComponent().getClassName());
        // linked now: the next tap opens the test at once
        assertEquals(AccelerationTimerActivity.class.getName(), tap(page, R.id.diagnose_main_speed).getComponent().getClassName());
    }

    @Test
    public void accelerationTestTimesTheCarFromStandstillToTheChosenSpeed() {
        owner();
        DiagnoseCheckFragment page = checkPage();
        Intent connect = tap(page, R.id.diagnose_main_speed);
        // Setting up BluetoothActivity links the device without handing back a result. The second
        // tap then opens the timer directly.
        Robolectric.buildActivity(BluetoothActivity.class, connect).setup();
        Activity timer = Robolectric.buildActivity(AccelerationTimerActivity.class, tap(page, R.id.diagnose_main_speed)).setup().get();
        DeviceConnector car = DeviceConnector.getInstance();
        car.drive(30);
        ((Spinner) timer.findViewById(R.id.nice_spinner)).setSelection(1);
        timer.findViewById(R.id.tv_start).performClick();
        // Starting while the car moves asks the driver to stop before timing can begin.
        assertEquals("Bring the car to a stop", text(timer, R.id.tv_start_state));
        car.drive(0);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("Ready: accelerate", text(timer, R.id.tv_start_state));
        car.drive(40);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Between leaving standstill and reaching 100 km/h the looper advances 100 ms plus 3 s,
        // about 3.1 s, which the dialog time check below relies on.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("Timing…", text(timer, R.id.tv_start_state));
        assertEquals("40%", text(timer, R.id.tv_percent));
        car.drive(100);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(text(timer, R.id.tv_dialog_time).startsWith("3.1"));
        assertTrue(timer.findViewById(R.id.rl_timer_dialog).isShown());
        // the link drops during a run: the test stops and says so
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A new run starts, and disconnecting the device during it stops the run, shows the
        // not-linked note and brings back the speed selection.
        timer.findViewById(R.id.tv_start).performClick();
        car.disconnect();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(timer.getString(R.string.acceleration_device_not_linked), text(timer, R.id.tv_note));
        assertTrue(timer.findViewById(R.id.ll_select).isShown());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void flashlightTogglesThePhoneTorch() throws Exception {
        CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        // Registers camera "0" so the torch has a target.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        AppTestSupport.signIn("ann@example.com");
        DiagnoseCheckFragment page = checkPage();
        // Each tap toggles torch mode on camera "0": on after the first tap, off after the second.
        tap(page, R.id.diagnose_main_flash);
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        tap(page, R.id.diagnose_main_flash);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }
}
