/*
 * Robolectric tests of the diagnose history screen, which lists reports from the test server in
 * one tab and files found on the phone in a local tab. setUp puts one server report, three report
 * PDFs and one data-stream recording in place before opening the screen from the diagnose tab, so
 * every test starts from the same files. The tests check which phone files are listed and in what
 * order, and what opening or deleting a row starts or removes. They also check that files of other
 * names leave the list unchanged, that a recreated screen holds one server tab, and that reports
 * of equal time compare equal. fragments searches child managers too, so the local tab is found
 * wherever it is nested.
 */
package app.diagnose.report.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evratix.thinksnsplus.data.beans.report.DiagnoseReportBean;
import com.evratix.thinksnsplus.modules.home.diagnose.DiagnoseCheckFragmentTest;
import com.evratix.thinksnsplus.modules.home.diagnose.DiagnoseFragmentTest;
import com.evratix.thinksnsplus.modules.home.diagnose.report.DiagnoseReportForNetFragment;
import com.evratix.thinksnsplus.modules.home.diagnose.report.DiagnoseReportForNetFragmentTest;
import com.renvenix.diagnose.Activity.DataStreamPlaybackActivity;
import com.renvenix.diagnose.activity.report.DiagnoseReportActivity;
import com.renvenix.diagnose.pdf.PDF_Preview_Activity;
import com.us.bt200.AppTestSupport;
import com.us.bt200.R;
import com.us.bt200.server.AppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.settings.AppStorage;

@RunWith(RobolectricTestRunner.class)
public class DiagnoseReportTabFragmentTest {
    static final String SERIAL = DiagnoseCheckFragmentTest.SERIAL;
    private File ownPdf, recording;
    private DiagnoseReportActivity screen;

    @Before
    public void setUp() throws Exception {
        new DiagnoseFragmentTest().enableClicks();
        AppServer server = AppTestSupport.server();
        DiagnoseCheckFragmentTest.owner();
        server.diagnose.addReport(SERIAL, DiagnoseReportForNetFragmentTest.report("WAUZZZ8V0KA000001", "1"));
        File pdfs = RuntimeEnvironment.getApplication().getExternalFilesDir("ReportPDF");
        // The PDF names are comma-separated. The one carrying SERIAL belongs to this device and is
        // listed. The DEMO one with an all-zero serial is listed as well, while the one with
        // another serial is left out.
        ownPdf = file(pdfs, "r,Audi,A4,2019,WAUZZZ8V0KA000010," + SERIAL + ",1765000000", 0);
        file(pdfs, "r,DEMO,,2020,,000000000000,1765100000", 0);
        file(pdfs, "r,BMW,X5,2021,WBA00000000000000,999999999999,1765200000", 0);
        // Only the recording is given an explicit modification time; the PDFs keep the time they
        // were created with.
        recording = file(new File(AppStorage.getDataStreamPath()), "WAUZZZ8V0KA000011.431", 1765050000000L);
        Intent history = DiagnoseFragmentTest.tap(DiagnoseFragmentTest.openDiagnoseTab(), R.id.tv_history);
        screen = Robolectric.buildActivity(DiagnoseReportActivity.class, history).setup().get();
    }

    static File file(File dir, String name, long modified) throws Exception {
        File file = new File(dir, name);
        file.createNewFile();
        // Zero means keep the file's current modification time. createNewFile's result is ignored,
        // so a file that already exists is reused.
        if (modified > 0) {
            file.setLastModified(modified);
        }
        return file;
    }

    /** The fragments of a kind, wherever the manager or its fragments hold them. */
    static List<Fragment> fragments(FragmentManager manager, Class<?> kind) {
        List<Fragment> found = new ArrayList<>();
        // Every fragment's child manager is searched too, whether or not the fragment matched, so
        // fragments nested at any depth are found. Each parent comes before its children in the
        // result.
        for (Fragment fragment : manager.getFragments()) {
            if (kind.isInstance(fragment)) {
                found.add(fragment);
            }
            found.addAll(fragments(fragment.getChildFragmentManager(), kind));
        }
        return found;
    }

    RecyclerView localList() {
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the first local report fragment's list, or null while none is attached; the
        // waits poll for that null to clear.
        for (Fragment fragment : fragments(screen.getSupportFragmentManager(), LocalDiagnoseReportFragment.class)) {
            RecyclerView list = fragment.requireView().findViewById(R.id.swipe_target);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return list;
        }
        return null;
    }

