/*
 * Tests the personal page opened by a user id. For another account, the page shows the profile and
 * posts, follows, and opens fans, chat and report. For the signed-in user, the toolbar button
 * opens the profile editor, whose save updates the account. Screens the page starts are read from
 * the activity's shadow after the main looper is idled.
 */
package com.evratix.thinksnsplus.modules.home.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.evratix.thinksnsplus.modules.edit_userinfo.UserInfoActivityNew;
import com.evratix.thinksnsplus.modules.follow_fans.FollowFansListActivity;
import com.evtavo.thinkim.ui.activity.ChatActivity;
import com.us.bt200.AppTestSupport;
import com.us.bt200.R;
import com.us.bt200.server.AccountApi;
import com.us.bt200.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.Set;

import app.social.core.ui.modules.personal.dynamic.PersonalDynamicFragment;

@RunWith(RobolectricTestRunner.class)
public class MyFindPersonalPageFragmentTest {

    static Intent nextStarted(MyFindPersonalPageActivity activity) {
        // Idling first lets clicks whose work is posted start their screen before the queue is
        // read; the read also takes the intent off the queue.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void userPageShowsTheUserFollowsAndOpensFansChatAndReport() {
        AppServer server = AppTestSupport.server();
        AccountApi.Account ann = AppTestSupport.signIn("ann@example.com");
        AccountApi.Account bob = server.accounts.add("bob@example.com", "secret1", "bob");
        // The page is checked against these profile values; sex 1 is expected to show as ♂.
        server.community.profiles.put(bob.id, Map.of("sex", 1, "birthday", "1990-01-02", "location", "Oslo"));
        server.community.addPost(bob, 1, "bob's post");

        Intent byId = new Intent(RuntimeEnvironment.getApplication(), MyFindPersonalPageActivity.class)
                .putExtra(MyFindPersonalPageFragment.PERSONAL_CENTER_ID_KEY, bob.id);
        ActivityController<MyFindPersonalPageActivity> controller = Robolectric.buildActivity(MyFindPersonalPageActivity.class, byId).setup();
        MyFindPersonalPageActivity activity = controller.get();
        MyFindPersonalPageFragment page = (MyFindPersonalPageFragment) activity.getContanierFragment();
        // Waits for the loaded name, since the profile arrives after setup() returns.
        AppTestSupport.waitFor(() -> page.tvUserName.getText().toString().equals("bob"));
        assertEquals("♂", page.tvPersonalSex.getText().toString());
        assertEquals("1990-01-02", page.tvPersonalBirth.getText().toString());
        // initFragments().get(0) is taken as the posts fragment and must already have a view; its
        // one row is the post added above.
        PersonalDynamicFragment posts = (PersonalDynamicFragment) page.initFragments().get(0);
        RecyclerView list = posts.requireView().findViewById(R.id.rv_posts);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);

        // Following changes the button label and records the follow on the server under the
        // signed-in account.
        page.mLlFollowContainer.performClick();
        AppTestSupport.waitFor(() -> page.mTvFollow.getText().toString().equals("Following"));
        assertEquals(Set.of(bob.id), server.community.follows.get(ann.id));

        // back on the page (opened by id), the fans list still knows whose fans to show
        controller.pause().resume();
        page.mTvUserFans.performClick();
        Intent fans = nextStarted(activity);
        assertEquals(FollowFansListActivity.class.getName(), fans.getComponent().getClassName());
        // page_data carries the id of the page's user, not the viewer's.
        assertEquals(bob.id, fans.getLongExtra("page_data", 0));

        page.mLlChatContainer.performClick();
        assertEquals(ChatActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        // On another user's page the toolbar button opens the report choices. The first choice
        // sends a report that the server stores with source 6.
        page.requireView().findViewById(R.id.iv_toolbar_right).performClick();
        AlertDialog report = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(report.getListView()).performItemClick(0);
        AppTestSupport.waitFor(() -> server.community.reports.size() == 1);
        assertEquals(6, server.community.reports.get(0).get("source"));
    }

    @Test
    public void ownPageEditsTheUser() {
        AppServer server = AppTestSupport.server();
        AccountApi.Account ann = AppTestSupport.signIn("ann@example.com");
        Intent byId = new Intent(RuntimeEnvironment.getApplication(), MyFindPersonalPageActivity.class)
                .putExtra(MyFindPersonalPageFragment.PERSONAL_CENTER_ID_KEY, ann.id);
        MyFindPersonalPageActivity activity = Robolectric.buildActivity(MyFindPersonalPageActivity.class, byId).setup().get();
        MyFindPersonalPageFragment page = (MyFindPersonalPageFragment) activity.getContanierFragment();
        AppTestSupport.waitFor(() -> page.tvUserName.getText().toString().equals("ann"));
        // On the own page the same toolbar button opens the editor instead of the report choices.
        page.requireView().findViewById(R.id.iv_toolbar_right).performClick();
        Intent edit = nextStarted(activity);
        assertEquals(UserInfoActivityNew.class.getName(), edit.getComponent().getClassName());

        UserInfoActivityNew editor = Robolectric.buildActivity(UserInfoActivityNew.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.et_name)).setText("Ann B");
        ((EditText) editor.findViewById(R.id.et_sex)).setText("2");
        editor.findViewById(R.id.bt_save).performClick();
        // Waits until saving finishes the editor before reading the account and profile back.
        AppTestSupport.waitFor(editor::isFinishing);
        assertEquals("Ann B", ann.name);
        assertEquals(2, server.community.profiles.get(ann.id).get("sex"));
        // The bottom chat bar is not shown on the page of the signed-in user.
        assertTrue(page.mLlBottomChatContainer.getVisibility() != android.view.View.VISIBLE);
    }
}
