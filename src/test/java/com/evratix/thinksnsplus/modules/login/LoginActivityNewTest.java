/*
 * Sign-in tests for LoginActivityNew against the test server, each filling in the e-mail and
 * password fields and clicking the login button through signIn. A successful sign-in finishes the
 * login screen and stores the server's user id and token in AppApplication's auth bean. What
 * starts next depends on the login screen's place in the task: with other screens below it nothing
 * new starts, and when it was reached from the diagnose tab while signed out the home screen is
 * started. Empty input is refused at once, while a wrong password waits for the server's message.
 */
package com.evratix.thinksnsplus.modules.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evratix.thinksnsplus.base.AppApplication;
import com.evratix.thinksnsplus.modules.home.HomeActivity;
import com.evratix.thinksnsplus.modules.home.diagnose.DiagnoseFragmentTest;
import com.us.bt200.AppTestSupport;
import com.us.bt200.R;
import com.us.bt200.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityNewTest {

    private static void signIn(Activity login, String email, String password) {
        ((EditText) login.findViewById(R.id.et_login_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        // The reply arrives asynchronously, so callers wait for its effect instead of checking
        // right after the click.
        login.findViewById(R.id.bt_login).performClick();
    }

    @Test
    public void signsInAndKeepsTheAuth() {
        AppServer server = AppTestSupport.server();
        long id = server.accounts.add("ann@example.com", "secret1", "Ann").id;
        Activity login = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        shadowOf(login).setIsTaskRoot(false); // opened over another screen
        signIn(login, "ann@example.com", "secret1");
        // Finishing is the sign that the reply has been handled, so the auth checks come after it.
        AppTestSupport.waitFor(login::isFinishing);
        // null: returning to the screen below starts no new activity.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(id, AppApplication.getAuthBean().getUser_id());
        // The stored token must equal the one the server holds for the account.
        assertEquals(server.accounts.find("ann@example.com").token, AppApplication.getAuthBean().getToken());
    }

    @Test
    public void signInOnTheLastScreenLeftOpensTheHomeScreen() throws Exception {
        AppTestSupport.server().accounts.add("ann@example.com", "secret1", "Ann");
        new DiagnoseFragmentTest().enableClicks();
        // signed out, the diagnose tab's top menu closes every other screen for the login screen
        Intent toLogin = DiagnoseFragmentTest.tap(DiagnoseFragmentTest.openDiagnoseTab(), R.id.tv_small_tools);
        Activity login = Robolectric.buildActivity(LoginActivityNew.class, toLogin).setup().get();
        signIn(login, "ann@example.com", "secret1");
        AppTestSupport.waitFor(login::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordOrEmptyFieldShowsWhy() {
        AppServer server = AppTestSupport.server();
        server.accounts.add("ann@example.com", "secret1", "Ann");
        Activity login = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        TextView error = login.findViewById(R.id.tv_login_error);
        signIn(login, "ann@example.com", "");
        // The empty-field message is set at once, without a server round trip, so no wait is
        // needed.
        assertEquals(login.getString(R.string.login_empty), error.getText().toString());
        signIn(login, "ann@example.com", "wrong");
        // The wrong-password text comes back from the server asynchronously, so the test waits for
        // it.
        AppTestSupport.waitFor(() -> error.getText().toString().equals("Wrong e-mail or password"));
        assertFalse(login.isFinishing());
        // A refused sign-in leaves the screen open and stores no auth.
        assertNull(AppApplication.getAuthBean());
    }
}
