/*
 * Tests the order list reached from the home screen's mine tab: its pages per status, cancelling,
 * paying by card, an order's detail and the support call. open sets up an activity and keeps its
 * controller in the static OPEN list, and the After hook destroys and clears that list. next idles
 * the main looper and returns the last activity started. ordersEntry stores the serial number and
 * clicks through the home screen to the orders intent. page picks the child OrderFragment by
 * orderStatus, and row lays out a page's list to reach a row. Each test adds orders on AppServer,
 * then asserts what each page holds.
 */
package com.renvenix.diagnose.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evratix.thinksnsplus.modules.home.HomeActivity;
import com.evratix.thinksnsplus.modules.home.mine.order.NewOrderListActivity;
import com.evratix.thinksnsplus.modules.home.mine.order.detail.MyOrderDetailMiniActivity;
import com.evratix.thinksnsplus.modules.home.mine.pay.creditcard.CreditCardActivity;
import com.us.bt200.AppTestSupport;
import com.us.bt200.R;
import com.us.bt200.server.AppServer;
import com.us.bt200.server.OrderApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.Gson;
import com.renvenix.data.beans.OrderInfo;

import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.List;

import app.core.common.devicelist.orders.OrderHostFragment;

@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest {
    /**
     * Static and package-visible, so PayFragmentTest opens its screens through open as well and
     * clears the same list.
     */
    static final List<ActivityController<?>> OPEN = new ArrayList<>();

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPEN.add(controller);
        return controller.get();
    }

    @After
    public void closeScreens() {
        // Destroying every controller ends the screens' lifecycles, and clear empties the list so
        // the next test does not destroy them a second time.
        OPEN.forEach(ActivityController::destroy);
        OPEN.clear();
    }

    static Intent next(Activity activity) {
        // Idling first runs a start the main looper still holds, so it is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The launcher's mine tab, then its "my orders" entry. */
    static NewOrderListActivity openOrders(String serialNo) {
        return open(NewOrderListActivity.class, ordersEntry(serialNo));
    }

    static Intent ordersEntry(String serialNo) {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes at once, so the serial number is in "app_prefs" before HomeActivity is
        // opened.
        context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putString("serialNo", serialNo).commit();
        HomeActivity home = open(HomeActivity.class, AppTestSupport.launchIntent());
        // The mine tab's click has to come first; the orders button is then tapped on the same
        // screen, and the intent it starts is returned.
        home.findViewById(R.id.ll_mine).performClick();
        ShopCartFragmentTest.tap(home.findViewById(R.id.bt_mine_order));
        return next(home);
    }

    /**
     * Status 0 is the unpaid page and 1 the paid page, as the tests' status asserts show; get
     * throws NoSuchElementException when no page with that status exists yet.
     */
    static OrderFragment page(Activity orders, int index) {
        return (OrderFragment) ((OrderHostFragment) ((NewOrderListActivity) orders).getContanierFragment())
                .getChildFragmentManager().getFragments().stream().filter(f -> ((OrderFragment) f).orderStatus == index).findFirst().get();
    }

    static View row(OrderFragment page, int position) {
        RecyclerView list = page.mRecyclerView;
        list.measure(0, 0);
        // A fixed layout of 1000 by 2000 binds the visible rows; a position outside them has no
        // holder, and itemView then throws NullPointerException.
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void ordersAnsweredBeforeThePagerMadeItsPagesReachEachPageByItsTab() throws Exception {
        AppServer server = AppTestSupport.server();
        AppTestSupport.signIn("ann@example.com");
        server.shop.addSoft("car", "AUDI", "Audi", "19.99", "EUROPE", 0);
        // Each order call adds one order for SN400.
        server.orders.order("SN400", "AUDI");
        // This second call adds another order, which setPaid marks paid, so page 1 ends with one
        // paid order and page 0 keeps the first, unpaid one.
        server.orders.setPaid(server.orders.order("SN400", "AUDI").orderNo, 1);
        Intent entry = ordersEntry("SN400");
        // the answer reaches the main thread while the screen is not laid out yet: the pager has made no page
        CountDownLatch answered = new CountDownLatch(1);
        // Main-thread Rx work is posted to the main looper rather than run, and the latch opens
        // when the first task is posted, which is the server's answer arriving.
        RxAndroidPlugins.setMainThreadSchedulerHandler(main -> Schedulers.from(task -> {
            new Handler(Looper.getMainLooper()).post(task);
            answered.countDown();
        }));
        ActivityController<NewOrderListActivity> screen;
        try {
            // Only create and start run, so the answer can arrive before resume and layout, while
            // the pager has no pages.
            screen = Robolectric.buildActivity(NewOrderListActivity.class, entry).create().start();
            OPEN.add(screen);
        } finally {
            // The scheduler hook is reset in finally, so even a failed build leaves no replaced
            // scheduler for later Rx work.
            RxAndroidPlugins.reset();
        }
        // The latch has to open within 30 seconds; otherwise await returns false and the assert
        // fails.
        assertTrue(answered.await(30, TimeUnit.SECONDS));
        // Runs the posted answer while there are still no pages to show it on.
        shadowOf(Looper.getMainLooper()).idle();
        // Resuming and showing the screen lets the pager make its pages, and the second idle runs
        // what they posted; each page must then hold the order that came before it.
        NewOrderListActivity orders = screen.resume().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, page(orders, 1).orders.size());
        assertEquals(1, page(orders, 1).orders.get(0).getStatus());
        assertEquals(1, page(orders, 0).orders.size());
        assertEquals(0, page(orders, 0).orders.get(0).getStatus());
    }

    @Test
    public void ordersPerStatusCancelPayByCardAndDetailWithSupportCall() {
        AppServer server = AppTestSupport.server();
        AppTestSupport.signIn("ann@example.com");
        server.shop.addSoft("car", "AUDI", "Audi", "19.99", "EUROPE", 0);
        server.shop.addSoft("car", "BMW", "BMW", "10.00", "EUROPE", 0);
        // SN400 gets an AUDI order, a BMW order and an AUDI plus BMW order that is then paid.
        // SN401's order belongs to another serial and must show on no page, which leaves two
        // unpaid and one paid.
        server.orders.order("SN400", "AUDI");
        server.orders.order("SN400", "BMW");
        server.orders.setPaid(server.orders.order("SN400", "AUDI", "BMW").orderNo, 1);
        server.orders.order("SN401", "BMW");

        NewOrderListActivity orders = openOrders("SN400");
        OrderFragment unpaid = page(orders, 0), paid = page(orders, 1);
        // The paid page's adapter and both unpaid orders have to be there before any row is laid
        // out.
        AppTestSupport.waitFor(() -> paid.adapter != null && unpaid.orders.size() == 2);
        assertEquals(1, paid.orders.size());
        // A paid row keeps its pay button INVISIBLE, so it still takes up space in the row.
        assertEquals(View.INVISIBLE, row(paid, 0).findViewById(R.id.pay).getVisibility());
        // The paid order holds both items, and 19.99 plus 10.00 gives $29.99.
        assertEquals("$29.99", ((TextView) row(paid, 0).findViewById(R.id.money)).getText().toString());

        // The number is taken before the tap because the row leaves the list; afterwards the
        // server must no longer find that order.
        String cancelled = unpaid.orders.get(1).getOrdersn();
        ShopCartFragmentTest.tap(row(unpaid, 1).findViewById(R.id.cancel));
        AppTestSupport.waitFor(() -> unpaid.orders.size() == 1);
        assertEquals(null, server.orders.find(cancelled));
        // The order left on the unpaid page is fetched from the server and used below as the card
        // payment's order.
        OrderApi.Order bmw = server.orders.find(unpaid.orders.get(0).getOrdersn());

        // the card payment stays unpaid until the billing service has the order paid
        ShopCartFragmentTest.tap(row(unpaid, 0).findViewById(R.id.pay));
        Intent card = next(orders);
        // The card screen is given the order by its "order_no" extra.
        assertEquals(bmw.orderNo, card.getStringExtra("order_no"));
        CreditCardActivity cardScreen = open(CreditCardActivity.class, card);
        ((EditText) cardScreen.findViewById(R.id.et_card_no)).setText("4111111111111111");
        cardScreen.findViewById(R.id.btn_pay).performClick();
        TextView state = cardScreen.findViewById(R.id.tv_pay_state);
        // Some pay state is shown after the first press, but the screen stays open because the
        // server has not marked the order paid.
        AppTestSupport.waitFor(() -> state.getText().length() > 0);
        assertFalse(cardScreen.isFinishing());
        // Once the server marks the order paid, a second press finishes the screen with RESULT_OK.
        server.orders.setPaid(bmw.orderNo, 1);
        cardScreen.findViewById(R.id.btn_pay).performClick();
        AppTestSupport.waitFor(cardScreen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cardScreen).getResultCode());
        // The list learns the outcome only from this result; after it, both orders have to be on
        // the paid page and none on the unpaid one.
        shadowOf(orders).receiveResult(card, Activity.RESULT_OK, null);
        AppTestSupport.waitFor(() -> paid.orders.size() == 2 && unpaid.orders.size() == 0);

        // an order's detail, and the call to customer service
        // newest first: the two paid orders' times may be the same millisecond or not
        ShopCartFragmentTest.tap(row(paid, bmw.orderNo.equals(paid.orders.get(0).getOrdersn()) ? 0 : 1));
        Intent detail = null;
        // The tap's start may be posted late, so next is polled for up to ten seconds of real
        // time; if nothing starts, detail stays null and the next line fails.
        for (long end = System.currentTimeMillis() + 10_000; detail == null && System.currentTimeMillis() < end; ) {
            detail = next(orders);
        }
        assertEquals(MyOrderDetailMiniActivity.class.getName(), detail.getComponent().getClassName());
        MyOrderDetailMiniActivity detailScreen = open(MyOrderDetailMiniActivity.class, detail);
        // The detail screen's container fragment carries the shown fields, which are compared with
        // the paid order and its payment type.
        OrderDetailFragment shown = (OrderDetailFragment) detailScreen.getContanierFragment();
        assertEquals(bmw.orderNo, shown.tvOrderNo.getText().toString());
        assertEquals("Paid", shown.tvOrderStateText.getText().toString());
        assertEquals("Credit card", shown.tvPaytype.getText().toString());
        assertEquals(1, shown.mRecyclerView.getAdapter().getItemCount());
        // The detail's buy button opens the dialer with a tel: URI rather than starting a
        // purchase.
        ShopCartFragmentTest.tap(shown.buyBtn);
        Intent call = next(detailScreen);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertTrue(call.getData().toString().startsWith("tel:"));
    }

    @Test
    public void aCancelThatCannotReachTheServerEndsItsLoading() {
        AppServer server = AppTestSupport.server();
        AppTestSupport.signIn("ann@example.com");
        server.shop.addSoft("car", "AUDI", "Audi", "19.99", "EUROPE", 0);
        server.orders.order("SN402", "AUDI");
        OrderFragment unpaid = page(openOrders("SN402"), 0);
        AppTestSupport.waitFor(() -> unpaid.adapter != null && unpaid.orders.size() == 1);
        // With this flag, the server's cancel does not get through, and the test checks that the
        // list keeps the order and the loading ends.
        server.orders.cancelUnreachable = true;
        ShopCartFragmentTest.tap(row(unpaid, 0).findViewById(R.id.cancel));
        // A loading dialog has to show at once after the tap, and has to be gone again once the
        // cancel fails.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        AppTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, unpaid.orders.size());
    }

    @Test
    public void anOrderAnsweredWithoutProductsShowsItsDetail() {
        AppTestSupport.server();
        // The static orderInfo is set before the screen opens; its JSON has no product list, and
        // the screen still has to show the number with an empty list.
        OrderDetailFragment.orderInfo = new Gson().fromJson("{\"order_no\":\"NO100001\",\"status\":0,\"pay_price\":\"0.00\"}", OrderInfo.class);
        OrderDetailFragment shown = (OrderDetailFragment) open(MyOrderDetailMiniActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOrderDetailMiniActivity.class)).getContanierFragment();
        assertEquals("NO100001", shown.tvOrderNo.getText().toString());
        assertEquals(0, shown.mRecyclerView.getAdapter().getItemCount());
    }
}
