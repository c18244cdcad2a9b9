/*
 * Tests for the share-code screen, each hosting MyShareCodeFragment with a user parsed from JSON
 * and a rule text under "config". The code is fetched from the test server asynchronously, so
 * every test waits for the text view before it taps. Sharing is checked through the chooser intent
 * and the link text inside it. A refused fetch shows a placeholder and starts nothing, and an
 * avatar URL is carried Base64-encoded as a single path segment.
 */
package com.evratix.thinksnsplus.modules.home.mine.sharecode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.evratix.thinksnsplus.data.beans.UserInfoBean;
import com.evratix.thinksnsplus.modules.wallet.integration.detail.IntegrationDetailActivity;
import com.us.bt200.AppTestSupport;
import com.us.bt200.R;
import com.us.bt200.server.AccountApi;
import com.us.bt200.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Base64;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyShareCodeFragmentTest {

    private static MyShareCodeFragment open(AppServer server, String user) {
        Bundle args = new Bundle();
        // The user bean is built with the server's own Gson, so these JSON strings are parsed the
        // same way the server's replies are.
        args.putParcelable(MyShareCodeFragment.USER_INFO_DATA_KEY, server.gson.fromJson(user, UserInfoBean.class));
        // The same sentence is what the rule screen must show when it is opened from this screen.
        args.putSerializable("config", "Each friend who signs up with your code gives you 10 points.");
        return AppTestSupport.host(MyShareCodeFragment.newInstance(args));
    }

    @Test
    public void showsTheServersCodeSharesItsLinkAndOpensTheRule() {
        AppServer server = AppTestSupport.server();
        AccountApi.Account ann = AppTestSupport.signIn("ann@example.com");
        MyShareCodeFragment screen = open(server, "{\"name\":\"ann\"}");
        // The text matches the signed-in account's invite code only after the server's reply is
        // bound.
        AppTestSupport.waitFor(() -> ann.inviteCode.equals(screen.tvSharecode.getText().toString()));

        screen.btnShare.performClick();
        Intent chooser = shadowOf(screen.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing goes through a chooser, and the link is the EXTRA_TEXT of the intent wrapped in
        // its EXTRA_INTENT.
        String link = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // Only the part from "/uname/" on is compared, so the host in front of it is left
        // unchecked.
        assertEquals("/uname/ann/rcode/" + ann.inviteCode, link.substring(link.indexOf("/uname/")));

        screen.tvLookRule.performClick();
        Intent rule = shadowOf(screen.getActivity()).getNextStartedActivity();
        assertEquals(IntegrationDetailActivity.class.getName(), rule.getComponent().getClassName());
        // The rule intent is built into a running activity so that its rule text view can be read.
        IntegrationDetailActivity detail = Robolectric.buildActivity(IntegrationDetailActivity.class, rule).setup().get();
        assertEquals("Each friend who signs up with your code gives you 10 points.",
                ((TextView) detail.findViewById(R.id.tv_rule)).getText().toString());
    }

    @Test
    public void aRefusedCodeShowsXXXXAndIsNotShared() {
        AppServer server = AppTestSupport.server();
        // With the account's token replaced, the code request fails and the screen falls back to
        // "X X X X".
        AppTestSupport.signIn("ann@example.com").token = "expired";
        MyShareCodeFragment screen = open(server, "{\"name\":\"ann\"}");
        AppTestSupport.waitFor(() -> "X X X X".equals(screen.tvSharecode.getText().toString()));
        screen.btnShare.performClick();
        // null means no chooser was started, so a failed code is never shared.
        assertEquals(null, shadowOf(screen.getActivity()).getNextStartedActivity());
    }

    @Test
    public void theAvatarsCodeIsOneSegmentOfTheLink() {
        AppServer server = AppTestSupport.server();
        AccountApi.Account ann = AppTestSupport.signIn("ann@example.com");
        // its Base64 holds a '/'
        String avatar = "https://files.example/ann.png?w=200";
        MyShareCodeFragment screen = open(server, "{\"name\":\"ann\",\"avatar\":{\"url\":\"" + avatar + "\"}}");
        AppTestSupport.waitFor(() -> ann.inviteCode.equals(screen.tvSharecode.getText().toString()));
        screen.btnShare.performClick();
        Intent chooser = shadowOf(screen.getActivity()).getNextStartedActivity();
        // getPathSegments splits on '/' and decodes percent escapes, so the whole Base64 value
        // comes back as one segment only if its '/' was escaped in the link.
        List<String> path = Uri.parse(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)).getPathSegments();
        // The expected value uses the standard Base64 alphabet, with '+', '/' and padding, over
        // the URL's bytes.
        assertEquals(Base64.getEncoder().encodeToString(avatar.getBytes()), path.get(path.indexOf("himg") + 1));
        assertEquals(ann.inviteCode, path.get(path.indexOf("rcode") + 1));
    }
}
