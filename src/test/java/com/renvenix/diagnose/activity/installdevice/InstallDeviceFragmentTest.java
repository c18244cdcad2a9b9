/*
 * Walks the install-device guide through its next button under Robolectric, then follows the
 * started intents into the screens they open. The helper next hosts an InstallDeviceFragment for a
 * kind, runs the main looper, clicks next and returns the intent that was started. Each test sets
 * up the server and the owner, then connects the DeviceConnector before the guide opens; the After
 * hook disconnects it again. The VIN kind has to end on a screen that shows and stores the
 * vehicle. The EOBD kind has to go from DiagnoseActivity through a software download and back to a
 * diagnosis of the downloaded package.
 */
package com.renvenix.diagnose.activity.installdevice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.diagnose.Activity.diagnose.base.DiagnoseActivity;
import com.renvenix.diagnose.Activity.downloadsoft.DiagSoftDownloadActvitiy;
import com.renvenix.diagnose.activity.readvin.vehicle.VehicleInfoVINActivity;
import com.renvenix.physics.DeviceConnector;
import com.us.bt200.AppTestSupport;
import com.us.bt200.R;
import com.us.bt200.server.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.evratix.thinksnsplus.modules.home.diagnose.DiagnoseCheckFragmentTest;

import sdk.core.diagnose.module.history.db.VehicleInfoManager;

@RunWith(RobolectricTestRunner.class)
public class InstallDeviceFragmentTest {

    /**
     * DeviceConnector is reached through getInstance, so its connection would carry into the next
     * test if it were not dropped after each one.
     */
    @After
    public void unlink() {
        DeviceConnector.getInstance().disconnect();
    }

    /** The guide for a kind (0: EOBD diagnosis, 1: VIN reading), its next step taken. */
    private static Intent next(int type, InstallDeviceFragment[] guide) {
        // guide is a one-slot array, so the caller gets the hosted fragment back as well as the
        // intent; the EOBD test needs it to read later starts and to deliver a result.
        Bundle args = new Bundle();
        args.putInt("type", type);
        guide[0] = AppTestSupport.host(InstallDeviceFragment.newInstance(args));
        // Advancing the main looper's clock by one second runs the tasks the hosted fragment
        // posted within that time, before its next button is clicked.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        guide[0].requireView().findViewById(R.id.install_device_next).performClick();
        // Idling after the click runs whatever the click posted, so an activity start is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity gives null when nothing was started, so a guide that starts
        // nothing fails the caller on getComponent.
        return shadowOf(guide[0].requireActivity()).getNextStartedActivity();
    }

    @Test
    public void theVinGuideLeadsToTheEnginesVinReadingWhichKeepsTheVin() {
        AppTestSupport.server();
        DiagnoseCheckFragmentTest.owner();
        DeviceConnector.getInstance().connect();
        Intent read = next(1, new InstallDeviceFragment[1]);
        assertEquals(VehicleInfoVINActivity.class.getName(), read.getComponent().getClassName());
        Activity engine = Robolectric.buildActivity(VehicleInfoVINActivity.class, read).setup().get();
        assertEquals("WVWZZZ1KZAW000001 2010 Volkswagen Golf",
                ((TextView) ((ViewGroup) engine.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
        // One stored vehicle for the shared serial shows that reading the VIN also kept it, not
        // only displayed it.
        assertEquals(1, VehicleInfoManager.getInstance(engine).queryVehicles("", DiagnoseCheckFragmentTest.SERIAL, false, 2).size());
    }

    @Test
    public void theEobdGuideChecksTheSoftwareOnceTheDeviceIsReadThenDownloadsAndDiagnoses() {
        AppServer server = AppTestSupport.server();
        DiagnoseCheckFragmentTest.owner();
        // The EOBD2 package, with three bytes of content, exists only on the server, so the phone
        // does not have it yet.
        server.diagnose.addSoftware(DiagnoseCheckFragmentTest.SERIAL, "EOBD2", "EOBD", "V1.00", new byte[]{1, 2, 3});
        DeviceConnector.getInstance().connect();
        InstallDeviceFragment[] guide = new InstallDeviceFragment[1];
        Intent engine = next(0, guide);
        assertEquals(DiagnoseActivity.class.getName(), engine.getComponent().getClassName());
        // the engine reads the device and tells it: the software check finds the package missing
        Robolectric.buildActivity(DiagnoseActivity.class, engine).setup();
        // The download request is recorded on the guide's activity, not on the engine's, so it is
        // read from guide[0].
        Intent download = shadowOf(guide[0].requireActivity()).getNextStartedActivity();
        assertEquals(DiagSoftDownloadActvitiy.class.getName(), download.getComponent().getClassName());
        assertEquals("EOBD2", download.getStringExtra("softPackageID"));

        Activity screen = Robolectric.buildActivity(DiagSoftDownloadActvitiy.class, download).setup().get();
        // waitFor polls until the download screen finishes, which is when its result code and
        // intent are set.
        AppTestSupport.waitFor(screen::isFinishing);
        // Handing the download screen's result back as the answer to the download request is what
        // makes the guide start the diagnosis checked next.
        shadowOf(guide[0].requireActivity()).receiveResult(download, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Intent diagnosis = shadowOf(guide[0].requireActivity()).getNextStartedActivity();
        assertEquals(DiagnoseActivity.class.getName(), diagnosis.getComponent().getClassName());
        // The package id travels inside the "soft_data" bundle under "soft_p_id", not as a
        // top-level extra.
        assertEquals("EOBD2", diagnosis.getBundleExtra("soft_data").getString("soft_p_id"));
    }
}
