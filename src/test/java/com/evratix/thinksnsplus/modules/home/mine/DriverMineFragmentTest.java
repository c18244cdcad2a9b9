package com.evratix.thinksnsplus.modules.home.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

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

import java.time.Duration;

import app.core.storage.prefs.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class DriverMineFragmentTest {

    /** The launcher, then the mine tab, whose presenter is injected before it shows. */
    private static DriverMineFragment openMine(Activity home) {
        DriverMineFragment mine = (DriverMineFragment) ((HomeActivity) home).getContanierFragment()
                .getChildFragmentManager().getFragments().stream().filter(f -> f instanceof DriverMineFragment).findFirst().get();
        assertNotNull(mine.systemConfigProvider);
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.ll_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return mine;
    }

    /** A tap on an entry, past the fast-tap guard. */
    private static void tap(Activity home, int id) {
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheUserDevicesPointsAndFreeVinsAndStoresTheChosenDevice() {
        AppServer server = AppTestSupport.server();
        AccountApi.Account ann = AppTestSupport.signIn("ann@example.com");
        ann.points = 7;
        ann.type = 1;
        ann.vip = true;
        ann.freeVin = 3;
        ann.vins.add("LSVAA4182E2100001");
        server.accounts.bindDevice(ann, "989890001", "BT200", true);
        server.accounts.bindDevice(ann, "989890002", "BT200 Pro", false);
        AppTestSupport.signIn(ann);
        Activity home = Robolectric.buildActivity(HomeActivity.class, AppTestSupport.launchIntent()).setup().get();
        DriverMineFragment mine = openMine(home);
        RecyclerView devices = home.findViewById(R.id.rv_my_device);
        AppTestSupport.waitFor(() -> devices.getAdapter().getItemCount() == 2);
        assertEquals("ann", mine.mTvUserName.getText().toString());
        assertEquals("7", mine.tvTotalPoint.getText().toString());
        assertEquals(View.VISIBLE, mine.llDriverFree.getVisibility());
        assertEquals("2/3", mine.tvCount.getText().toString());
        assertEquals(View.GONE, mine.llVinGet.getVisibility());

        devices.measure(0, 0);
        devices.layout(0, 0, 1000, 1000);
        devices.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("989890002", PreferenceHelper.getInstance(home).getString("serialNo"));
        devices.layout(0, 0, 1000, 1000);
        assertTrue(((CheckBox) devices.getChildAt(1).findViewById(R.id.check_in)).isChecked());
    }

    @Test
    public void entriesOpenTheirScreensAndWithoutASerialTheRegistrationDialog() {
        AppTestSupport.server();
        AppTestSupport.signIn("ann@example.com");
        Activity home = Robolectric.buildActivity(HomeActivity.class, AppTestSupport.launchIntent()).setup().get();
        openMine(home);
        tap(home, R.id.bt_mine_device);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SnRegsterDialog);

        tap(home, R.id.bt_setting);
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
