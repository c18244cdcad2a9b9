/*
 * Registration tests, each reaching RegisterActivity through the login screen's register link and
 * draining the main looper after each typed text or click. The first test goes through an invite
 * code check, the agreement dialog and its links, the e-mail code with its countdown, and the
 * final sign-in as the new account. The second covers a malformed e-mail, an e-mail already
 * registered, which is offered the password reset, and a wrong e-mail code.
 */
package com.evratix.thinksnsplus.modules.register2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evratix.baseproject.config.ApiConfig;
import com.evratix.thinksnsplus.base.AppApplication;
import com.evratix.thinksnsplus.modules.login.LoginActivityNew;
import com.evratix.thinksnsplus.modules.password.findpassword.ForgetPasswordActivity;
import com.evratix.thinksnsplus.modules.settings.aboutus.CustomWEBActivity;
import com.us.bt200.AppTestSupport;
import com.us.bt200.R;
import com.us.bt200.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /** The register screen, reached through the login screen's link. */
    private static Activity openRegister() {
        Activity login = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        login.findViewById(R.id.tv_login_register).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        Activity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        // Work posted while the screen is set up runs before the test types.
        shadowOf(Looper.getMainLooper()).idle();
        return register;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        // Idling after setText lets the work posted by the text change run, such as the e-mail and
        // invite checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registersWithAgreementInviteAndEmailCode() {
        AppServer server = AppTestSupport.server();
        String invite = server.accounts.add("ann@example.com", "secret1", "Ann").inviteCode;
        Activity register = openRegister();
        TextView inviteState = register.findViewById(R.id.have_invite);
        type(register, R.id.et_regist_user, "bob@example.com");
        // The invite is typed in lower case, yet it must still be found valid.
        type(register, R.id.et_invite, invite.toLowerCase());
        // The invite check answers asynchronously, so the test waits for the text that marks it
        // valid.
        AppTestSupport.waitFor(() -> inviteState.getText().toString().equals(register.getString(R.string.have_invite_valid)));

        // The agreement box is not checked yet, so this click opens the agreement dialog.
        click(register, R.id.bt_regist_regist);
        Dialog agreement = ShadowDialog.getLatestDialog();
        TextView links = agreement.findViewById(R.id.tv_privacy_policy);
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.getText().length(), ClickableSpan.class);
        // The dialog's text carries three clickable links, and the third one opens the privacy
        // policy page.
        assertEquals(3, spans.length);
        spans[2].onClick(links);
        Intent page = shadowOf(register).getNextStartedActivity();
        assertEquals(CustomWEBActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(ApiConfig.H5ApiConfig.PRIVACY_POLICY, page.getStringExtra(CustomWEBActivity.EXTRA_URL));
        CheckBox agreed = register.findViewById(R.id.cb);
        agreement.findViewById(R.id.btn_agree).performClick();
        // Agreeing in the dialog checks the register screen's own box.
        assertTrue(agreed.isChecked());

        // The code step's button is looked up only after it exists, since the view is null before
        // then.
        AppTestSupport.waitFor(() -> register.findViewById(R.id.bt_send_code) != null);
        Button sendCode = register.findViewById(R.id.bt_send_code);
        click(register, R.id.bt_send_code);
        AppTestSupport.waitFor(() -> sendCode.getText().toString().endsWith("s") && !sendCode.isEnabled());
        // The countdown starts at "60s", and the button stays disabled while it runs.
        assertEquals("60s", sendCode.getText().toString());
        // The code the server recorded for the new address is typed in, so registration succeeds.
        type(register, R.id.et_code, server.accounts.sentCode("bob@example.com"));
        click(register, R.id.bt_register);
        AppTestSupport.waitFor(register::isFinishing);
        assertEquals(server.accounts.find("bob@example.com").id, AppApplication.getAuthBean().getUser_id());
    }

    @Test
    public void refusesBadEmailWrongCodeAndExistingEmail() {
        AppServer server = AppTestSupport.server();
        server.accounts.add("ann@example.com", "secret1", "Ann");
        Activity register = openRegister();
        ((CheckBox) register.findViewById(R.id.cb)).setChecked(true);
        type(register, R.id.et_regist_user, "not-an-email");
        assertFalse(register.findViewById(R.id.bt_regist_regist).isEnabled());
        // A malformed address disables the button and shows the error tip at once.
        assertEquals(View.VISIBLE, register.findViewById(R.id.tv_error_tip).getVisibility());

        // a registered e-mail is offered the password reset
        type(register, R.id.et_regist_user, "ann@example.com");
        click(register, R.id.bt_regist_regist);
        // The check that the address exists comes from the server, so the test waits for the alert
        // dialog.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent reset = shadowOf(register).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), reset.getComponent().getClassName());
        // The reset screen is started with start_type 1.
        assertEquals(1, reset.getIntExtra("start_type", 0));

        // a new e-mail with a wrong code is told so
        Activity second = openRegister();
        ((CheckBox) second.findViewById(R.id.cb)).setChecked(true);
        type(second, R.id.et_regist_user, "carl@example.com");
        click(second, R.id.bt_regist_regist);
        AppTestSupport.waitFor(() -> second.findViewById(R.id.bt_send_code) != null);
        click(second, R.id.bt_send_code);
        AppTestSupport.waitFor(() -> server.accounts.sentCode("carl@example.com") != null);
        // Same swap as for the real code: "111111" if it was "000000", otherwise "000000".
        type(second, R.id.et_code, "000000".equals(server.accounts.sentCode("carl@example.com")) ? "111111" : "000000");
        click(second, R.id.bt_register);
        // The refusal is shown as the register_fail_prompt_30001 toast.
        AppTestSupport.waitFor(() -> second.getString(R.string.register_fail_prompt_30001).equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(server.accounts.sentCode("carl@example.com"));
        // After the wrong code the server still holds the sent code, and the screen stays open for
        // another try.
        assertFalse(second.isFinishing());
    }
}
