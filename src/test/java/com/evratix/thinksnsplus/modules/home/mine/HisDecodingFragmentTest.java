/*
 * Creates one VIN reading by running VIN diagnosis through DiagnoseManager, then checks that
 * HisDecodingFragment lists it and opens and deletes it. The reading is made with a serial stored
 * in preferences and with the DeviceConnector singleton connected only around the diagnosis. The
 * hosted fragment is then laid out, clicked to start DiagnoseActivity with the vehicle info, and
 * long-pressed to delete the row from a bottom sheet.
 */
package com.evratix.thinksnsplus.modules.home.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.diagnose.Activity.diagnose.base.DiagnoseActivity;
import com.renvenix.diagnose.module.history.model.VehicleInfo;
import com.renvenix.physics.DeviceConnector;
import com.us.bt200.AppTestSupport;
import com.us.bt200.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.core.storage.prefs.PreferenceHelper;
import core.diag.app.module.diagnose.manager.DiagnoseManager;

@RunWith(RobolectricTestRunner.class)
public class HisDecodingFragmentTest {

    @Test
    public void theMineTabsVinReadingIsListedOpensAndIsDeletedOnLongPress() {
        // A plain activity serves only as the context that starts diagnosis and records the
        // started intent.
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceHelper.getInstance(mine).putString("serialNo", "989890001");
        DeviceConnector.getInstance().connect();
        try {
            DiagnoseManager.getInstance().openDiagnose(mine, DiagnoseManager.VIN_TYPE);
            // Building DiagnoseActivity from the recorded intent is what runs the VIN reading, so
            // the history has a row to show.
            Robolectric.buildActivity(DiagnoseActivity.class, shadowOf(mine).getNextStartedActivity()).setup();
        } finally {
            // The finally block leaves the shared connector disconnected for later tests, even
            // when diagnosis throws.
            DeviceConnector.getInstance().disconnect();
        }

        // null arguments, so the fragment is built with no bundle.
        HisDecodingFragment history = AppTestSupport.host(HisDecodingFragment.newInstance(null));
        // The list must be measured and laid out before getChildAt returns a row.
        history.mRecycleView.measure(0, 0);
        history.mRecycleView.layout(0, 0, 1000, 1000);
        assertEquals(1, history.mRecycleView.getAdapter().getItemCount());
        View row = history.mRecycleView.getChildAt(0);
        assertEquals("WVWZZZ1KZAW000001", ((TextView) row.findViewById(R.id.car_vin)).getText().toString());
        assertEquals("2010", ((TextView) row.findViewById(R.id.car_year)).getText().toString());

        row.performClick();
        Intent opened = shadowOf(history.getActivity()).getNextStartedActivity();
        assertEquals(DiagnoseActivity.class.getName(), opened.getComponent().getClassName());
        // The clicked reading goes to DiagnoseActivity as a serializable "vehicleInfo" extra that
        // carries the same VIN.
        assertEquals("WVWZZZ1KZAW000001", ((VehicleInfo) opened.getSerializableExtra("vehicleInfo")).getVIN());

        row.performLongClick();
        // The long press opens a dialog whose content view holds the sheet as its first child, and
        // the sheet's second child is the option that removes the row.
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        sheet.getChildAt(1).performClick();
        // The removal runs on the main looper, so the count is read only after it drains.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, history.mRecycleView.getAdapter().getItemCount());
        // With the only row gone the empty view is shown.
        assertEquals(View.VISIBLE, history.mTvEmptyView.getVisibility());
    }
}
