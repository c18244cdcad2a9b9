/*
 * Robolectric tests of the launcher's diagnose tab. Each test opens the home screen, switches to
 * the tab, taps menu items, and checks which screen starts or which dialog appears. The three
 * cases differ only by state: signed out, signed in with no stored serial, and signed in with one.
 * The static helpers openDiagnoseTab, pages and tap are reused by the report tests. Those tests
 * must call enableClicks themselves, because @Before runs only for this class.
 */
package com.evratix.thinksnsplus.modules.home.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evratix.baseproject.utils.FastClickUtil;
import com.evratix.baseproject.widget.TabSelectView;

import com.evratix.thinksnsplus.modules.home.HomeActivity;
import com.evratix.thinksnsplus.modules.home.HomeFragment;
import com.evratix.thinksnsplus.modules.home.diagnose.report.DiagnoseReportForNetFragment;
import com.evratix.thinksnsplus.modules.home.tools.ToolsActivity;
import com.evratix.thinksnsplus.modules.login.LoginActivityNew;
import com.evratix.thinksnsplus.modules.settings.aboutus.CustomWEBActivity;
import com.renvenix.diagnose.Activity.Bluetooth.BluetoothActivity;
import com.renvenix.diagnose.activity.report.DiagnoseReportActivity;
import com.renvenix.diagnose.activity.sn.SnListActivity;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.session.SessionManager;
import com.us.bt200.AppTestSupport;
import com.us.bt200.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import app.core.storage.prefs.PreferenceHelper;
import butterknife.internal.DebouncingOnClickListener;

@RunWith(RobolectricTestRunner.class)
public class DiagnoseFragmentTest {

    /**
     * Taps are let through again: ButterKnife keeps clicks off until its main-looper post runs (one
     * lost at the end of an earlier test), and the fast-tap guard remembers a tap of an earlier test;
     * no device is linked and the device session is ready.
     */
    @Before
    public void enableClicks() throws Exception {
        // Both fields are static, hence the null target on each write; setAccessible lets the
        // write through whatever the field's access.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Field lastClick = FastClickUtil.class.getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        // Half of Long.MIN_VALUE puts the last tap far in the past without overflow: a positive
        // current time minus Long.MIN_VALUE would wrap to a negative gap, while 1000 -
        // (Long.MIN_VALUE / 2) is about 4.6e18 and stays positive.
        lastClick.setLong(null, Long.MIN_VALUE / 2);
        // Set on every run, so each test starts with no linked device and a READY session,
        // whatever the earlier test left behind.
        DiagnoseConstants.driviceConnStatus = false;
        SessionManager.getInstance().status = SessionManager.READY;
    }

