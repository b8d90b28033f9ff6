/*
 * Tests the reset-password flow, which is entered from the login screen's forgot-password link.
 * The reset screen takes the account and the new password twice and asks the server for a code.
 * The verification screen takes that code, which the test reads back from the server, and the
 * complete screen saves and returns to login. The next, settle and type helpers are shared with
 * AccountRegisterActivityTest. logInAndPrompt reports whether a login with the new password shows
 * the bind prompt.
 */
package com.alrarex.myhomewifi;

import static com.alrarex.register.AccountRegisterActivityTest.next;
import static com.alrarex.register.AccountRegisterActivityTest.settle;
import static com.alrarex.register.AccountRegisterActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.alrarex.myhomewifi.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest
{
    /**
     * Set before every test to the reset screen opened from a settled login screen.
     */
    private ResetPasswordActivity reset;

    @Before
    public void start()
    {
        AppHost.prepare(RuntimeEnvironment.getApplication());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppHost.settled(login);
        login.findViewById(R.id.forgot_password).performClick();
        reset = next(login, ResetPasswordActivity.class);
    }

    @Test
    public void resentCodeSetsTheNewPasswordAndItLogsIn()
    {
        type(reset, R.id.etName, "carol01");
        type(reset, R.id.etNewPassword, "Newpass123");
        type(reset, R.id.etConfirmNewPassword, "Newpass123");
        reset.findViewById(R.id.btnGetCode).performClick();
        ResetPasswordVerificationActivity verify = next(reset, ResetPasswordVerificationActivity.class);
        // The code the server recorded for this account's first request.
        String first = AppHost.server().state().lastVerifyCode("carol01");

        // resend opens after the 5-minute countdown; the new code replaces the first one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301));
        verify.findViewById(R.id.send_again).performClick();
        // Waits for the resend request to finish before the server is asked for the latest code.
        settle();
        String second = AppHost.server().state().lastVerifyCode("carol01");
        assertNotEquals(first, second);
        // Typing the code alone moves on to the complete screen, with no separate click.
        type(verify, R.id.verificationCodeEt, second);
        ResetPasswordCompleteActivity done = next(verify, ResetPasswordCompleteActivity.class);
        // The server's account now holds the new password.
        assertEquals("Newpass123", AppHost.server().state().account("carol01").get("password"));

        done.findViewById(R.id.btnSave).performClick();
        // the new password logs in: this account has no gateway yet, so the bind prompt shows
        assertEquals(R.string.bindNow, logInAndPrompt(next(done, LoginActivity.class), "carol01", "Newpass123"));
    }

    /** Logs in on the login screen; returns the string id of the prompt's button (0: none). */
    static int logInAndPrompt(LoginActivity login, String account, String password)
    {
        // The login screen must finish its startup checks before typing, or the click may be
        // ignored mid-startup.
        AppHost.settled(login);
        type(login, R.id.input_name, account);
        type(login, R.id.input_password, password);
        login.findViewById(R.id.btn_login).performClick();
        // Waits only for a prompt with an okBtn. The loading dialog has none, so it never ends the
        // wait.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
            && ShadowDialog.getLatestDialog().findViewById(R.id.okBtn) != null, 10000);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Gives bindNow only when a showing dialog's okBtn reads the bindNow text; no dialog or
        // any other prompt gives 0. contentEquals compares the CharSequence from getText by its
        // characters.
        return prompt != null && prompt.isShowing() && login.getString(R.string.bindNow).contentEquals(
            ((TextView) prompt.findViewById(R.id.okBtn)).getText()) ? R.string.bindNow : 0;
    }

    @Test
    public void invalidAccountNameIsRefusedBeforeAnyRequest()
    {
        // A name that fails the check is refused locally: no screen starts, and tvNameError shows
        // invalid_account.
        type(reset, R.id.etName, "al");
        type(reset, R.id.etNewPassword, "Newpass123");
        type(reset, R.id.etConfirmNewPassword, "Newpass123");
        reset.findViewById(R.id.btnGetCode).performClick();
        settle();
        assertNull(shadowOf(reset).getNextStartedActivity());
        assertEquals(reset.getString(R.string.invalid_account), ((TextView) reset.findViewById(R.id.tvNameError)).getText().toString());
    }

    @Test
    public void unknownAccountIsMarkedAsNotExisting()
    {
        // A well-formed name that the server does not know stays on the screen and is marked as a
        // non-existing account.
        type(reset, R.id.etName, "nobody01");
        type(reset, R.id.etNewPassword, "Newpass123");
        type(reset, R.id.etConfirmNewPassword, "Newpass123");
        reset.findViewById(R.id.btnGetCode).performClick();
        settle();
        assertNull(shadowOf(reset).getNextStartedActivity());
        assertEquals(reset.getString(R.string.view_resetPwdPage_error_tv_nonExistAccount),
            ((TextView) reset.findViewById(R.id.tvNameError)).getText().toString());
    }
}
