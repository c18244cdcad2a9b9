/*
 * Tests the maintenance software list, a ResetMainSoftFragment in ShopSoftListActivity opened with
 * flag 2 after the shop loads for SN100. row lays the list out at an exact 480 by 2000 so its rows
 * are bound. button reads a row's tCarDownload text, and opens is true when the price view shows
 * and the download button is gone. tap moves the Robolectric clock two seconds before each click.
 * downloadShown steps the main looper one task at a time, recording button texts until the row
 * opens. After each test, screens are closed, download tasks removed and fullSoftwarePrice
 * cleared.
 */
package com.renvenix.diagnose.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evratix.common.config.ApplicationConfig;
import com.evratix.thinksnsplus.modules.home.car.ShopMainFragment;
import com.lzy.okserver.OkDownload;
import com.evratix.thinksnsplus.modules.home.car.ShopMainFragmentTest;
import com.renvenix.diagnose.Activity.diagnose.base.DiagnoseActivity;
import com.renvenix.diagnose.module.diagnose.model.X431PadDtoSoft;
import com.renvenix.diagnose.module.icon.CarIcon;
import com.renvenix.diagnose.module.icon.CarIconManager;
import com.us.bt200.AppTestSupport;
import com.us.bt200.R;
import com.us.bt200.server.AppServer;
import com.us.bt200.server.ShopApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The unchecked cast of the "listdata" extra to a List in the last test is what this suppression
 * covers.
 */
