/*
 * Tests the checkout screen, a PayFragment inside NewPayActivity, for card, T-code, web page and
 * device orders. checkOut puts two software items for SN500 in the cart, selects all, buys fast
 * and returns the pay screen once its total reads $29.99. choose searches the latest dialog's
 * views depth first through find and taps the match; started polls up to ten seconds for the next
 * start. Screens go into OrderFragmentTest.OPEN and ShopMainFragmentTest's list, which the After
 * hook clears. Each test checks that an order stays unpaid until the server marks it paid.
 */
package com.renvenix.diagnose.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evratix.thinksnsplus.modules.home.HomeActivity;
import com.evratix.thinksnsplus.modules.home.mine.order.NewOrderListActivity;
import com.evratix.thinksnsplus.modules.home.mine.pay.creditcard.CreditCardActivity;
import com.evratix.thinksnsplus.modules.settings.aboutus.CustomWEBActivity;
import com.lzy.okserver.OkDownload;
import com.renvenix.diagnose.module.icon.CarIconManager;
import com.us.bt200.AppTestSupport;
import com.us.bt200.R;
import com.us.bt200.server.AppServer;
import com.us.bt200.server.OrderApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import android.content.Context;

import com.renvenix.diagnose.module.diagnose.model.X431PadDtoSoft;

import com.evratix.thinksnsplus.modules.home.car.ShopMainFragmentTest;

@RunWith(RobolectricTestRunner.class)
public class PayFragmentTest {

    @After
    public void closeScreens() {
        // Screens come from two helpers' lists, the shop's and OrderFragmentTest.OPEN, and both
        // are closed so none outlives the test.
        new ShopMainFragmentTest().closeScreens();
        OrderFragmentTest.OPEN.forEach(c -> c.destroy());
        OrderFragmentTest.OPEN.clear();
    }

    /** The shop of SN500 with two software in its cart, then the cart's purchase of both. */
    static PayFragment checkOut(AppServer server) {
        AppTestSupport.signIn("ann@example.com");
        server.shop.addSoft("car", "AUDI", "Audi", "19.99", "EUROPE", 0);
        server.shop.addSoft("car", "BMW", "BMW", "10.00", "EUROPE", 0);
        // The cart entries cost 19.99 and 10.00, which is where the $29.99 total that checkOut
        // waits for comes from.
        ShopCartFragmentTest.putInCart("SN500", "audi", "Audi", 19.99);
        ShopCartFragmentTest.putInCart("SN500", "bmw", "BMW", 10.00);
        ShopCartFragment cart = ShopCartFragmentTest.openCart("SN500");
        // The AUDI icon for SN500 has to exist before checkout, because the tests later read its
        // purchased flag.
        AppTestSupport.waitFor(() -> CarIconManager.getInstance(RuntimeEnvironment.getApplication()).getCarIcon("SN500", "AUDI") != null);
        // All items are selected before the fast buy, so both are in the purchase; the pay intent
        // is read from the cart's activity.
        ShopCartFragmentTest.tap(cart.selete);
        ShopCartFragmentTest.tap(cart.fastBuy);
        Intent pay = shadowOf(cart.requireActivity()).getNextStartedActivity();
        // The pay screen is opened through OrderFragmentTest.open, so the After hook destroys it.
        PayFragment fragment = (PayFragment) OrderFragmentTest.open(NewPayActivity.class, pay).getContanierFragment();
        AppTestSupport.waitFor(() -> fragment.price.getText().toString().equals("$29.99"));
        return fragment;
    }

    /** The tapped item of the shown dialog (a sheet or the T-code popup). */
    static void choose(String text) {
        // The search starts at the decor view of the latest dialog; when no view has the text,
        // find returns null and tap is handed null.
        ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ShopCartFragmentTest.tap(find(content, text));
    }

