/*
 * Robolectric tests of the home screen's message tab: the function rows with their latest
 * notification text, and how the IM login ends. The public helpers are imported by the chat tests.
 * messageTab launches the home activity, taps the message entry and returns the conversation list
 * fragment's view, and text reads a TextView from a list row.
 */
package com.evtavo.thinkim.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evratix.thinksnsplus.modules.home.HomeActivity;
import com.evtavo.thinkim.core.im.ThinkClient;
import com.evtavo.thinkim.core.im.listener.LoginCallback;
import com.evtavo.thinkim.core.im.manager.ThinkListenerManager;
import com.us.bt200.AppTestSupport;
import com.us.bt200.R;
import com.us.bt200.server.AccountApi;
import com.us.bt200.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatConversationListFragmentTest {

    public static View messageTab() {
        // After the tap the main looper is idled, so the fragment transaction commits before the
        // child fragments are searched. get throws if no ChatConversationListFragment was added.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, AppTestSupport.launchIntent()).setup().get();
        activity.findViewById(R.id.ll_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getContanierFragment().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ChatConversationListFragment).findFirst().get().requireView();
    }

    public static String text(RecyclerView list, int row, int id) {
        // Rows are found by child index, so they must already be laid out. Callers wait on the
        // child count first.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void messageTabShowsFunctionsWithTheLatestNotification() {
        AppServer server = AppTestSupport.server();
        AccountApi.Account me = AppTestSupport.signIn("ann@example.com");
        // The wait requires row 2 to show Software update, the fourth argument of the notification
        // sent with 3 as its second argument.
        server.chat.notify(me, 1, "Your order has shipped", "");
        server.chat.notify(me, 3, "body", "Software update");

        View tab = messageTab();
        RecyclerView funcs = tab.findViewById(R.id.rv_func);
        AppTestSupport.waitFor(() -> funcs.getChildCount() == 4 && text(funcs, 2, R.id.tv_content).equals("Software update"));
        assertEquals("Help", text(funcs, 0, R.id.tv_title));
        assertEquals("Comments", text(funcs, 1, R.id.tv_title));
        assertEquals("Notifications", text(funcs, 2, R.id.tv_title));
        assertEquals("Customer service", text(funcs, 3, R.id.tv_title));
    }

    @Test
    public void imLoginEndsWhenTheAccountConnectsElsewhereOrItsTokenIsRefused() {
        AppServer server = AppTestSupport.server();
        AccountApi.Account ann = AppTestSupport.signIn("ann@example.com");
        List<Integer> failures = new ArrayList<>();
        // Only the failure codes are kept. The last wait needs 401 among them.
        ThinkListenerManager.Companion.getInstance().registerLoginCallback(new LoginCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(String msg, int code) {
                failures.add(code);
            }
        });
        messageTab();
        AppTestSupport.waitFor(() -> ThinkClient.getInstance().isLoggedIn());
        // A connection for the same account id from the server logs this client out, and a manual
        // connect logs it back in. After the server reset, the login must end and a 401 failure
        // must be reported.
        server.chat.connect(String.valueOf(ann.id));
        AppTestSupport.waitFor(() -> !ThinkClient.getInstance().isLoggedIn());

        ThinkClient.getInstance().getConnectionManager().connect();
        AppTestSupport.waitFor(() -> ThinkClient.getInstance().isLoggedIn());
        server.reset();
        AppTestSupport.waitFor(() -> !ThinkClient.getInstance().isLoggedIn() && failures.contains(401));
    }
}