@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
public class ResetMainSoftFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void closeScreens() {
        new ShopMainFragmentTest().closeScreens();
        OkDownload.getInstance().removeAll();
        // fullSoftwarePrice is static, so it goes back to null for every test to start alike.
        ApplicationConfig.fullSoftwarePrice = null;
    }

    /** The shop loaded for SN100 by a signed-in user, then its maintenance list (the search's "more"). */
    private ResetMainSoftFragment openList() {
        AppTestSupport.signIn("reset@example.com");
        ShopMainFragment shop = ShopMainFragmentTest.openShop("SN100");
        // The list is opened only after the shop has stored SN100's reset icons; opening it
        // earlier shows rows that are not there yet.
        AppTestSupport.waitFor(() -> !CarIconManager.getInstance().queryResetIcons("SN100").isEmpty());
        // Flag 2 opens the maintenance list, whose container fragment is returned.
        ShopSoftListActivity activity = ShopMainFragmentTest.open(ShopSoftListActivity.class,
                new Intent(context, ShopSoftListActivity.class).putExtra("flag", 2));
        return (ResetMainSoftFragment) activity.getContanierFragment();
    }

    private static View row(RecyclerView list, int position) {
        // Exact measure specs give the list a fixed 480 by 2000 so the rows are bound before being
        // read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String button(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tCarDownload)).getText().toString();
    }

    private static boolean opens(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.tv_open_money).getVisibility() == View.VISIBLE
                && row(list, position).findViewById(R.id.tCarDownload).getVisibility() == View.GONE;
    }

    private static void tap(View view) {
        // Two seconds on the Robolectric clock between clicks keeps each tap apart from the one
        // before.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        view.performClick();
    }

    /** Runs the main looper a task at a time until the row opens; the button texts it showed on the way. */
    private static List<String> downloadShown(RecyclerView list, int position) {
        List<String> shown = new ArrayList<>();
        // Ten seconds of real time; a row that never opens fails the assertTrue below.
        long end = System.currentTimeMillis() + 10_000;
        while (!opens(list, position) && System.currentTimeMillis() < end) {
            // An idle looper means the download is still working off the main thread, so the loop
            // yields; otherwise one task runs, so in-between texts such as percentages are caught.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.yield();
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            // The text is recorded after every step, so each state the button passes through is in
            // the returned list.
            shown.add(button(list, position));
        }
        assertTrue(opens(list, position));
        return shown;
    }

    @Test
    public void boughtMaintenanceSoftwareDownloadsWithProgressOpensAndIsDeleted() {
        AppServer server = AppTestSupport.server();
        // Three reset items: OILRESET bought until 2999-12-31, EPBRESET not bought and TPMSRESET
        // bought until 2000-01-01, which has passed.
        server.shop.addSoft("reset", "OILRESET", "Oil reset", "9.99", "ALL", 0);
        server.shop.addSoft("reset", "EPBRESET", "EPB reset", "5.99", "ALL", 0);
        server.shop.addSoft("reset", "TPMSRESET", "TPMS reset", "7.99", "ALL", 0);
        server.shop.buy("SN100", "OILRESET", "2999-12-31");
        server.shop.buy("SN100", "TPMSRESET", "2000-01-01");
        RecyclerView list = openList().mRecyclerView;
        assertEquals(3, list.getAdapter().getItemCount());
        // The three rows follow that: row 0 offers a download, row 1 shows EPBRESET's price of
        // $5.99, and row 2 offers a renewal.
        assertEquals(context.getString(R.string.share_download), button(list, 0));
        assertEquals("$5.99", ((TextView) row(list, 1).findViewById(R.id.tv_open_money)).getText().toString());
        assertEquals(context.getString(R.string.soft_renew), button(list, 2));

        // not bought: its detail, to buy it; expired: its detail in renew mode
        tap(row(list, 1));
        // These starts are read from the application's shadow, not from the list's activity.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SoftDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("EPBRESET", ((CarIcon) detail.getSerializableExtra("car")).getSoftPackageId());
        tap(row(list, 2));
        Intent renew = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The expired row opens the same detail with is_renew set to true.
        assertTrue(renew.getBooleanExtra("is_renew", false));

        tap(row(list, 0).findViewById(R.id.tCarDownload));
        // At least one button text ending in "%" shows that progress appeared while downloading.
        assertTrue(downloadShown(list, 0).stream().anyMatch(text -> text.endsWith("%")));
        File folder = CarIconManager.getInstance().getVehicleDir("SN100", "OILRESET");
        // VERSION.INI in the vehicle folder shows that the package was unpacked there.
        assertTrue(new File(folder, "VERSION.INI").exists());
        // the row can open on the last unzip progress before zipFinish marks the row's own icon downloaded
        AppTestSupport.waitFor(() -> ((ResetMainSoftFragment.CarIconAdapter) list.getAdapter()).getItem(0).getIsDownload());

        // Once downloaded, tapping the row runs OILRESET in DiagnoseActivity, its id inside the
        // "soft_data" bundle.
        tap(row(list, 0));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DiagnoseActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("OILRESET", open.getBundleExtra("soft_data").getString("soft_p_id"));

        // A long press, confirmed with the positive button, deletes the package: the button offers
        // a download again, the folder is gone and the icon is not marked downloaded.
        row(list, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        AppTestSupport.waitFor(() -> context.getString(R.string.share_download).equals(button(list, 0)));
        assertFalse(folder.exists());
        assertFalse(CarIconManager.getInstance().getCarIcon("SN100", "OILRESET").getIsDownload());
    }

    @Test
    public void aNewerVersionOnTheServerShowsUpgradeInTheListTheShopReloads() throws Exception {
        AppServer server = AppTestSupport.server();
        // addSoft returns the server's Soft, kept so its version can be raised later.
        ShopApi.Soft oil = server.shop.addSoft("reset", "OILRESET", "Oil reset", "9.99", "ALL", 0);
        server.shop.buy("SN100", "OILRESET", "2999-12-31");
        ResetMainSoftFragment fragment = openList();
        tap(row(fragment.mRecyclerView, 0).findViewById(R.id.tCarDownload));
        downloadShown(fragment.mRecyclerView, 0);

        // the shop pulled again: the list it reloads shows the server's newer version
        oil.versionNo = "V2.00";
        ShopMainFragment shop = ShopMainFragmentTest.openShop("SN100");
        // The shop's refresh listener is fired by reflection, the same way as in
        // ResetFragmentTest.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(shop.refreshLayout)).onRefresh();
        // The reloaded list has to show the upgrade text on row 0.
        AppTestSupport.waitFor(() -> context.getString(R.string.tab_menu_upgrade).equals(button(fragment.mRecyclerView, 0)));
        // updating all takes the newer version the reloaded list shows
        fragment.startDownloadAll();
        String shown = ((ResetMainSoftFragment.CarIconAdapter) fragment.mRecyclerView.getAdapter()).getData().get(0).getVersionDetailId();
        // The task tag is SN100 followed by the version detail id row 0 now shows, so the download
        // has to take the newer version.
        AppTestSupport.waitFor(() -> OkDownload.getInstance().hasTask("SN100" + shown));
    }

    @Test
    public void expiredSoftwareOfAProDeviceAsksToRenewAllAtTheServersPrice() {
        AppServer server = AppTestSupport.server();
        server.shop.addSoft("reset", "OILRESET", "Oil reset", "9.99", "ALL", 0);
        server.shop.addSoft("reset", "TPMSRESET", "TPMS reset", "7.99", "ALL", 0);
        server.shop.buy("SN100", "OILRESET", "2999-12-31");
        server.shop.buy("SN100", "TPMSRESET", "2000-01-01");
        // is_sn_type 2 is the device kind this test runs under, stored before the list opens.
        context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putInt("is_sn_type", 2).commit();
        RecyclerView list = openList().mRecyclerView;
        // Row 1 is the expired TPMSRESET; tapping it shows a dialog rather than the detail screen.
        tap(row(list, 1));
        // The price in the message is 17.98, which equals 9.99 plus 7.99, the two reset items'
        // server prices.
        assertEquals(context.getString(R.string.pay_confirm_price_message, "17.98"),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        // Confirming opens the pay screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertEquals(NewPayActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void expiredSoftwareOfADiag2AsksToRenewAndPaysItAsARenewal() {
        AppServer server = AppTestSupport.server();
        server.shop.addSoft("reset", "TPMSRESET", "TPMS reset", "7.99", "ALL", 0);
        server.shop.buy("SN100", "TPMSRESET", "2000-01-01");
        // the kind of the device the mine page keeps when the user picks it
        context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putInt("is_sn_type", 3).commit();
        // With only TPMSRESET added, row 0 is that expired item, and is_sn_type 3 was stored
        // before the list opened.
        RecyclerView list = openList().mRecyclerView;
        tap(row(list, 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewPayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen is told it is a renewal, and its first listed item is TPMSRESET.
        assertTrue(pay.getBooleanExtra("is_renew", false));
        assertEquals("TPMSRESET", ((List<X431PadDtoSoft>) pay.getSerializableExtra("listdata")).get(0).getSoftPackageID());
    }
}
