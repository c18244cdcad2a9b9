/*
 * Checks the label each vehicle-software row shows for a serial: a price when it is not bought,
 * the open label while a purchase runs, and the renew label once it has expired. addSofts puts
 * three car softwares and two purchases for SN100 on the test server. price() lays a list out at a
 * fixed size and returns a row's price view, and ShopListsHostedTest reuses both helpers. The same
 * seeding is checked in the standalone soft list and on the car page of the shop home.
 */
package com.renvenix.diagnose.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evratix.thinksnsplus.modules.home.car.CarDataFragment;
import com.evratix.thinksnsplus.modules.home.car.ShopMainFragment;
import com.renvenix.diagnose.module.icon.CarIcon;
import com.evratix.thinksnsplus.modules.home.car.ShopMainFragmentTest;
import com.us.bt200.AppTestSupport;
import com.us.bt200.R;
import com.us.bt200.server.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShopListSoftFragmentTest {

    @After
    public void closeScreens() {
        new ShopMainFragmentTest().closeScreens();
    }

    /**
     * Exact 480×2000 specs make the list bind its rows before the lookup; the holder at that
     * position must be on screen or reading itemView throws.
     */
    static TextView price(RecyclerView list, int row) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.price);
    }

    static void addSofts(AppServer server) {
        // Rows come back in the order they are added here, AUDI at 0, BMW at 1 and FORD at 2,
        // which the tests' positions rely on.
        server.shop.addSoft("car", "AUDI", "Audi", "19.99", "EUROPE", 0);
        server.shop.addSoft("car", "BMW", "BMW", "29.99", "EUROPE", 0);
        server.shop.addSoft("car", "FORD", "Ford", "9.99", "USA", 0);
        // BMW's purchase ends far ahead, so it shows the open label; FORD's ended in the past, so
        // it shows renew; AUDI is not bought, so it shows its price.
        server.shop.buy("SN100", "BMW", "2999-12-31");
        server.shop.buy("SN100", "FORD", "2000-01-01");
    }

    @Test
    public void vehicleSoftwareOfTheSerialShowsPriceOpenOrRenewAndOpensDetail() {
        AppServer server = AppTestSupport.server();
        addSofts(server);
        Context context = RuntimeEnvironment.getApplication();
        // The list's intent carries no serial, so SN100 must come from this preference; commit
        // writes it at once, before the activity opens.
        context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putString("serialNo", "SN100").commit();

        ShopSoftListActivity activity = ShopMainFragmentTest.open(ShopSoftListActivity.class,
                new Intent(context, ShopSoftListActivity.class).putExtra("flag", 1));
        ShopListSoftFragment list = (ShopListSoftFragment) activity.getContanierFragment();
        // Rows load from the server after the screen opens, so the test waits until all three are
        // present.
        AppTestSupport.waitFor(() -> list.mRecyclerView.getAdapter().getItemCount() == 3);
        assertEquals("$19.99", price(list.mRecyclerView, 0).getText().toString());
        assertEquals(View.VISIBLE, price(list.mRecyclerView, 0).getVisibility());
        assertEquals(context.getString(R.string.soft_open), price(list.mRecyclerView, 1).getText().toString());
        assertEquals(View.VISIBLE, price(list.mRecyclerView, 1).getVisibility());
        assertEquals(context.getString(R.string.soft_renew), price(list.mRecyclerView, 2).getText().toString());
        assertEquals(View.VISIBLE, price(list.mRecyclerView, 2).getVisibility());

        // Clicking the bought BMW row opens its detail with the CarIcon passed under "car".
        list.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SoftDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("BMW", ((CarIcon) detail.getSerializableExtra("car")).getSoftPackageId());
    }

    @Test
    public void shopCarPageHidesPricesWithoutSerialAndShowsRenewForExpired() {
        AppServer server = AppTestSupport.server();
        addSofts(server);
        ShopMainFragment shop = ShopMainFragmentTest.openShop("SN100");
        RecyclerView cars = ShopMainFragmentTest.page(shop, CarDataFragment.class).recyclerView;
        AppTestSupport.waitFor(() -> cars.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, price(cars, 2).getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.soft_renew), price(cars, 2).getText().toString());

        // An empty serial stands for having no device: the same three rows load, but their prices
        // are hidden.
        ShopMainFragment noDevice = ShopMainFragmentTest.openShop("");
        RecyclerView carsNoDevice = ShopMainFragmentTest.page(noDevice, CarDataFragment.class).recyclerView;
        AppTestSupport.waitFor(() -> carsNoDevice.getAdapter().getItemCount() == 3);
        assertEquals(View.INVISIBLE, price(carsNoDevice, 0).getVisibility());
    }
}
