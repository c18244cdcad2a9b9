/*
 * Opens a software's detail screen the way the shop's vehicle list does and follows its buy button
 * through each state. An empty serial leads to the register dialog, an unbought software to the
 * pay screen, and a free or expired free one to claiming and the mobile-data warning. A bought one
 * leads to Bluetooth or diagnosis, and a promotion device to membership. It also checks the shown
 * fields, reviews, the cart toggle and the document screen. setUp signs in and adds one car
 * software, BENZ, so the vehicle list has exactly one row. The benz field lets a test change the
 * software before the screen opens.
 */
package com.renvenix.diagnose.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evratix.thinksnsplus.modules.home.car.CarDataFragment;
import com.evratix.thinksnsplus.modules.home.car.ShopMainFragment;
import com.evratix.thinksnsplus.modules.home.car.ShopMainFragmentTest;
import com.us.bt200.AppTestSupport;
import com.us.bt200.R;
import com.us.bt200.server.AccountApi;
import com.us.bt200.server.AppServer;
import com.us.bt200.server.ShopApi;

import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.evratix.thinksnsplus.SnRegsterDialog;
import com.evratix.thinksnsplus.widget.popwindow.NetWorkWarnPopupWindow;
import com.renvenix.diagnose.Activity.Bluetooth.BluetoothActivity;
import com.renvenix.diagnose.Activity.diagnose.base.DiagnoseActivity;
import com.renvenix.diagnose.module.diagnose.model.X431PadDtoSoft;
import com.renvenix.diagnose.module.icon.CarIconManager;
import com.renvenix.physics.DeviceConnector;
import com.renvenix.diagnose.activity.member.MemberActivity;
import com.evratix.thinksnsplus.modules.home.mine.pay.creditcard.CreditCardActivity;

