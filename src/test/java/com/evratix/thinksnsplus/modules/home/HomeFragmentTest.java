/*
 * Robolectric tests of the launcher's home screen: switching tabs from the bottom bar, and the
 * home advert that a periodic tick shows once its timing has passed. Each test starts the app
 * server through AppTestSupport.server() before start() builds HomeActivity, so the screen's
 * requests reach it and can be counted with served(). The advert tests steer the check through the
 * "banner_time_span" preference, then advance the main looper by HomeFragment.TICK_SECONDS to run
 * the next tick. Network work is awaited with AppTestSupport.waitFor, and main-thread work runs
 * only when the shadow looper is idled.
 */
package com.evratix.thinksnsplus.modules.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.evratix.baseproject.widget.dialog.AdvertDialog;
import com.evratix.common.utils.SharePreferenceUtils;
import com.evratix.thinksnsplus.modules.settings.aboutus.CustomWEBActivity;
import com.us.bt200.AppTestSupport;
import com.us.bt200.R;
import com.us.bt200.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Builds HomeActivity through setup(), so it is created, started and resumed, and returns the
     * container fragment cast to HomeFragment; the cast throws if the container holds some other
     * fragment.
     */
    private static HomeFragment start() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, AppTestSupport.launchIntent()).setup().get();
        return (HomeFragment) activity.getContanierFragment();
    }

    @Test
    public void launcherShowsHomeAndTabsSwitch() {
        AppTestSupport.server();
        HomeFragment home = start();
        // On launch the car-main tab is the selected one: its icon is selected and its divider is
        // visible.
        assertTrue(home.mIvCarMain.isSelected());
        assertEquals(View.VISIBLE, home.dividerCarMain.getVisibility());

        home.requireView().findViewById(R.id.ll_mine).performClick();
        // Idling runs any work the click posted before the selection state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.mIvMine.isSelected());
        assertTrue(home.mTvMine.isSelected());
        assertEquals(View.VISIBLE, home.dividerMine.getVisibility());
        assertFalse(home.mTvCarMain.isSelected());
        assertEquals(View.INVISIBLE, home.dividerCarMain.getVisibility());

        // No idle follows this click, so the checks below see only what the click handler changes
        // while it runs.
        home.requireView().findViewById(R.id.ll_diagnose).performClick();
        assertTrue(home.mTvDiagnose.isSelected());
        assertFalse(home.mTvMine.isSelected());
    }

    /** A small picture for an advert. */
    private static byte[] png() throws Exception {
        // Encodes a blank 40×20 RGB image as PNG in memory, so the server serves a real picture
        // file.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        return png.toByteArray();
    }

    @Test
    public void advertShowsOnceItsTimingHasPassedAndOpensItsLink() throws Exception {
        AppServer server = AppTestSupport.server();
        String link = server.baseUrl() + "promo";
        server.addAdvert(HomeFragment.ADVERT_TYPE_HOME, server.putFile("ad.png", png()), 30, link, 1);
        // shown 10 s ago, timing 30 s: not yet
        Context context = RuntimeEnvironment.getApplication();
        SharePreferenceUtils.saveLong(context, "banner_time_span", System.currentTimeMillis() - 10_000);

        HomeFragment home = start();
        FragmentManager fragments = home.getParentFragmentManager();
        // Waits on the real clock for the server to answer the advert config request. The short
        // sleep then leaves time for the response to be handled before the idle runs what it
        // posted.
        AppTestSupport.waitFor(() -> server.served("/api/v1/ad/config") >= 1);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The advert is not due: no dialog exists, and its picture was never fetched, so the
        // picture only loads once the timing has passed.
        assertNull(fragments.findFragmentByTag("advert"));
        assertEquals(0, server.served("/files/ad.png"));

        // a minute later the next tick finds the timing passed
        SharePreferenceUtils.saveLong(context, "banner_time_span", System.currentTimeMillis() - 60_000);
        // Advancing one tick runs the periodic check. The stored time is now 60 s old, more than
        // the 30 s timing, so the check goes on to load the picture and show the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(HomeFragment.TICK_SECONDS));
        AppTestSupport.waitFor(() -> fragments.findFragmentByTag("advert") != null);
        // Showing the advert writes the current time back to "banner_time_span", so the stored
        // value is less than 10 s old.
        long shownAt = SharePreferenceUtils.getLong(context, "banner_time_span", 0);
        assertTrue(System.currentTimeMillis() - shownAt < 10_000);
        assertTrue(home.mAdvertShowing);

        AdvertDialog dialog = (AdvertDialog) fragments.findFragmentByTag("advert");
        // Clicking the dialog's root view opens CustomWEBActivity with the advert's link, removes
        // the dialog and clears mAdvertShowing.
        dialog.requireView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent web = shadowOf(home.requireActivity()).getNextStartedActivity();
        assertEquals(CustomWEBActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(link, web.getStringExtra(CustomWEBActivity.EXTRA_URL));
        assertNull(fragments.findFragmentByTag("advert"));
        assertFalse(home.mAdvertShowing);
    }

    @Test
    public void advertLoadedAfterTheAppIsLeftWaitsForItsReturn() throws Exception {
        AppServer server = AppTestSupport.server();
        server.addAdvert(HomeFragment.ADVERT_TYPE_HOME, server.putFile("ad.png", png()), 30, server.baseUrl() + "promo", 1);
        Context context = RuntimeEnvironment.getApplication();
        SharePreferenceUtils.saveLong(context, "banner_time_span", System.currentTimeMillis() - 10_000);
        // Exceptions from any thread are collected here instead of ending the run. The previous
        // handler is put back in finally, so other tests keep it.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, AppTestSupport.launchIntent()).setup();
            FragmentManager fragments = controller.get().getSupportFragmentManager();
            AppTestSupport.waitFor(() -> server.served("/api/v1/ad/config") >= 1);
            // the user leaves; a minute later the timing has passed and the advert's picture loads
            controller.pause().stop();
            SharePreferenceUtils.saveLong(context, "banner_time_span", System.currentTimeMillis() - 60_000);
            // The tick still runs while the activity is stopped, so the timing check and the
            // picture download happen in the background.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(HomeFragment.TICK_SECONDS));
            AppTestSupport.waitFor(() -> server.served("/files/ad.png") >= 1);
            // the picture is handed over and the advert's show tried in the next seconds
            for (long end = System.currentTimeMillis() + 5_000; crashes.isEmpty() && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // Comparing with List.of() puts any captured throwable into the failure message.
            assertEquals(List.of(), crashes);
            // While the activity is stopped, no advert dialog is added.
            assertNull(fragments.findFragmentByTag("advert"));

            // back in the app, the next tick (its delay counted on the real clock) shows it
            controller.start().resume();
            // Only after start and resume, and after idling two ticks, does the advert appear.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2 * HomeFragment.TICK_SECONDS));
            AppTestSupport.waitFor(() -> fragments.findFragmentByTag("advert") != null);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
