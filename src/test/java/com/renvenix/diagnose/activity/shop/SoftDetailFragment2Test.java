package com.renvenix.diagnose.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evratix.thinksnsplus.modules.home.car.CarDataFragment;
import com.evratix.thinksnsplus.modules.home.car.ShopMainFragmentTwo;
import com.evratix.thinksnsplus.modules.home.car.ShopMainFragmentTwoTest;
import com.us.bt200.AppTestSupport;
import com.us.bt200.R;
import com.us.bt200.server.AccountApi;
import com.us.bt200.server.AppServer;
import com.us.bt200.server.ShopApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SoftDetailFragment2Test {
    private static final String SN = "SN100";
    private AppServer server;
    private ShopApi.Soft benz;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        AppTestSupport.signIn("ann@example.com");
        benz = server.shop.addSoft("car", "BENZ", "BENZ", "19.99", "EUROPE", 0);
        benz.introduction = "<b>All models</b> since 1990";
        benz.coverUrl = server.baseUrl() + "files/a.png," + server.baseUrl() + "files/b.png";
    }

    @After
    public void closeScreens() {
        new ShopMainFragmentTwoTest().closeScreens();
    }

    /** The software's screen as the shop's vehicle list opens it, loaded. */
    private SoftDetailFragment2 openDetail() {
        ShopMainFragmentTwo shop = ShopMainFragmentTwoTest.openShop(SN);
        RecyclerView cars = ShopMainFragmentTwoTest.page(shop, CarDataFragment.class).recyclerView;
        AppTestSupport.waitFor(() -> cars.getAdapter() != null && cars.getAdapter().getItemCount() == 1
                && cars.findViewHolderForAdapterPosition(0) != null);
        cars.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(shop.requireActivity()).getNextStartedActivity();
        SoftDetailActivity screen = ShopMainFragmentTwoTest.open(SoftDetailActivity.class, intent);
        SoftDetailFragment2 detail = (SoftDetailFragment2) screen.getContanierFragment();
        AppTestSupport.waitFor(() -> detail.softComment != null);
        return detail;
    }

    private static void tap(View view) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void detailShowsTheSoftwareItsReviewsAndDocumentAndTogglesTheCart() {
        AccountApi.Account bob = server.accounts.add("bob@example.com", "secret1", "bob");
        server.shop.addComment("BENZ", bob, 4, "Found every fault");

        SoftDetailFragment2 detail = openDetail();
        assertEquals("BENZ", detail.name.getText().toString());
        assertEquals(detail.getString(R.string.purchase), detail.buyBtn.getText().toString());
        assertEquals("4.0", detail.ratingnum.getText().toString());
        assertEquals(2, ((BaseQuickAdapter<?, ?>) detail.bannerRecycler.getAdapter()).getData().size());
        assertEquals("All models since 1990", detail.introductionView.getText().toString());
        assertEquals("Found every fault", detail.commentAdapter.getData().get(0).getComment());

        tap(detail.addCart);
        assertEquals("1", detail.bagView.getText().toString());
        tap(detail.addCart);
        assertEquals(View.GONE, detail.bagView.getVisibility());

        tap(detail.introductionView);
        Intent doc = shadowOf(detail.requireActivity()).getNextStartedActivity();
        Activity docScreen = ShopMainFragmentTwoTest.open(ShowH5DocAcitvity.class, doc);
        assertEquals("All models since 1990", ((TextView) docScreen.findViewById(R.id.webView)).getText().toString());
    }
}
