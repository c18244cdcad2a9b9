/*
 * Tests of the shop page on the home screen's car-main tab: banner and tcode adverts, software
 * lists by category, the model and area filters, opening the advert link and product search, and
 * pull to refresh. A second test covers the device list adapters. The static helpers page, rows,
 * open and openShop are public or package-visible so other tests can reuse them. Every screen
 * started through open() is tracked in OPEN and destroyed by closeScreens after each test.
 */
package com.evratix.thinksnsplus.modules.home.car;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evratix.thinksnsplus.modules.home.HomeActivity;
import com.evratix.thinksnsplus.modules.home.HomeFragment;
import com.evratix.thinksnsplus.modules.home.productsearch.ProductSearchActivity;
import com.evratix.thinksnsplus.modules.settings.aboutus.CustomWEBActivity;
import com.renvenix.data.beans.AdBean;
import com.renvenix.data.beans.DeviceInfo;
import com.renvenix.diagnose.module.icon.CarIcon;
import com.us.bt200.AppTestSupport;
import com.us.bt200.R;
import com.us.bt200.server.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShopMainFragmentTest {

    /**
     * Returns the first child fragment of the given type. If there is none, it throws an
     * AssertionError that names the type, so a missing page shows up as a clear failure.
     */
    public static <T extends Fragment> T page(Fragment parent, Class<T> type) {
        for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static List<?> rows(RecyclerView list) {
        // Assumes the list uses a BaseQuickAdapter and returns that adapter's data list, not the
        // rows on screen.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /**
     * This is static, so it holds controllers from every test until closeScreens clears it.
     */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    /** Starts the screen; {@link #closeScreens()} ends it after the test, so it gets no more events. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPEN.add(controller);
        return controller.get();
    }

    @After
    public void closeScreens() {
        OPEN.forEach(ActivityController::destroy);
        OPEN.clear();
    }

    /** The launcher's home, on its car-main tab, for the serial number (empty: none). */
    public static ShopMainFragment openShop(String serialNo) {
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes the serial number at once, so it is stored before the activity starts
        // and reads it.
        context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putString("serialNo", serialNo).commit();
        HomeActivity activity = open(HomeActivity.class, AppTestSupport.launchIntent());
        return page((HomeFragment) activity.getContanierFragment(), ShopMainFragment.class);
    }

    @Test
    public void shopHomeShowsAdvertsPagesAndOpensSearchAndTcodeAdvert() throws Exception {
        AppServer server = AppTestSupport.server();
        server.addAdvert(1, server.baseUrl() + "files/banner.png", 0, server.baseUrl() + "activity", 1);
        server.addAdvert(5, server.baseUrl() + "files/tcode.png", 0, server.baseUrl() + "tcode", 1);
        server.shop.addProduct("Scanner", "99.00", server.baseUrl() + "files/scanner.png", server.baseUrl() + "scanner");
        server.shop.addSoft("car", "AUDI", "Audi", "19.99", "EUROPE", 0);
        server.shop.addSoft("car", "TOYOTA", "Toyota", "19.99", "ASIA", 1);
        server.shop.addSoft("reset", "OIL", "Oil reset", "9.99", "ALL", 0);

        ShopMainFragment shop = openShop("SN100");
        RecyclerView cars = page(shop, CarDataFragment.class).recyclerView;
        // Waits until all the background loads have landed: the tcode advert is visible, there are
        // two car rows and one device row.
        AppTestSupport.waitFor(() -> shop.rlTocde.getVisibility() == View.VISIBLE && rows(cars).size() == 2
                && rows(page(shop, DevicesDataFragment.class).recyclerView).size() == 1);
        assertEquals(View.VISIBLE, shop.rlActivity.getVisibility());
        // Only one advert was added with type 1, so the banner has one real page.
        assertEquals(1, shop.banner.getAdapter().getRealCount());
        // hot models first
        assertEquals("Toyota", ((CarIcon) rows(cars).get(0)).getName());
        assertEquals("Oil reset", ((CarIcon) rows(page(shop, ResetDataFragment.class).recyclerView).get(0)).getName());

        shop.mRbModels.performClick();
        // The models button moves the pager to page index 2 and shows the area filter.
        assertEquals(2, shop.vp_content_soft.getCurrentItem());
        assertEquals(View.VISIBLE, shop.mRbArea.getVisibility());
        // Of the two car entries only Toyota was added with "ASIA", so the Asian filter leaves one
        // row.
        shop.requireView().findViewById(R.id.rb_asian).performClick();
        assertEquals(1, rows(page(shop, CarDataFragment.class).recyclerView).size());

        shop.ivTcodeAd.performClick();
        Intent web = shadowOf(shop.requireActivity()).getNextStartedActivity();
        assertEquals(server.baseUrl() + "tcode", web.getStringExtra(CustomWEBActivity.EXTRA_URL));
        // The device's serial number is passed to the web page along with the tcode link.
        assertEquals("SN100", web.getStringExtra(CustomWEBActivity.EXTRA_SERIAL_NO));
        shop.btnSearch.performClick();
        assertEquals(ProductSearchActivity.class.getName(),
                shadowOf(shop.requireActivity()).getNextStartedActivity().getComponent().getClassName());

        // pull to refresh loads the software again
        server.shop.addSoft("car", "BMW", "BMW", "19.99", "EUROPE", 0);
        // Reads SwipeRefreshLayout's private mListener field and calls onRefresh directly, in
        // place of a swipe gesture.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(shop.refreshLayout)).onRefresh();
        // The reload picks up the BMW entry added above, so the list grows from 2 to 3 rows.
        AppTestSupport.waitFor(() -> rows(page(shop, CarDataFragment.class).recyclerView).size() == 3);
    }

    @Test
    public void deviceListsShowAListGivenBeforeTheViewAndIconsWithoutSize() {
        AppServer server = AppTestSupport.server();
        DevicesDataFragment devices = DevicesDataFragment.newInstance();
        // The list is set before the fragment has a view. After AppTestSupport.host attaches it,
        // the row is still shown.
        devices.setDevices(List.of(server.gson.fromJson("{\"name\":\"Scanner\",\"discount_price\":\"99.00\"}", AdBean.Product.class)));
        assertEquals(1, rows(AppTestSupport.host(devices).recyclerView).size());

        // an icon URL with no size in its query
        ShopMainFragment shop = openShop("SN100");
        RecyclerView list = new RecyclerView(shop.requireContext());
        list.setLayoutManager(new LinearLayoutManager(shop.requireContext()));
        // DeviceAdapter is an inner class, so it needs the shop fragment as its outer instance.
        ShopMainFragment.DeviceAdapter adapter = shop.new DeviceAdapter();
        adapter.setList(List.of(server.gson.fromJson("{\"soft_name\":\"Scanner\",\"pay_price\":\"99.00\",\"icon_url\":\""
                + server.baseUrl() + "files/scanner.png\"}", DeviceInfo.class)));
        list.setAdapter(adapter);
        // Exact 480×800 specs make the list bind its row. One child means an icon URL without size
        // parameters still yields a row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getChildCount());
    }
}
