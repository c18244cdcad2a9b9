/*
 * Checks that a run finished in AccelerationTimerActivity is stored and then listed by
 * AccelerationListActivity. The test drives the shared DeviceConnector singleton from standstill
 * up to 60 km/h. The finally block puts its speed back to 0 and disconnects it, so later tests
 * start from a stopped, unlinked device. The history list is measured and laid out by hand so that
 * its row views exist.
 */
package com.evratix.thinksnsplus.modules.home.acceleration.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evratix.thinksnsplus.modules.home.acceleration.AccelerationTimerActivity;
import com.renvenix.physics.DeviceConnector;
import com.us.bt200.AppTestSupport;
import com.us.bt200.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AccelerationListActivityTest {

    @Test
    public void aFinishedTimerRunIsListedWithItsSpeedTimeAndDate() {
        DeviceConnector car = DeviceConnector.getInstance();
        car.connect();
        try {
            Activity timer = Robolectric.buildActivity(AccelerationTimerActivity.class).setup().get();
            car.drive(0);
            timer.findViewById(R.id.tv_start).performClick();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            car.drive(30);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // From drive(30) to drive(60) the looper advances 100 ms plus 2 s, about 2.1 s in all.
            // The row's "2." prefix check below relies on that.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            car.drive(60);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        } finally {
            car.drive(0);
            car.disconnect();
        }

        Activity history = Robolectric.buildActivity(AccelerationListActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recyclerView);
        // RecyclerView only creates child views after measure and layout. measure(0, 0) passes
        // UNSPECIFIED specs, and layout gives a 1000×1000 box.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, history.findViewById(R.id.tv_empty_view).getVisibility());
        View row = list.getChildAt(0);
        assertEquals("0–60 km/h", ((TextView) row.findViewById(R.id.tv_speed)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_seconds)).getText().toString().startsWith("2."));
        // The date must match the pattern yyyy-MM-dd HH:mm.
        assertTrue(((TextView) row.findViewById(R.id.tv_time)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }
}
