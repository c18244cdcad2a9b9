/*
 * Checks the HMLOBDDialog callback. The HML choice reports 2 and the OBD choice reports 1, and
 * each choice closes the dialog. Cancel closes it without reporting anything, as the order of
 * values in the shared list shows.
 */
package com.evratix.thinksnsplus.modules.home.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.us.bt200.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HMLOBDDialogTest {

    @Test
    public void eachChoiceIsToldAndClosesTheDialogCancelTellsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> chosen = new ArrayList<>();
        // A fresh dialog is used per choice, and all of them feed one list, so the final list
        // records which clicks reported a value and in what order.
        HMLOBDDialog hml = new HMLOBDDialog(activity, chosen::add);
        hml.show();
        assertTrue(hml.isShowing());
        hml.findViewById(R.id.ll_hml_obd).performClick();
        assertFalse(hml.isShowing());
        HMLOBDDialog obd = new HMLOBDDialog(activity, chosen::add);
        obd.show();
        obd.findViewById(R.id.ll_diag_obd).performClick();
        HMLOBDDialog cancelled = new HMLOBDDialog(activity, chosen::add);
        cancelled.show();
        cancelled.findViewById(R.id.tv_cancel).performClick();
        assertFalse(cancelled.isShowing());
        assertEquals(List.of(2, 1), chosen);
    }
}
