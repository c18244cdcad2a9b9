/*
 * A password reset test, reached from the login screen's forget link. The e-mail code is sent
 * through the test server, which records it, and fill submits a code together with the fixed new
 * password "newSecret". A wrong code only shows a toast; the real code finishes the screen,
 * changes the server's password and signs the account in.
 */
package com.evratix.thinksnsplus.modules.password.findpassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.evratix.thinksnsplus.base.AppApplication;
import com.evratix.thinksnsplus.modules.login.LoginActivityNew;
import com.us.bt200.AppTestSupport;
import com.us.bt200.R;
import com.us.bt200.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    private static void fill(Activity activity, String code) {
        ((EditText) activity.findViewById(R.id.et_forget_code)).setText(code);
        ((EditText) activity.findViewById(R.id.et_forget_password)).setText("newSecret");
        activity.findViewById(R.id.bt_forget_submit).performClick();
        // The submit's results are posted to the main looper, so it is drained before the caller's
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resetsWithTheEmailCodeThenSignsIn() {
        AppServer server = AppTestSupport.server();
        long id = server.accounts.add("ann@example.com", "secret1", "Ann").id;
        Activity login = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        login.findViewById(R.id.tv_login_forget).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        Activity reset = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();
        ((EditText) reset.findViewById(R.id.et_forget_email)).setText("ann@example.com");
        reset.findViewById(R.id.bt_forget_send_code).performClick();
        // The code is sent asynchronously, and sentCode stays null until the server has recorded
        // it.
        AppTestSupport.waitFor(() -> server.accounts.sentCode("ann@example.com") != null);
        String code = server.accounts.sentCode("ann@example.com");

        // The wrong code never equals the real one: "111111" is used if the real code is "000000",
        // and "000000" otherwise.
        fill(reset, code.equals("000000") ? "111111" : "000000");
        AppTestSupport.waitFor(() -> "The verification code is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());
        // A refused code leaves no one signed in.
        assertNull(AppApplication.getAuthBean());

        fill(reset, code);
        AppTestSupport.waitFor(reset::isFinishing);
        assertEquals("newSecret", server.accounts.find("ann@example.com").password);
        // After the reset the same account, by its id, is signed in.
        assertEquals(id, AppApplication.getAuthBean().getUser_id());
    }
}
