/*
 * Tests the find tab of the home screen. Its three feed pages list the newest posts, the most
 * viewed, and posts from followed accounts. Its search, camera and avatar buttons each start their
 * own screen. The static helpers open the tab, return the list of the feed page now shown, and
 * read the top row's text.
 */
package com.evratix.thinksnsplus.modules.home.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evratix.thinksnsplus.modules.dynamic.list.DynamicFragment;
import com.evratix.thinksnsplus.modules.dynamic.send.dynamic_type.SelectDynamicTypeActivity;
import com.evratix.thinksnsplus.modules.home.HomeActivity;
import com.evratix.thinksnsplus.modules.home.HomeFragment;
import com.evratix.thinksnsplus.modules.home.find.MyFindPersonalPageActivity;
import com.evratix.thinksnsplus.modules.search.container.SearchContainerActivity;
import com.us.bt200.AppTestSupport;
import com.us.bt200.R;
import com.us.bt200.server.AccountApi;
import com.us.bt200.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class NewMainFragmentTest {

    /** The launcher's home, on the find tab. */
    public static NewMainFragment openFindTab() {
        // setup() brings the home activity to resumed before the find item is clicked, and idling
        // runs the work the click posted.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, AppTestSupport.launchIntent()).setup().get();
        HomeFragment home = (HomeFragment) activity.getContanierFragment();
        home.requireView().findViewById(R.id.ll_find).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // get() throws if no child fragment is a NewMainFragment, failing the test at this point.
        return (NewMainFragment) home.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewMainFragment).findFirst().get();
    }

    public static RecyclerView shownList(NewMainFragment find) {
        shadowOf(Looper.getMainLooper()).idle();
        // The feed pages are child fragments, and the shown one is taken as the first that is not
        // hidden; idling first lets a tab switch finish.
        DynamicFragment shown = (DynamicFragment) find.getChildFragmentManager().getFragments().stream()
                .filter(f -> !f.isHidden()).findFirst().get();
        return shown.requireView().findViewById(R.id.rv_posts);
    }

    public static String firstContent(RecyclerView list) {
        list.measure(0, 0);
        // A tall layout makes the rows get created; child 0 is then the top row, since the list
        // has not been scrolled.
        list.layout(0, 0, 1080, 4000);
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void feedTabsShowNewHotAndFollowedPostsAndTheEntriesOpenTheirScreens() {
        AppServer server = AppTestSupport.server();
        AccountApi.Account ann = AppTestSupport.signIn("ann@example.com");
        AccountApi.Account bob = server.accounts.add("bob@example.com", "secret1", "bob");
        AccountApi.Account cy = server.accounts.add("cy@example.com", "secret1", "cy");
        // The older post has 50 views, so it is expected to lead the hot page, while the newer
        // post leads the default page.
        server.community.addPost(bob, 1, "bob's older post").viewCount = 50;
        server.community.addPost(cy, 3, "cy's newer post");
        // The signed-in account follows only the older post's author, so the followed page has one
        // row.
        server.community.follows.put(ann.id, Set.of(bob.id));

        NewMainFragment find = openFindTab();
        // The greeting uses the signed-in account's name.
        assertEquals("Hi, ann", find.tvTopName.getText().toString());
        RecyclerView list = shownList(find);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("cy's newer post", firstContent(list));

        find.mRgType.check(R.id.rb_device);
        RecyclerView hot = shownList(find);
        // The adapter is checked for null as well, since a page just switched to may not have set
        // one yet.
        AppTestSupport.waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() == 2);
        assertEquals("bob's older post", firstContent(hot));

        find.mRgType.check(R.id.rb_models);
        RecyclerView followed = shownList(find);
        AppTestSupport.waitFor(() -> followed.getAdapter() != null && followed.getAdapter().getItemCount() == 1);
        assertEquals("bob's older post", firstContent(followed));

        // Each entry starts its own screen, and nextStarted takes each intent off the queue so a
        // check never sees an earlier one.
        find.iv_find_search.performClick();
        assertEquals(SearchContainerActivity.class.getName(), nextStarted(find).getComponent().getClassName());
        find.iv_find_camera.performClick();
        assertEquals(SelectDynamicTypeActivity.class.getName(), nextStarted(find).getComponent().getClassName());
        find.ivUserAvatar.performClick();
        assertEquals(MyFindPersonalPageActivity.class.getName(), nextStarted(find).getComponent().getClassName());
    }

    public static Intent nextStarted(NewMainFragment find) {
        // Idling lets posted click work start the screen before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(find.requireActivity()).getNextStartedActivity();
    }
}