    /**
     * Depth first in child order, so the first TextView whose whole text matches exactly wins, and
     * a partial match never counts.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Intent started(Activity activity) {
        Intent intent = null;
        // Ten seconds of real time; after that intent stays null and the caller's next read fails.
        for (long end = System.currentTimeMillis() + 10_000; intent == null && System.currentTimeMillis() < end; ) {
            intent = OrderFragmentTest.next(activity);
        }
        return intent;
    }

    @Test
    public void checkoutByCardStaysUnpaidUntilPaidThenMarksBoughtAndDownloads() {
        AppServer server = AppTestSupport.server();
        PayFragment pay = checkOut(server);
        assertEquals("SN500", pay.tvSerial.getText().toString());

        ShopCartFragmentTest.tap(pay.buyBtn);
        // Buying empties SN500's cart, and the server then holds one order carrying both products.
        AppTestSupport.waitFor(() -> ShopCartFragmentTest.cart().queryBySerialNo("SN500").isEmpty());
        OrderApi.Order order = server.orders.of("SN500").get(0);
        assertEquals(2, order.products.size());
        assertEquals(0, ShopCartFragmentTest.cart().queryBySerialNo("SN500").size());
        // The payment sheet offers "Bank card", which leads to the card screen for this order.
        choose("Bank card");
        Intent card = started(pay.requireActivity());
        assertEquals(order.orderNo, card.getStringExtra("order_no"));

        CreditCardActivity cardScreen = OrderFragmentTest.open(CreditCardActivity.class, card);
        cardScreen.findViewById(R.id.btn_pay).performClick();
        TextView state = cardScreen.findViewById(R.id.tv_pay_state);
        AppTestSupport.waitFor(() -> state.getText().length() > 0);
        // With the order still unpaid on the server, the first press leaves the card screen open
        // and AUDI's purchased flag still reads "0".
        assertFalse(cardScreen.isFinishing());
        assertEquals("0", CarIconManager.getInstance(pay.requireContext()).getCarIcon("SN500", "AUDI").getIsPurchased());

        // Marked paid on the server, the order lets the second press finish the screen, and the
        // delivered result turns the flag to "1".
        server.orders.setPaid(order.orderNo, 1);
        cardScreen.findViewById(R.id.btn_pay).performClick();
        AppTestSupport.waitFor(cardScreen::isFinishing);
        shadowOf(pay.requireActivity()).receiveResult(card, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", CarIconManager.getInstance(pay.requireContext()).getCarIcon("SN500", "AUDI").getIsPurchased());
        // on mobile data the download waits for the user's go-ahead
        PopupWindow warn = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Only after the popup's confirm is the download task there; its tag is SN500 followed by
        // AUDI-V1.00.
        ShopCartFragmentTest.tap(warn.getContentView().findViewById(R.id.btn_confirm));
        assertTrue(OkDownload.getInstance().hasTask("SN500AUDI-V1.00"));
        // After the download starts, the pay screen goes to HomeActivity and finishes.
        assertEquals(HomeActivity.class.getName(), started(pay.requireActivity()).getComponent().getClassName());
        assertTrue(pay.requireActivity().isFinishing());
    }

    @Test
    public void tCodeAndWebPagePaymentsStayUnpaidUntilTheBillingServiceHasThemPaid() {
        AppServer server = AppTestSupport.server();
        // isTCode set to 1 makes the purchase ask for a T-code in a dialog instead of showing the
        // payment sheet.
        server.orders.isTCode = 1;
        // past the other test's taps, which the fast-tap guard remembers
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        PayFragment pay = checkOut(server);
        ShopCartFragmentTest.tap(pay.buyBtn);
        // The order has to exist on the server before the T-code dialog is looked for.
        AppTestSupport.waitFor(() -> server.orders.of("SN500").size() == 1);
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_tcode) != null);
        Dialog tCode = ShadowDialog.getLatestDialog();
        ((EditText) tCode.findViewById(R.id.et_tcode)).setText("T-123");
        ShopCartFragmentTest.tap(tCode.findViewById(R.id.tv_tcode_pay));
        // The tap has to send exactly one request to the T-code path.
        AppTestSupport.waitFor(() -> server.served("/api/v1/pay/tcode") == 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Even after that request, the screen stays open and BMW stays unpaid, since the server
        // never marked the order paid.
        assertFalse(pay.requireActivity().isFinishing());
        assertEquals("0", CarIconManager.getInstance(pay.requireContext()).getCarIcon("SN500", "BMW").getIsPurchased());

        // the web payment page: back from it, the order list shows how the order stands
        server.orders.isTCode = 0;
        // BMW goes back in the cart so this second purchase has an item to clear from it again.
        ShopCartFragmentTest.putInCart("SN500", "bmw", "BMW", 10.00);
        // The new screen gets the first pay screen's arguments, which is why its total again reads
        // $29.99.
        Intent again = new Intent(pay.requireActivity(), NewPayActivity.class).putExtras(pay.requireArguments());
        PayFragment web = (PayFragment) OrderFragmentTest.open(NewPayActivity.class, again).getContanierFragment();
        AppTestSupport.waitFor(() -> web.price.getText().toString().equals("$29.99"));
        ShopCartFragmentTest.tap(web.buyBtn);
        AppTestSupport.waitFor(() -> ShopCartFragmentTest.cart().queryBySerialNo("SN500").isEmpty());
        // "PayPal" opens a web page whose URL ends with SN500's second order number, the order
        // this purchase made.
        choose("PayPal");
        Intent page = started(web.requireActivity());
        assertEquals(CustomWEBActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra(CustomWEBActivity.EXTRA_URL).endsWith(server.orders.of("SN500").get(1).orderNo));
        // Coming back cancelled from the web page, the screen opens the order list.
        shadowOf(web.requireActivity()).receiveResult(page, Activity.RESULT_CANCELED, null);
        assertEquals(NewOrderListActivity.class.getName(), started(web.requireActivity()).getComponent().getClassName());
    }

    @Test
    public void aDeviceOrderAsksForAnAddressThenPaysTheOrderItMadeOnce() {
        AppServer server = AppTestSupport.server();
        AppTestSupport.signIn("ann@example.com");
        // SN600 is stored as the serial before the pay screen opens with the device order.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putString("serialNo", "SN600").commit();
        X431PadDtoSoft device = new X431PadDtoSoft();
        device.setSoftId("scanner");
        device.setSoftName("Scanner");
        device.setPrice(99.0);
        // shopType 1 and shopnum 1 make this a device order for one unit at 99.0, passed whole as
        // the "listdata" list.
        device.shopType = 1;
        device.shopnum = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPayActivity.class).putExtra("listdata", new ArrayList<>(List.of(device)));
        PayFragment pay = (PayFragment) OrderFragmentTest.open(NewPayActivity.class, intent).getContanierFragment();
        // The screen must have asked for the address exactly once and hidden its loading before
        // the first buy.
        AppTestSupport.waitFor(() -> server.served("/api/v1/shop/address") == 1 && !ShadowDialog.getLatestDialog().isShowing());
        // no address: the buy asks for one, its loading gone
        ShopCartFragmentTest.tap(pay.buyBtn);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // An address is now on the server; picking one and coming back, even cancelled, has to
        // fill the address field.
        server.orders.addAddress(1, "Ann", "1 Main St", "Springfield", "US");
        ShopCartFragmentTest.tap(pay.address);
        // The picker screen started by the address tap is answered RESULT_CANCELED.
        shadowOf(pay.requireActivity()).receiveResult(started(pay.requireActivity()), Activity.RESULT_CANCELED, null);
        AppTestSupport.waitFor(() -> pay.address.getText().length() > 0);
        ShopCartFragmentTest.tap(pay.buyBtn);
        Intent card = started(pay.requireActivity());
        assertEquals(CreditCardActivity.class.getName(), card.getComponent().getClassName());
        // back from the card page unpaid, a second buy goes on with the same order
        shadowOf(pay.requireActivity()).receiveResult(card, Activity.RESULT_CANCELED, null);
        ShopCartFragmentTest.tap(pay.buyBtn);
        // The second buy reuses the first order's number, and SN600 still has a single order on
        // the server.
        assertEquals(card.getStringExtra("order_no"), started(pay.requireActivity()).getStringExtra("order_no"));
        assertEquals(1, server.orders.of("SN600").size());
    }
}
