/*
 * Drives the long-press menu of the find tab's posts under Robolectric against the test server.
 * The signed-in account's own post offers two entries, and the first removes the post only after a
 * confirmation. Another account's post offers five entries: the first copies the author's name,
 * the third opens the report form for that post, and the fourth blocks it. choose works for any of
 * these menus: it runs pending main-looper work, lays the menu's list out so its rows exist as
 * children, taps one, and idles again so the tap's effects land before the caller checks them.
 */
package app.community.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.evratix.thinksnsplus.community.ReportReasonActivity;
import com.evratix.thinksnsplus.modules.home.main.NewMainFragment;
import com.us.bt200.AppTestSupport;
import com.us.bt200.R;
import com.us.bt200.server.AccountApi;
import com.us.bt200.server.AppServer;
import com.us.bt200.server.CommunityApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.evratix.thinksnsplus.community.PostRowsTest.row;
import static com.evratix.thinksnsplus.modules.home.main.NewMainFragmentTest.nextStarted;
import static com.evratix.thinksnsplus.modules.home.main.NewMainFragmentTest.openFindTab;
import static com.evratix.thinksnsplus.modules.home.main.NewMainFragmentTest.shownList;

@RunWith(RobolectricTestRunner.class)
public class CommentMenuTest {

    /** The entries of the menu shown last; taps the one at entry. */
    static int choose(int entry) {
        // Idling first lets the dialog opened by the preceding long press be built and shown, so
        // getLatestDialog returns that menu.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        RecyclerView items = menu.findViewById(R.id.recyclerView);
        // A RecyclerView makes no child views until it is measured and laid out, and getChildAt
        // then counts from the top of the menu, so entry matches the adapter order for the rows
        // that fit.
        items.measure(0, 0);
        items.layout(0, 0, 1080, 2000);
        // The count is read before the tap. Callers assert on it to tell which menu opened: 2 for
        // an own post, 5 for another account's.
        int count = items.getAdapter().getItemCount();
        items.getChildAt(entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return count;
    }

    @Test
    public void ownPostIsDeletedAfterConfirmingOthersAreCopiedReportedAndBlocked() {
        AppServer server = AppTestSupport.server();
        AccountApi.Account ann = AppTestSupport.signIn("ann@example.com");
        AccountApi.Account bob = server.accounts.add("bob@example.com", "secret1", "bob");
        CommunityApi.Post own = server.community.addPost(ann, 1, "mine");
        CommunityApi.Post other = server.community.addPost(bob, 1, "theirs");

        NewMainFragment find = openFindTab();
        RecyclerView list = shownList(find);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);

        // Row 1 holds the own post here, since the count drops from 2 to 1 and the server loses
        // that post. The other post is then left at row 0.
        row(list, 1).performLongClick();
        assertEquals(2, choose(0));
        // The own post's first entry only opens a confirmation; tv_sure in that dialog is what
        // makes the deletion reach the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(!server.community.posts.containsKey(own.id));

        row(list, 0).performLongClick();
        // Five entries show that the menu belongs to another account's post. Its first entry puts
        // the author's name on the clipboard.
        assertEquals(5, choose(0));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("bob", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Each action opens a fresh menu with its own long press before choose taps an entry.
        row(list, 0).performLongClick();
        choose(2);
        Intent report = nextStarted(find);
        assertEquals(ReportReasonActivity.class.getName(), report.getComponent().getClassName());
        // The report screen gets the post's id under "id" and the value 1 under "source".
        assertEquals(other.id, report.getIntExtra("id", 0));
        assertEquals(1, report.getIntExtra("source", 0));

        row(list, 0).performLongClick();
        choose(3);
        // Blocking removes the post from this account's list, so the count falls to 0, and the
        // server files the block under the signed-in account's id.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(server.community.blockedPosts.get(ann.id).contains(other.id));
    }
}