import app.core.storage.prefs.PreferenceHelper;
import app.settings.AppConstants;
import core.diag.app.user.UserRoleUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.time.LocalDate;
import java.util.List;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SoftDetailFragmentTest {
    private static final String SN = "SN100";
    private AppServer server;
    private ShopApi.Soft benz;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        AppTestSupport.signIn("ann@example.com");
        benz = server.shop.addSoft("car", "BENZ", "BENZ", "19.99", "EUROPE", 0);
        // The HTML introduction is shown as plain text, "All models since 1990", with its tags
        // dropped.
        benz.introduction = "<b>All models</b> since 1990";
        // Two comma-separated cover URLs give the banner two entries.
        benz.coverUrl = server.baseUrl() + "files/a.png," + server.baseUrl() + "files/b.png";
    }

    @After
    public void closeScreens() {
        new ShopMainFragmentTest().closeScreens();
    }

    /** The software's screen as the shop's vehicle list opens it, loaded. */
    private SoftDetailFragment openDetail() {
        return openDetail(SN);
    }

    private SoftDetailFragment openDetail(String serialNo) {
        ShopMainFragment shop = ShopMainFragmentTest.openShop(serialNo);
        RecyclerView cars = ShopMainFragmentTest.page(shop, CarDataFragment.class).recyclerView;
        // Waits until the single row is bound, not only counted, so the click below has a view to
        // hit.
        AppTestSupport.waitFor(() -> cars.getAdapter() != null && cars.getAdapter().getItemCount() == 1
                && cars.findViewHolderForAdapterPosition(0) != null);
        cars.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(shop.requireActivity()).getNextStartedActivity();
        SoftDetailActivity screen = ShopMainFragmentTest.open(SoftDetailActivity.class, intent);
        SoftDetailFragment detail = (SoftDetailFragment) screen.getContanierFragment();
        // softComment turning non-null is taken as the screen having finished loading.
        AppTestSupport.waitFor(() -> detail.softComment != null);
        return detail;
    }

    private static void tap(View view) {
        // Runs tasks due within the next second of looper time before the click, then drains
        // whatever the click posted.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void detailShowsTheSoftwareItsReviewsAndDocumentAndTogglesTheCart() {
        AccountApi.Account bob = server.accounts.add("bob@example.com", "secret1", "bob");
        server.shop.addComment("BENZ", bob, 4, "Found every fault");

        SoftDetailFragment detail = openDetail();
        assertEquals("BENZ", detail.name.getText().toString());
        assertEquals(detail.getString(R.string.purchase), detail.buyBtn.getText().toString());
        // The only review gives 4, so the rating reads "4.0".
        assertEquals("4.0", detail.ratingnum.getText().toString());
        assertEquals(2, ((BaseQuickAdapter<?, ?>) detail.bannerRecycler.getAdapter()).getData().size());
        assertEquals("All models since 1990", detail.introductionView.getText().toString());
        assertEquals("Found every fault", detail.commentAdapter.getData().get(0).getComment());

        tap(detail.addCart);
        assertEquals("1", detail.bagView.getText().toString());
        tap(detail.addCart);
        // A second tap takes the software back out of the cart, hiding the badge instead of
        // showing 0.
        assertEquals(View.GONE, detail.bagView.getVisibility());

        tap(detail.introductionView);
        Intent doc = shadowOf(detail.requireActivity()).getNextStartedActivity();
        Activity docScreen = ShopMainFragmentTest.open(ShowH5DocAcitvity.class, doc);
        assertEquals("All models since 1990", ((TextView) docScreen.findViewById(R.id.webView)).getText().toString());
    }

    @Test
    public void buyingOpensThePayScreenUnpaidAndADeviceIsNeededFirst() {
        // An empty serial means no device, so buying asks for registration instead of opening
        // payment.
        SoftDetailFragment browsing = openDetail("");
        tap(browsing.buyBtn);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SnRegsterDialog);

        SoftDetailFragment detail = openDetail();
        tap(detail.buyBtn);
        ShadowActivity.IntentForResult pay = shadowOf(detail.requireActivity()).getNextStartedActivityForResult();
        assertEquals(NewPayActivity.class.getName(), pay.intent.getComponent().getClassName());
        X431PadDtoSoft soft = (X431PadDtoSoft) ((List<?>) pay.intent.getSerializableExtra("listdata")).get(0);
        assertEquals("BENZ", soft.getSoftPackageID());
        assertEquals(19.99, soft.getPrice(), 0.001);
        // Opening the pay screen records no purchase on the server.
        assertNull(server.shop.lastDay(SN, "BENZ"));
        // A RESULT_OK coming back from payment closes the detail screen.
        shadowOf(detail.requireActivity()).receiveResult(pay.intent, Activity.RESULT_OK, null);
        assertTrue(detail.requireActivity().isFinishing());
    }

    /** The mobile-data warning of a download, once shown. */
    private static PopupWindow warning() {
        // Waits until the latest popup is the network warning and is showing.
        AppTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof NetWorkWarnPopupWindow
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void aClaimedFreeSoftwareIsDownloadedIntoItsVehicleFolderAfterTheMobileDataWarning() {
        server.shop.offerFree("BENZ");
        SoftDetailFragment detail = openDetail();
        // The free section appears only after the free offer loads.
        AppTestSupport.waitFor(() -> detail.freeLayout.getVisibility() == View.VISIBLE);
        tap(detail.freeBtn);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        PopupWindow warning = warning();
        // The claim is recorded as lasting one year from today before the download is confirmed.
        assertEquals(LocalDate.now().plusYears(1).toString(), server.shop.lastDay(SN, "BENZ"));

        tap(warning.getContentView().findViewById(R.id.btn_confirm));
        CarIconManager icons = CarIconManager.getInstance(RuntimeEnvironment.getApplication());
        AppTestSupport.waitFor(() -> icons.getCarIcon(SN, "BENZ").getIsDownload());
        assertTrue(new File(icons.getVehicleDir(SN, "BENZ"), "VERSION.INI").exists());
        // A finished download closes the detail with RESULT_OK.
        assertTrue(detail.requireActivity().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail.requireActivity()).getResultCode());
    }

    @Test
    public void anExpiredFreeSoftwareIsRenewedFreeForAYear() {
        benz.isFree = 1;
        // A purchase that ended in 2020 has expired, so the free software shows the free label.
        server.shop.buy(SN, "BENZ", "2020-01-01");
        SoftDetailFragment detail = openDetail();
        assertEquals(detail.getString(R.string.free), detail.buyBtn.getText().toString());
        tap(detail.buyBtn);
        PopupWindow warning = warning();
        assertEquals(LocalDate.now().plusYears(1).toString(), server.shop.lastDay(SN, "BENZ"));
        // Cancelling the download warning still closes the screen; the renewal is already
        // recorded.
        tap(warning.getContentView().findViewById(R.id.btn_cancel));
        assertTrue(detail.requireActivity().isFinishing());
    }

    @Test
    public void aBoughtSoftwareDiagnosesOnceTheDeviceIsLinkedAndItsBuyerReviewsIt() {
        server.shop.buy(SN, "BENZ", "2099-01-01");
        SoftDetailFragment detail = openDetail();
        assertEquals(detail.getString(R.string.diagnose), detail.buyBtn.getText().toString());
        // Starts unlinked, so the first tap opens Bluetooth pairing.
        DeviceConnector.getInstance().disconnect();
        tap(detail.buyBtn);
        assertEquals(BluetoothActivity.class.getName(),
                shadowOf(detail.requireActivity()).getNextStartedActivity().getComponent().getClassName());
        DeviceConnector.getInstance().connect();
        try {
            tap(detail.buyBtn);
        } finally {
            DeviceConnector.getInstance().disconnect();
        }
        Intent diagnosis = shadowOf(detail.requireActivity()).getNextStartedActivity();
        assertEquals(DiagnoseActivity.class.getName(), diagnosis.getComponent().getClassName());
        // The diagnosis gets the package id inside the soft_data bundle.
        assertEquals("BENZ", diagnosis.getBundleExtra("soft_data").getString("soft_p_id"));

        // no review yet: the list shows so, with the buyer's review button
        detail.mRecyclerView.scrollToPosition(1);
        AppTestSupport.waitFor(() -> detail.mRecyclerView.getLayoutManager().findViewByPosition(1) != null);
        View first = detail.mRecyclerView.getLayoutManager().findViewByPosition(1);
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_not_comment).getVisibility());
        tap(first.findViewById(R.id.btn_evaluation));
        ShadowActivity.IntentForResult review = shadowOf(detail.requireActivity()).getNextStartedActivityForResult();
        // The review form opens as another SoftDetailActivity, started for a result.
        SoftDetailActivity reviewScreen = ShopMainFragmentTest.open(SoftDetailActivity.class, review.intent);
        ((RatingBar) reviewScreen.findViewById(R.id.rb_evaluate)).setRating(5);
        ((EditText) reviewScreen.findViewById(R.id.et_evaluate)).setText("Quick and right");
        tap(reviewScreen.findViewById(R.id.btn_submit));
        AppTestSupport.waitFor(reviewScreen::isFinishing);
        // Passes the form's result code back so the detail reloads its reviews.
        shadowOf(detail.requireActivity()).receiveResult(review.intent, shadowOf(reviewScreen).getResultCode(), null);
        AppTestSupport.waitFor(() -> "Quick and right".equals(detail.commentAdapter.getData().get(0).getComment()));
        // The new 5 is the only review, so the rating becomes "5.0".
        assertEquals("5.0", detail.ratingnum.getText().toString());
        // the row that showed "no review yet" shows the review
        AppTestSupport.waitFor(() -> detail.mRecyclerView.getLayoutManager().findViewByPosition(1) != null
                && "Quick and right".equals(((TextView) detail.mRecyclerView.getLayoutManager().findViewByPosition(1).findViewById(R.id.comment)).getText().toString()));
        assertEquals(View.VISIBLE, detail.mRecyclerView.getLayoutManager().findViewByPosition(1).findViewById(R.id.comment).getVisibility());
    }

    @Test
    public void aPromotionDeviceOpensTheMembershipChoosesAPackageAndItsPaymentStaysUnpaid() {
        server.members.addPackage(1, 1, 9.99, 9.99, 1, false);
        server.members.addPackage(2, 12, 60, 120, 2, true);
        server.members.addPrivilege("Every vehicle", "All vehicle software while a member");
        SoftDetailFragment detail = openDetail();
        // Set after the screen loads and before the buy tap, so the tap takes the promotion path.
        PreferenceHelper.getInstance(detail.requireActivity()).putInt(AppConstants.IS_SN_TYPE, UserRoleUtils.SN_TYPE_PROMOTION);
        tap(detail.buyBtn);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_sure));
        MemberActivity member = ShopMainFragmentTest.open(MemberActivity.class, shadowOf(detail.requireActivity()).getNextStartedActivity());
        RecyclerView packages = member.findViewById(R.id.rv_member_package);
        // Waits for the privilege list and for the second package row to be bound.
        AppTestSupport.waitFor(() -> member.tipsAdapter.getData().size() == 1 && packages.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Every vehicle", member.tipsAdapter.getData().get(0).getTitle());
        View yearly = packages.findViewHolderForAdapterPosition(1).itemView;
        // 5.00 is 60 divided by 12, two of the values given to the second package.
        assertEquals("As low as $5.00/month", ((TextView) yearly.findViewById(R.id.tv_tips)).getText().toString());

        tap(yearly);
        // Tapping the yearly package checks it and unchecks the first.
        assertFalse(member.packageAdapter.getData().get(0).isCheck());
        assertTrue(member.packageAdapter.getData().get(1).isCheck());
        tap(member.findViewById(R.id.btn_member_buy));
        Intent[] pay = new Intent[1];
        AppTestSupport.waitFor(() -> {
            // past the screens started before it
            for (ShadowActivity.IntentForResult next; pay[0] == null && (next = shadowOf(member).getNextStartedActivityForResult()) != null; ) {
                pay[0] = CreditCardActivity.class.getName().equals(next.intent.getComponent().getClassName()) ? next.intent : null;
            }
            return pay[0] != null;
        });
        String orderNo = pay[0].getStringExtra("order_no");
        // The order records the chosen package as MEMBER2.
        assertEquals("MEMBER2", server.orders.find(orderNo).products.get(0).get("soft_package_id"));
        CreditCardActivity card = ShopMainFragmentTest.open(CreditCardActivity.class, pay[0]);
        ((EditText) card.findViewById(R.id.et_card_no)).setText("4111111111111111");
        tap(card.findViewById(R.id.btn_pay));
        TextView state = card.findViewById(R.id.tv_pay_state);
        AppTestSupport.waitFor(() -> state.getText().toString().equals(card.getString(R.string.pay_fail)));
        // A failed card payment leaves the order at status 0 and keeps the card screen open.
        assertEquals(0, server.orders.find(orderNo).status);
        assertFalse(card.isFinishing());
    }
}