    String vin(int position) {
        RecyclerView.ViewHolder row = localList().findViewHolderForAdapterPosition(position);
        return ((TextView) row.itemView.findViewById(R.id.diagnose_report_car_vin)).getText().toString();
    }

    Intent open(int position) {
        // ll_item is the clickable part of a row, and its click starts a viewer that this returns.
        localList().findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_item).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    void delete(int position) {
        // The clock moves a second ahead before each delete tap. The confirmation sheet's first
        // child then carries out the deletion.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        localList().findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.delete).performClick();
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        sheet.getChildAt(0).performClick();
    }

    @Test
    public void historyTabsShowServerThenPhoneReportsNewestFirstAndOpenThem() {
        // The server tab is shown first and is ready once its first row shows the server report's
        // VIN.
        AppTestSupport.waitFor(() -> "WAUZZZ8V0KA000001".equals(DiagnoseReportForNetFragmentTest.firstVin(screen)));

        // tv_pdf_report switches to the phone reports, held by LocalDiagnoseReportFragment.
        screen.findViewById(R.id.tv_pdf_report).performClick();
        AppTestSupport.waitFor(() -> localList() != null && localList().getAdapter() != null);
        // the demo PDF, the recording, this device's PDF; another device's PDF is left out
        assertEquals(3, localList().getAdapter().getItemCount());
        // The demo PDF's row shows an empty VIN and the recording's row shows its file name. This
        // device's PDF shows the VIN from its name after a "VIN:" prefix.
        assertEquals("", vin(0));
        assertEquals(recording.getName(), vin(1));
        assertEquals("VIN:WAUZZZ8V0KA000010", vin(2));

        Intent pdf = open(2);
        assertEquals(PDF_Preview_Activity.class.getName(), pdf.getComponent().getClassName());
        // A PDF row passes its full path under EXTRA_PATH. A recording row starts playback with
        // its full path under "report_name".
        assertEquals(ownPdf.getPath(), pdf.getStringExtra(PDF_Preview_Activity.EXTRA_PATH));
        Intent playback = open(1);
        assertEquals(DataStreamPlaybackActivity.class.getName(), playback.getComponent().getClassName());
        assertEquals(recording.getPath(), playback.getStringExtra("report_name"));
    }

    @Test
    public void deletingAPhoneReportRemovesItsFileAndRow() {
        screen.findViewById(R.id.tv_pdf_report).performClick();
        AppTestSupport.waitFor(() -> localList() != null && localList().getAdapter() != null);
        // Both deletes hit row 1. First the recording goes, the rows shift up, and then this
        // device's PDF goes, so only the demo PDF is left.
        delete(1);
        assertFalse(recording.exists());
        assertEquals(2, localList().getAdapter().getItemCount());
        delete(1);
        assertFalse(ownPdf.exists());
        assertEquals(1, localList().getAdapter().getItemCount());
    }

    @Test
    public void phoneFilesOfOtherNamesLeaveThePhoneReportsListed() throws Exception {
        // A PDF without the comma-separated fields and a short name in the data-stream folder are
        // both left out, so the count stays at 3.
        file(RuntimeEnvironment.getApplication().getExternalFilesDir("ReportPDF"), "notes.pdf", 0);
        file(new File(AppStorage.getDataStreamPath()), "ab", 0);
        screen.findViewById(R.id.tv_pdf_report).performClick();
        AppTestSupport.waitFor(() -> localList() != null && localList().getAdapter() != null);
        assertEquals(3, localList().getAdapter().getItemCount());
    }

    @Test
    public void aRecreatedHistoryHoldsOneServerTab() {
        // recreate rebuilds the activity from saved state, so the count checks that restored
        // fragments and newly added ones leave exactly one server tab.
        ActivityController<DiagnoseReportActivity> history = Robolectric.buildActivity(DiagnoseReportActivity.class, screen.getIntent()).setup();
        history.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fragments(history.get().getSupportFragmentManager(), DiagnoseReportForNetFragment.class).size());
    }

    @Test
    public void reportsOfTheSameTimeCompareEqual() {
        // Two beans with the same create date compare as 0 under ReportTimeComparator.
        DiagnoseReportBean first = new DiagnoseReportBean(), second = new DiagnoseReportBean();
        first.setCreateDate(new Date(1765000000000L));
        second.setCreateDate(new Date(1765000000000L));
        assertEquals(0, new LocalDiagnoseReportFragment.ReportTimeComparator().compare(first, second));
    }
}
