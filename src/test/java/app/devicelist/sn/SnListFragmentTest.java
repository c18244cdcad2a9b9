/*
 * Robolectric tests of the my-devices screen, opened from the diagnose tab and backed by the test
 * server. Bound devices and TPMS tools appear as groups of device rows. Activating a TPMS tool
 * with a code is refused, and unbinding goes through a bottom popup before the screen closes with
 * RESULT_OK. When the device list is unreachable, one row shows SERIAL, and with nothing bound the
 * shop's products are listed. The helpers measure and lay out each RecyclerView before reading it,
 * because holders exist only after layout. group reaches into an outer row's holder for the nested
 * list of that group's devices.
 */
package app.devicelist.sn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evratix.thinksnsplus.modules.home.diagnose.DiagnoseCheckFragmentTest;
import com.evratix.thinksnsplus.modules.home.diagnose.DiagnoseFragmentTest;
import com.renvenix.diagnose.activity.sn.SnListActivity;
import com.renvenix.diagnose.activity.sn.SnTpmsRegisterActivity;
import com.us.bt200.AppTestSupport;
import com.us.bt200.R;
import com.us.bt200.server.AccountApi;
import com.us.bt200.server.AppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SnListFragmentTest {
    static final String SERIAL = DiagnoseCheckFragmentTest.SERIAL;
    private AppServer server;
    private AccountApi.Account account;

    @Before
    public void setUp() throws Exception {
        // Clicks are enabled before any screen is built. The server and the owner account come
        // next, and each test binds its devices to that owner.
        new DiagnoseFragmentTest().enableClicks();
        server = AppTestSupport.server();
        account = DiagnoseCheckFragmentTest.owner();
    }

    /** My devices, as the diagnose tab's menu opens it. */
    SnListActivity myDevices() {
        // The diagnose tab's entry only yields an Intent. Building SnListActivity from it with
        // setup runs the screen through creation up to resume.
        Intent open = DiagnoseFragmentTest.tap(DiagnoseFragmentTest.openDiagnoseTab(), R.id.tv_my_driver);
        return Robolectric.buildActivity(SnListActivity.class, open).setup().get();
    }

    static RecyclerView list(Activity screen, int id) {
        // Idling delivers pending results so the list holds the latest rows before it is measured.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(id);
        list.measure(0, 0);
        // Lays the list out in a phone-sized box so findViewHolderForAdapterPosition can find
        // holders for the rows that fit.
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The rows of the group's devices. */
    static RecyclerView group(Activity screen, int position) {
        // position indexes the outer swipe_target list. If that group's holder is not laid out,
        // the lookup returns null and this throws.
        RecyclerView.ViewHolder group = list(screen, R.id.swipe_target).findViewHolderForAdapterPosition(position);
        RecyclerView devices = group.itemView.findViewById(R.id.rv_group_devices);
        devices.measure(0, 0);
        devices.layout(0, 0, 1080, 1920);
        return devices;
    }

    /**
     * group selects the outer row and position selects the device row inside that group's nested
     * list.
     */
    static View device(Activity screen, int group, int position) {
        return group(screen, group).findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void tap(View view) {
        // Each tap first moves the system clock one second ahead, so taps in a row are spaced
        // apart in time as the screen sees them. The looper is then idled so the tap's work
        // finishes.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myDevicesListsDevicesAndTpmsToolsAndActivationIsRefused() {
        // One bound device and one TPMS tool make two groups: group 0 holds the device and group 1
        // holds the tool.
        server.accounts.bindDevice(account, SERIAL, "X-431", false);
        server.diagnose.bindTpms(account, "TP000001", "TPMS gun");
        SnListActivity screen = myDevices();
        AppTestSupport.waitFor(() -> list(screen, R.id.swipe_target).getAdapter().getItemCount() == 2);
        assertEquals(SERIAL, text(device(screen, 0, 0), R.id.register_time));
        // The bound device's row shows a ticked check_in box, and the tool's row shows
        // tv_unbinding.
        assertTrue(((CheckBox) device(screen, 0, 0).findViewById(R.id.check_in)).isChecked());
        assertEquals("TP000001", text(device(screen, 1, 0), R.id.register_time));
        assertEquals(View.VISIBLE, device(screen, 1, 0).findViewById(R.id.tv_unbinding).getVisibility());

        // tv_group_add on the tool group's row starts the activation form for a result. The form
        // is then built from that same Intent.
        tap(list(screen, R.id.swipe_target).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_group_add));
        Intent activate = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SnTpmsRegisterActivity.class.getName(), activate.getComponent().getClassName());
        SnTpmsRegisterActivity form = Robolectric.buildActivity(SnTpmsRegisterActivity.class, activate).setup().get();
        ((EditText) form.findViewById(R.id.et_serial_number)).setText("TP000002");
        ((EditText) form.findViewById(R.id.et_activation_code)).setText("1234");
        tap(form.findViewById(R.id.tv_activate));
        // The result text starts empty, so the wait ends once the server's answer is shown. The
        // tool count staying at 1 shows the refused code bound nothing.
        AppTestSupport.waitFor(() -> !text(form.getWindow().getDecorView(), R.id.tv_activate_result).isEmpty());
        assertEquals("activation refused", text(form.getWindow().getDecorView(), R.id.tv_activate_result));
        assertEquals(1, server.diagnose.tpmsTools(account).size());
    }

    @Test
    public void unbindingUnbindsTheTpmsToolTappedThenCloses() {
        server.diagnose.bindTpms(account, "TP000001", "TPMS gun");
        server.diagnose.bindTpms(account, "TP000002", "TPMS gun 2");
        SnListActivity screen = myDevices();
        // Both tools sit in one group, so the outer list has a single item and device(screen, 0,
        // 1) is the second tool.
        AppTestSupport.waitFor(() -> list(screen, R.id.swipe_target).getAdapter().getItemCount() == 1);

        // the first tool's popup is cancelled, the second's confirmed
        tap(device(screen, 0, 0).findViewById(R.id.tv_unbinding));
        // In the popup sheet, child 2 is the entry that leaves the tool bound and child 1 the one
        // that unbinds it. The server then keeps the first tool and drops the second.
        sheet().getChildAt(2).performClick();
        tap(device(screen, 0, 1).findViewById(R.id.tv_unbinding));
        sheet().getChildAt(1).performClick();
        // the screen has the server's answer (and sets its closing off) once its loading closes
        Dialog loading = ShadowDialog.getLatestDialog();
        AppTestSupport.waitFor(() -> !loading.isShowing());
        assertEquals(1, server.diagnose.tpmsTools(account).size());
        assertEquals("TP000001", server.diagnose.tpmsTools(account).get(0).get("device_sn"));
        // The screen finishes only after this advance of two seconds on the clock, and it sets
        // RESULT_OK.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        AppTestSupport.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    static ViewGroup sheet() {
        // The latest dialog's content frame holds the sheet as its first child, and the sheet's
        // own children are the popup's entries.
        return (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void unreachableServerShowsThePhonesSerialNumber() {
        // With the device list unreachable, the single row shows SERIAL.
        server.diagnose.deviceListUnreachable = true;
        SnListActivity screen = myDevices();
        AppTestSupport.waitFor(() -> list(screen, R.id.swipe_target).getAdapter().getItemCount() == 1);
        assertEquals(SERIAL, text(device(screen, 0, 0), R.id.register_time));
    }

    @Test
    public void withNoDeviceTheShopsDevicesShow() {
        server.shop.addProduct("Scanner", "99.00", "", "https://shop.example.com/scanner");
        server.shop.addProduct("TPMS gun", "49.00", "", "https://shop.example.com/tpms");
        SnListActivity screen = myDevices();
        // The null check comes first because rv_device has no adapter until the shop's products
        // are loaded.
        AppTestSupport.waitFor(() -> list(screen, R.id.rv_device).getAdapter() != null
                && list(screen, R.id.rv_device).getAdapter().getItemCount() == 2);
        // With no device bound, the empty view is shown and the device list's refresh layout is
        // hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_empty_view).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.refreshlayout).getVisibility());
    }
}