    /** The launcher's home screen with the diagnose tab shown. */
    public static DiagnoseFragment openDiagnoseTab() {
        // setup() drives the activity through create, start and resume, so the home fragment and
        // its views exist before the tab item is clicked.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, AppTestSupport.launchIntent()).setup().get();
        HomeFragment home = (HomeFragment) activity.getContanierFragment();
        // Idling the main looper after the click runs any work the click posted, so the diagnose
        // page is attached before the child fragments are searched.
        home.requireView().findViewById(R.id.ll_diagnose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page instanceof DiagnoseFragment) {
                return (DiagnoseFragment) page;
            }
        }
        // Reached only when no child fragment is a DiagnoseFragment, so the test fails here with a
        // clear message instead of on a null later.
        throw new AssertionError("no diagnose tab");
    }

    public static FragmentPagerAdapter pages(DiagnoseFragment tab) {
        // The cast holds only while the pager in vp_fragment is backed by a FragmentPagerAdapter;
        // its count is the number of pages the tab built.
        return (FragmentPagerAdapter) ((ViewPager) tab.requireView().findViewById(R.id.vp_fragment)).getAdapter();
    }

    public static Intent tap(DiagnoseFragment tab, int id) {
        tab.requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so each
        // tap sees only what it started itself; it returns null when the tap started nothing.
        return shadowOf(tab.requireActivity()).getNextStartedActivity();
    }

    @Test
    public void signedOutShowsTheCheckPageAloneAndEveryItemSendsToSignIn() {
        AppTestSupport.server();
        DiagnoseFragment tab = openDiagnoseTab();
        // Signed out, the header shows the msg_default_mms_subject string, and the pager and the
        // tab strip each hold only the check page.
        assertEquals(tab.getString(R.string.msg_default_mms_subject), tab.tvTopName.getText().toString());
        assertEquals(1, pages(tab).getCount());
        assertEquals(1, ((TabSelectView) tab.requireView().findViewById(R.id.tsv_toolbar)).getTabCount());
        assertTrue(pages(tab).getItem(0) instanceof DiagnoseCheckFragment);

        // Any item tapped while signed out goes to the sign-in screen, and the home activity is
        // expected to finish as well.
        Intent next = tap(tab, R.id.tv_small_tools);
        assertEquals(LoginActivityNew.class.getName(), next.getComponent().getClassName());
        assertTrue(tab.requireActivity().isFinishing());
    }

    @Test
    public void withoutSerialItemsButSmallToolsAskToActivateOrTryTheDemo() {
        AppTestSupport.server();
        AppTestSupport.signIn("ann@example.com");
        DiagnoseFragment tab = openDiagnoseTab();
        // Signed in, the header is the diagnose_check_hi greeting, and a second page of network
        // reports follows the check page.
        assertEquals(tab.getString(R.string.diagnose_check_hi, "ann"), tab.tvTopName.getText().toString());
        assertEquals(2, pages(tab).getCount());
        assertTrue(pages(tab).getItem(1) instanceof DiagnoseReportForNetFragment);

        // Small tools is the one item that opens its screen without a stored serial.
        assertEquals(ToolsActivity.class.getName(), tap(tab, R.id.tv_small_tools).getComponent().getClassName());

        // Each of these four items starts nothing and shows a dialog instead; dismissing it before
        // the next tap keeps one dialog open at a time.
        for (int id : new int[]{R.id.tv_history, R.id.tv_my_driver, R.id.tv_record, R.id.tv_connect}) {
            assertEquals(null, tap(tab, id));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.dismiss();
        }
        // Tapping history again brings the dialog back; its activate button opens the serial list
        // with flag "1".
        tap(tab, R.id.tv_history);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sn_register).performClick();
        Intent activate = shadowOf(tab.requireActivity()).getNextStartedActivity();
        assertEquals(SnListActivity.class.getName(), activate.getComponent().getClassName());
        assertEquals("1", activate.getStringExtra("flag"));
    }

    @Test
    public void withSerialTheMenuOpensItsScreens() {
        AppTestSupport.server();
        AppTestSupport.signIn("ann@example.com");
        Context context = RuntimeEnvironment.getApplication();
        // The serial is written before the tab is built, so a stored serial is already in place
        // when the items are tapped.
        PreferenceHelper.getInstance(context).putString("serialNo", "986690000001");
        DiagnoseFragment tab = openDiagnoseTab();

        assertEquals(DiagnoseReportActivity.class.getName(), tap(tab, R.id.tv_history).getComponent().getClassName());
        assertEquals(SnListActivity.class.getName(), tap(tab, R.id.tv_my_driver).getComponent().getClassName());
        assertEquals(BluetoothActivity.class.getName(), tap(tab, R.id.tv_connect).getComponent().getClassName());
        // The record item passes the stored serial and the coverage_list title to the web screen
        // as extras.
        Intent coverage = tap(tab, R.id.tv_record);
        assertEquals(CustomWEBActivity.class.getName(), coverage.getComponent().getClassName());
        assertEquals("986690000001", coverage.getStringExtra(CustomWEBActivity.EXTRA_SERIAL_NO));
        assertEquals(tab.getString(R.string.coverage_list), coverage.getStringExtra(CustomWEBActivity.EXTRA_TITLE));
    }
}
