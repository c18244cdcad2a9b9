package com.evratix.thinksnsplus.modules.home.mine.sharecode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

@RunWith(RobolectricTestRunner.class)
public class MyShareCodeFragmentTest {

    private static MyShareCodeFragment open(AppServer server) {
        Bundle args = new Bundle();
        args.putParcelable(MyShareCodeFragment.USER_INFO_DATA_KEY, server.gson.fromJson("{\"name\":\"ann\"}", UserInfoBean.class));
        args.putSerializable("config", "Each friend who signs up with your code gives you 10 points.");
        return AppTestSupport.host(MyShareCodeFragment.newInstance(args));
    }

    @Test
    public void showsTheServersCodeSharesItsLinkAndOpensTheRule() {
        AppServer server = AppTestSupport.server();
        AccountApi.Account ann = AppTestSupport.signIn("ann@example.com");
        MyShareCodeFragment screen = open(server);
        AppTestSupport.waitFor(() -> ann.inviteCode.equals(screen.tvSharecode.getText().toString()));

        screen.btnShare.performClick();
        Intent chooser = shadowOf(screen.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String link = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertEquals("/uname/ann/rcode/" + ann.inviteCode, link.substring(link.indexOf("/uname/")));

        screen.tvLookRule.performClick();
        Intent rule = shadowOf(screen.getActivity()).getNextStartedActivity();
        assertEquals(IntegrationDetailActivity.class.getName(), rule.getComponent().getClassName());
        IntegrationDetailActivity detail = Robolectric.buildActivity(IntegrationDetailActivity.class, rule).setup().get();
        assertEquals("Each friend who signs up with your code gives you 10 points.",
                ((TextView) detail.findViewById(R.id.tv_rule)).getText().toString());
    }

    @Test
    public void aRefusedCodeShowsXXXXAndIsNotShared() {
        AppServer server = AppTestSupport.server();
        AppTestSupport.signIn("ann@example.com").token = "expired";
        MyShareCodeFragment screen = open(server);
        AppTestSupport.waitFor(() -> "X X X X".equals(screen.tvSharecode.getText().toString()));
        screen.btnShare.performClick();
        assertEquals(null, shadowOf(screen.getActivity()).getNextStartedActivity());
    }
}
