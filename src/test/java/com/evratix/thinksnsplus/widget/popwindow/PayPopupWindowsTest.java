/*
 * Robolectric tests that show each payment popup over a bare activity, click its views, and check
 * three things: the listener calls, the texts, and whether the popup is still showing. The main
 * looper is idled after show and after clicks, so work posted to it runs before the asserts.
 */
package com.evratix.thinksnsplus.widget.popwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.us.bt200.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The pay popups nothing in the program shows yet, each shown over a plain screen. */
@RunWith(RobolectricTestRunner.class)
public class PayPopupWindowsTest {
    /**
     * JUnit 4 makes a new test instance for each test, so each test gets its own set-up activity
     * to host the popup it builds.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Clicks the view with this id inside the popup's content, then idles the main looper so any
     * work the click handler posts runs before the caller asserts.
     */
    private static void click(PayWayPopupWindow popup, int id) {
        popup.getContentView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void payWayTellsTheChosenWayAndCancelCloses() {
        List<Integer> chosen = new ArrayList<>();
        PayWayPopupWindow popup = new PayWayPopupWindow(activity);
        // Each reported way is collected in order. The tcode button must report the value 1, and
        // cancel must add nothing, as the repeated check after closing shows.
        popup.setOnClickListener(chosen::add);
        popup.show();
        // its buttons listen once the main thread has run their subscriptions
        shadowOf(Looper.getMainLooper()).idle();
        click(popup, R.id.tv_tcode);
        assertEquals(List.of(1), chosen);
        assertTrue(popup.isShowing());
        click(popup, R.id.tv_cancle);
        assertFalse(popup.isShowing());
        assertEquals(List.of(1), chosen);
    }

    @Test
    public void paySuccessShowsThePaymentDone() {
        PaySuccessPopupWindow popup = new PaySuccessPopupWindow(activity);
        popup.show();
        assertTrue(popup.isShowing());
        assertEquals(activity.getString(R.string.pay_success), ((TextView) popup.getContentView()).getText().toString());
    }

    @Test
    public void payFailedRetryClosesItForAnotherTry() {
        PayFailedPopupWindow popup = new PayFailedPopupWindow(activity);
        popup.show();
        shadowOf(Looper.getMainLooper()).idle();
        // The retry button is the btn_confirm view. Its label is checked against the retry string
        // before it is clicked.
        TextView retry = popup.getContentView().findViewById(R.id.btn_confirm);
        assertEquals(activity.getString(R.string.retry), retry.getText().toString());
        retry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
    }
}
