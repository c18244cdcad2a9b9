/*
 * Tests the cart screen under Robolectric. Rows are written straight into the cart table through
 * the DAO, the shop home for a serial number is opened, and its cart button is followed to the
 * cart fragment. Each tap on a row or button is then checked against the total label, the stored
 * quantities and the intents the screen starts. Every test calls AppTestSupport.server() before
 * opening a screen, and the static helpers here are reused by other tests in the package.
 */
package com.renvenix.diagnose.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evratix.thinksnsplus.modules.home.car.ShopMainFragment;
import com.evratix.thinksnsplus.modules.home.car.ShopMainFragmentTest;
import static com.evratix.thinksnsplus.modules.home.car.ShopMainFragmentTest.open;
import static com.evratix.thinksnsplus.modules.home.car.ShopMainFragmentTest.openShop;
import com.renvenix.diagnose.module.dao.ShoppingCarDTO;
import com.renvenix.diagnose.module.dao.ShoppingCarDao;
import com.renvenix.diagnose.module.diagnose.model.X431PadDtoSoft;
import com.us.bt200.AppTestSupport;
import com.us.bt200.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

import app.core.common.data.db.ApplicationSetup;

@RunWith(RobolectricTestRunner.class)
public class ShopCartFragmentTest {

    /**
     * Uses ShopMainFragmentTest's teardown so screens opened by one test do not stay alive into
     * the next.
     */
    @After
    public void closeScreens() {
        new ShopMainFragmentTest().closeScreens();
    }

    static ShoppingCarDao cart() {
        // The cart DAO of the application's own database session, so rows inserted here are the
        // ones the screen lists, and quantities the screen changes can be read back here.
        return ApplicationSetup.getInstance(RuntimeEnvironment.getApplication()).getDaoSession().getShoppingCarDao();
    }

    /** Puts a software in the serial number's cart, as the software's detail screen does. */
    static void putInCart(String serialNo, String softId, String name, double price) {
        ShoppingCarDTO line = new ShoppingCarDTO();
        line.setSerialNo(serialNo);
        line.setSoftId(softId);
        // The package id is the soft id upper-cased, so "audi" is stored as "AUDI".
        line.setSoftPackageId(softId.toUpperCase());
        line.setSoftName(name);
        line.setPrice(price);
        line.setVersion("V1.00");
        cart().insert(line);
    }

    /** The shop home of the serial number, then its cart entry. */
    static ShopCartFragment openCart(String serialNo) {
        // Opens a fresh shop home even if the caller already holds one, then follows the intent
        // its cart button starts.
        ShopMainFragment shop = openShop(serialNo);
        tap(shop.requireView().findViewById(R.id.shop_car));
        Intent intent = shadowOf(shop.requireActivity()).getNextStartedActivity();
        SoftDetailActivity activity = open(SoftDetailActivity.class, intent);
        // The cart is the fragment hosted by SoftDetailActivity, not a screen of its own.
        return (ShopCartFragment) activity.getContanierFragment();
    }

