/*
 * Robolectric test of the ELM reader screen, with the ELMBluetoothController singleton holding a
 * simulated car with a VIN and fault codes. The reader passes the VIN to the fault code and live
 * data screens. It clears codes after a confirm dialog. When the link is lost, it shows a
 * reconnect dialog whose button finishes it. The car is swapped out after the test, because the
 * controller instance outlives it.
 */
package com.renvenix.diagnose.activity.elm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evratix.baseproject.bluetooth.elm.ELMBluetoothController;
import com.us.bt200.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ElmReadActivityTest {
    private static final String VIN = "WVWZZZ1KZAW000001";
    private final ELMBluetoothController elm = ELMBluetoothController.getInstance();

    @After
    public void unplug() {
        // Plugs in a car with an empty VIN and no codes, so the car this test set up is not what
        // the controller holds next.
        elm.plugInto(new ELMBluetoothController.Car(""));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps a view, idles so its handlers run, and returns the next intent the screen started, or
     * null if it started none.
     */
    private static Intent tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString();
    }

    @Test
    public void readsTheVinOpensCodesAndLiveDataWithItClearsCodesAndTellsTheLostLink() {
        elm.plugInto(new ELMBluetoothController.Car(VIN, "P0301", "P0420"));
        ActivityController<ElmReadActivity> reader = Robolectric.buildActivity(ElmReadActivity.class).setup();
        idle();

        Intent codes = tap(reader.get(), R.id.tv_fault_code);
        assertEquals(VIN, codes.getStringExtra(ElmReadActivity.VIN_KEY));
        ActivityController<TroubleCodeActivity> codeScreen = Robolectric.buildActivity(TroubleCodeActivity.class, codes).setup();
        idle();
        assertEquals("P0301\nP0420", text(codeScreen.get(), R.id.tv_items));
        codeScreen.destroy();

        Intent live = tap(reader.get(), R.id.tv_live_data);
        assertEquals(VIN, live.getStringExtra(ElmReadActivity.VIN_KEY));
        ActivityController<DataStreamSelectActivity> liveScreen = Robolectric.buildActivity(DataStreamSelectActivity.class, live).setup();
        idle();
        // The new rpm shows on the live screen only after the looper is advanced by a second.
        elm.getCar().rpm = 2500;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(text(liveScreen.get(), R.id.tv_items).contains("2500 rpm"));
        liveScreen.destroy();
        // Pausing and resuming the reader after the other screens are destroyed brings it back to
        // the foreground before the next tap.
        reader.pause().resume();

        tap(reader.get(), R.id.tv_clear_fault_code);
        // Clearing goes through the confirm dialog's positive button. After a second of looper
        // time the car has no codes, and the latest dialog reports completion.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(elm.getCar().faultCodes.isEmpty());
        assertEquals(reader.get().getString(R.string.clear_fault_completed), message(ShadowDialog.getLatestDialog()));

        // Losing the link shows a new dialog with the reconnect message, and its positive button
        // finishes the reader.
        elm.loseLink();
        idle();
        Dialog lost = ShadowDialog.getLatestDialog();
        assertEquals(reader.get().getString(R.string.reconnect_elm), message(lost));
        lost.findViewById(R.id.btn_positive).performClick();
        assertTrue(reader.get().isFinishing());
        reader.destroy();
    }
}
