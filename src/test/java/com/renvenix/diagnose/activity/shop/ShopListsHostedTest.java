package com.renvenix.diagnose.activity.shop;

import static com.renvenix.diagnose.activity.shop.ShopListSoftFragmentTest.addSofts;
import static com.renvenix.diagnose.activity.shop.ShopListSoftFragmentTest.price;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evratix.thinksnsplus.modules.home.car.ShopMainFragmentTwoTest;
import com.evratix.thinksnsplus.modules.home.mine.pay.creditcard.CreditCardActivity;
import com.evratix.thinksnsplus.modules.settings.aboutus.CustomWEBActivity;
import com.lzy.okserver.OkDownload;
import com.renvenix.diagnose.module.icon.CarIcon;
import com.renvenix.diagnose.module.icon.CarIconManager;
import com.us.bt200.AppTestSupport;
import com.us.bt200.FragmentHostActivity;
import com.us.bt200.R;
import com.us.bt200.server.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The shop's lists that no screen of the program hosts, each in the tests' own host. */
@RunWith(RobolectricTestRunner.class)
public class ShopListsHostedTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void closeScreens() {
        new ShopMainFragmentTwoTest().closeScreens();
        OrderFragmentTest.OPEN.forEach(c -> c.destroy());
        OrderFragmentTest.OPEN.clear();
        OkDownload.getInstance().removeAll();
    }

    static FragmentHostActivity host(Class<? extends Fragment> type, Bundle arguments) {
        return ShopMainFragmentTwoTest.open(FragmentHostActivity.class,
                FragmentHostActivity.intent(RuntimeEnvironment.getApplication(), type, arguments));
    }

    static FragmentHostActivity host(Class<? extends Fragment> type) {
        return host(type, null);
    }

    private static View row(RecyclerView list, int position) {
        return price(list, position) == null ? null : list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void hmlSoftwareShowsPricesAndOpensInRenewModeToDownload() {
        AppServer server = AppTestSupport.server();
        server.shop.addSoft("hml", "HML1", "HML one", "5.00", "ALL", 0);
        server.shop.addSoft("hml", "HML2", "HML two", "6.00", "ALL", 0);
        server.shop.buy("SN100", "HML2", "2999-12-31");
        ShopMainFragmentTwoTest.openShop("SN100");
        AppTestSupport.waitFor(() -> CarIconManager.getInstance().getHmlIcons().size() == 2);

        FragmentHostActivity activity = host(HMLSoftFragment.class);
        HMLSoftFragment hml = (HMLSoftFragment) activity.getContanierFragment();
        assertEquals("$5.00", price(hml.mRecyclerView, 0).getText().toString());
        assertEquals(context.getString(R.string.soft_open), price(hml.mRecyclerView, 1).getText().toString());
        assertEquals(View.VISIBLE, price(hml.mRecyclerView, 1).getVisibility());

        price(hml.mRecyclerView, 1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SoftDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(true, detail.getBooleanExtra("is_renew", false));
        assertEquals("HML2", ((CarIcon) detail.getSerializableExtra("car")).getSoftPackageId());
    }

    @Test
    public void devicesAndPartsListTheServersProductsAndOpenOne() {
        AppServer server = AppTestSupport.server();
        server.shop.addProduct("Scanner", "99.00", server.baseUrl() + "files/scanner.png", server.baseUrl() + "scanner");
        server.shop.addProduct("Cable", "9.00", server.baseUrl() + "files/cable.png", server.baseUrl() + "cable");
        DeviceListFragment devices = (DeviceListFragment) host(DeviceListFragment.class).getContanierFragment();
        AppTestSupport.waitFor(() -> devices.mRecyclerView.getAdapter().getItemCount() == 2);
        price(devices.mRecyclerView, 0);
        View row = devices.mRecyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Cable", ((TextView) row.findViewById(R.id.shop_name)).getText().toString());
        row.performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(server.baseUrl() + "cable", page.getStringExtra(CustomWEBActivity.EXTRA_URL));
    }

    @Test
    public void pickingACarBrandAnswersItsPackageIdAndName() {
        AppServer server = AppTestSupport.server();
        addSofts(server);
        context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putString("serialNo", "SN200").commit();
        FragmentHostActivity activity = host(DriverListSoftFragment.class);
        DriverListSoftFragment brands = (DriverListSoftFragment) activity.getContanierFragment();
        AppTestSupport.waitFor(() -> brands.mRecyclerView.getAdapter().getItemCount() == 3);
        price(brands.mRecyclerView, 0);
        brands.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("BMW", shadowOf(activity).getResultIntent().getStringExtra("softPackageId"));
        assertEquals("BMW", shadowOf(activity).getResultIntent().getStringExtra("key_select_car_brand"));
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void upgradeListShowsDownloadedSoftwareWithANewerVersionAndOpensItToUpgrade() {
        AppServer server = AppTestSupport.server();
        server.shop.addSoft("car", "AUDI", "Audi", "19.99", "EUROPE", 0);
        server.shop.addSoft("car", "BMW", "BMW", "29.99", "EUROPE", 0);
        server.shop.buy("SN100", "AUDI", "2999-12-31");
        server.shop.buy("SN100", "BMW", "2999-12-31");
        ShopMainFragmentTwoTest.openShop("SN100");
        AppTestSupport.waitFor(() -> CarIconManager.getInstance().getCarIcon("SN100", "BMW") != null);
        CarIconManager.getInstance().setDownloaded("SN100", "AUDI", "V1.00");
        CarIconManager.getInstance().setDownloaded("SN100", "BMW", "V0.90");

        Bundle upgrades = new Bundle();
        upgrades.putInt("flag", 1);
        FragmentHostActivity activity = host(DownloadSoftFragment.class, upgrades);
        RecyclerView list = ((DownloadSoftFragment) activity.getContanierFragment()).mRecyclerView;
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SoftDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(true, detail.getBooleanExtra("is_renew", false));
        assertEquals("BMW", ((CarIcon) detail.getSerializableExtra("car")).getSoftPackageId());
    }

    @Test
    public void olderMaintenanceListDownloadsBoughtSoftwareAndItsPurchaseStaysUnpaid() {
        AppServer server = AppTestSupport.server();
        AppTestSupport.signIn("older@example.com");
        server.shop.addSoft("reset", "OILRESET", "Oil reset", "9.99", "ALL", 0);
        server.shop.addSoft("reset", "EPBRESET", "EPB reset", "5.99", "ALL", 0);
        server.shop.buy("SN100", "OILRESET", "2999-12-31");
        ShopMainFragmentTwoTest.openShop("SN100");
        AppTestSupport.waitFor(() -> CarIconManager.getInstance().getCarIcon("SN100", "EPBRESET") != null);
        ResetSoftFragment fragment = (ResetSoftFragment) host(ResetSoftFragment.class).getContanierFragment();
        RecyclerView list = fragment.mRecyclerView;
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("$5.99", price(list, 1).getText().toString());
        TextView download = row(list, 0).findViewById(R.id.tCarDownload);
        assertEquals(context.getString(R.string.share_download), download.getText().toString());

        ShopCartFragmentTest.tap(download);
        AppTestSupport.waitFor(() -> CarIconManager.getInstance().getCarIcon("SN100", "OILRESET").getIsDownload());
        assertTrue(new File(CarIconManager.getInstance().getVehicleDir("SN100", "OILRESET"), "VERSION.INI").exists());

        // its purchase: the pay screen, where the billing stand-in leaves the order unpaid
        fragment.showPayConfirmDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        Intent pay = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        PayFragment payment = (PayFragment) OrderFragmentTest.open(NewPayActivity.class, pay).getContanierFragment();
        AppTestSupport.waitFor(() -> payment.price.getText().toString().equals("$15.98"));
        ShopCartFragmentTest.tap(payment.buyBtn);
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && PayFragmentTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Bank card") != null);
        PayFragmentTest.choose("Bank card");
        CreditCardActivity card = OrderFragmentTest.open(CreditCardActivity.class, PayFragmentTest.started(payment.requireActivity()));
        card.findViewById(R.id.btn_pay).performClick();
        TextView state = card.findViewById(R.id.tv_pay_state);
        AppTestSupport.waitFor(() -> state.getText().length() > 0);
        assertEquals(0, server.orders.of("SN100").get(0).status);
        assertEquals("0", CarIconManager.getInstance().getCarIcon("SN100", "EPBRESET").getIsPurchased());
    }
}