    static View row(ShopCartFragment cart, int position) {
        RecyclerView list = cart.mRecyclerView;
        // Measure and layout give the list a size so it binds view holders; without them
        // findViewHolderForAdapterPosition returns null and reading itemView throws.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tap(View view) {
        // Each tap moves the shadow clock five seconds ahead before clicking, so back-to-back taps
        // are never seen as coming at the same moment.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        AppTestSupport.enableClicks();
        view.performClick();
        // Runs the work the click posted, so the asserts that follow see the updated labels and
        // rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cartSelectsChangesQuantityDeletesAndChecksOut() {
        AppTestSupport.server();
        putInCart("SN200", "audi", "Audi", 19.99);
        putInCart("SN200", "bmw", "BMW", 10.00);
        putInCart("SN201", "ford", "Ford", 5.00);

        ShopMainFragment shop = openShop("SN200");
        // The badge counts only SN200's two rows; the SN201 row belongs to another serial and is
        // left out.
        assertEquals("2", shop.bageViewCart.getText().toString());
        ShopCartFragment cart = openCart("SN200");
        assertEquals(2, cart.mRecyclerView.getAdapter().getItemCount());

        tap(row(cart, 0));
        // Selecting the Audi row makes the total its price, 19.99.
        assertEquals("$19.99", cart.priceSum.getText().toString());
        tap(row(cart, 0).findViewById(R.id.add));
        // Add raises Audi to quantity 2, so the total is 2 × 19.99 = 39.98, and the new quantity
        // is written to the table.
        assertEquals("$39.98", cart.priceSum.getText().toString());
        assertEquals(2, cart().queryBySerialNo("SN200").get(0).getShopNum());
        tap(row(cart, 0).findViewById(R.id.remove));
        // The second remove finds the quantity already at 1.
        tap(row(cart, 0).findViewById(R.id.remove));
        // the quantity stays at one
        assertEquals(1, cart().queryBySerialNo("SN200").get(0).getShopNum());

        tap(cart.selete);
        assertTrue(cart.seleteBox.isChecked());
        // Select-all adds BMW at quantity 1: 19.99 + 10.00 = 29.99.
        assertEquals("$29.99", cart.priceSum.getText().toString());
        tap(cart.fastBuy);
        Intent pay = shadowOf(cart.requireActivity()).getNextStartedActivity();
        assertEquals(NewPayActivity.class.getName(), pay.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<X431PadDtoSoft> bought = (List<X431PadDtoSoft>) pay.getSerializableExtra("listdata");
        // The pay intent carries both rows in cart order, Audi at index 0 and BMW at index 1, with
        // each quantity in shopnum.
        assertEquals("BMW", bought.get(1).getSoftName());
        assertEquals(1, bought.get(0).shopnum);

        // edit mode: the button deletes the selection; a row's own delete removes it
        tap(cart.mTvEdit);
        tap(row(cart, 0));
        tap(cart.fastBuy);
        // With Audi selected in edit mode, fastBuy deletes that row and leaves BMW.
        assertEquals(1, cart().queryBySerialNo("SN200").size());
        tap(row(cart, 0).findViewById(R.id.delete));
        assertEquals(0, cart().queryBySerialNo("SN200").size());
        // With no rows left, the total reads "$0.0", not "$0.00".
        assertEquals("$0.0", cart.priceSum.getText().toString());
        // Deleting rows never touches another serial's cart.
        assertEquals(1, cart().queryBySerialNo("SN201").size());
    }

    @Test
    public void anEmptyCartHasNothingToEditOrBuy() {
        AppTestSupport.server();
        ShopMainFragment shop = openShop("SN300");
        assertEquals(View.INVISIBLE, shop.bageViewCart.getVisibility());
        ShopCartFragment cart = openCart("SN300");
        // With nothing in the cart, edit is disabled and fastBuy starts no activity.
        assertFalse(cart.mTvEdit.isEnabled());
        tap(cart.fastBuy);
        assertEquals(null, shadowOf(cart.requireActivity()).getNextStartedActivity());
    }

    @Test
    public void aStoredQuantityOfNoneIsNotDecreasedBelowIt() {
        AppTestSupport.server();
        putInCart("SN202", "audi", "Audi", 19.99);
        ShoppingCarDTO line = cart().queryBySerialNo("SN202").get(0);
        line.setShopNum(0);
        // Forces a stored quantity of 0, which the cart screen itself never produces.
        cart().update(line);
        ShopCartFragment cart = openCart("SN202");
        tap(row(cart, 0));
        tap(row(cart, 0).findViewById(R.id.remove));
        assertEquals(0, cart().queryBySerialNo("SN202").get(0).getShopNum());
        // The total after selecting is one unit's price, 19.99, not 0 × 19.99.
        assertEquals("$19.99", cart.priceSum.getText().toString());
    }
}
