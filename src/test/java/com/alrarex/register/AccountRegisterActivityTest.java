/*
 * Robolectric tests of account registration, from the login screen to the completion screen. The
 * screens are activities, so next() waits for the current one to start another, checks the
 * intent's target class and builds that activity from the same intent, which carries extras such
 * as SESSION_ID along. start() prepares AppHost, goes from login through the terms and Get ready
 * to step one, then waits for the gateway MAC and for the loading dialog to close. The tests cover
 * a full registration, a wrong gateway password, step-two refusals, the terms checkbox and a wrong
 * code followed by a resent one.
 */
package com.alrarex.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alrarex.appIntro.AppIntroActivity;
import com.alrarex.getReady.GetReadyForRegistrationActivity;
import com.alrarex.myhomewifi.LoginActivity;
import com.alrarex.myhomewifi.R;
import com.alrarex.myhomewifi.host.AppHost;
import com.alrarex.myhomewifi.host.ScreenText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AccountRegisterActivityTest
{
    /** Waits until the screen starts another one, then opens that one with the intent it sent. */
    public static <T extends Activity> T next(Activity from, Class<T> screen)
    {
        // peek leaves the intent queued while waiting; getNextStartedActivity then takes it off
        // the queue, so a second call for the same screen would find nothing.
        AppHost.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null, 10000);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen after " + ScreenText.of(from), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Log in's Register: the terms first, whose Accept (once ticked) leads on to Get ready. */
    public static GetReadyForRegistrationActivity toGetReady(LoginActivity login)
    {
        login.findViewById(R.id.btn_register).performClick();
        AccountRegisterTCActivity terms = next(login, AccountRegisterTCActivity.class);
        ((CheckBox) terms.findViewById(R.id.cbAccept)).setChecked(true);
        // Accept is pressed only after the box is ticked; the terms test shows that it stays
        // disabled before that.
        terms.findViewById(R.id.btnSave).performClick();
        return next(terms, GetReadyForRegistrationActivity.class);
    }

    /** Waits until the loading dialog of the screen is gone (the SDK answered). */
    public static void settle()
    {
        // Passes when no dialog has been shown at all, as well as when the last one has closed.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing(), 10000);
    }

    public static void type(Activity a, int id, String text)
    {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The verify code the stand-in sent for a session id. */
    public static String code(String sessionId)
    {
        // Reads the code from the server state, so the test types exactly what was issued for that
        // session.
        return AppHost.server().state().verifyCode(sessionId);
    }

    /**
     * Step one, built anew by start() before each test.
     */
    private AccountRegisterActivity step1;

    @Before
    public void start()
    {
        // AppHost is prepared with the test application before any activity is built.
        AppHost.prepare(RuntimeEnvironment.getApplication());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppHost.settled(login);
        GetReadyForRegistrationActivity ready = toGetReady(login);
        ready.findViewById(R.id.btn_save).performClick();
        step1 = next(ready, AccountRegisterActivity.class);
        // finds the gateway on the LAN; the default admin password is refused silently
        AppHost.waitFor(() -> ((TextView) step1.findViewById(R.id.routerMac)).length() > 0, 10000);
        settle();
    }

    private AccountRegisterStep2Activity toStep2()
    {
        // The gateway admin credentials that step one accepts; wrongGatewayPasswordStaysOnStepOne
        // uses another password and stays put.
        type(step1, R.id.input_name, "useradmin");
        type(step1, R.id.input_password, "Admin5678");
        step1.findViewById(R.id.btnSave).performClick();
        return next(step1, AccountRegisterStep2Activity.class);
    }

    private static void fill(AccountRegisterStep2Activity step2, String account, String mobile)
    {
        type(step2, R.id.input_name, account);
        type(step2, R.id.input_password, "Passw0rd3");
        type(step2, R.id.input_repassword, "Passw0rd3");
        type(step2, R.id.input_phone, mobile);
        // Both password fields match and meet the rule quoted in the step-two test, so only the
        // account and the mobile decide the outcome.
        step2.findViewById(R.id.btnSave).performClick();
    }

    @Test
    public void registerBindsTheLanGatewayAndTheNewAccountLogsIn()
    {
        // The MAC of the gateway found on the LAN, shown in parentheses.
        assertEquals("(02:AB:12:CD:34:02)", ((TextView) step1.findViewById(R.id.routerMac)).getText().toString());
        AccountRegisterStep2Activity step2 = toStep2();
        fill(step2, "bob123", "61234567");
        AccountRegisterStep3Activity step3 = next(step2, AccountRegisterStep3Activity.class);

        // The code is fetched with the session id that the step-three intent carries; typing it
        // alone moves on, with no button pressed.
        type(step3, R.id.verification_code_et, code(step3.getIntent().getStringExtra("SESSION_ID")));
        AccountRegisterCompleteActivity done = next(step3, AccountRegisterCompleteActivity.class);
        // The account stores the mobile as 85261234567, the eight typed digits with 852 in front.
        assertEquals("85261234567", AppHost.server().state().account("bob123").get("phone"));

        done.findViewById(R.id.btnSave).performClick();
        LoginActivity login = next(done, LoginActivity.class);
        // The completion screen returns to login, which then goes on to the app intro.
        assertNotNull(next(login, AppIntroActivity.class));
    }

    @Test
    public void wrongGatewayPasswordStaysOnStepOne()
    {
        type(step1, R.id.input_name, "useradmin");
        type(step1, R.id.input_password, "Admin0000");
        step1.findViewById(R.id.btnSave).performClick();
        settle();
        // No next screen was started, and an error text is shown instead.
        assertNull(shadowOf(step1).getNextStartedActivity());
        assertTrue(((TextView) step1.findViewById(R.id.errorMessage)).length() > 0);
    }

    @Test
    public void badlyFormedOrTakenAccountOrMobileIsRefusedAtStepTwo()
    {
        AccountRegisterStep2Activity step2 = toStep2();
        TextView error = step2.findViewById(R.id.errorMessage);
        // A three-letter account breaks the format rule and the error is checked at once, with no
        // settle.
        fill(step2, "bob", "61234567");
        assertEquals("The account must have 6 to 20 characters, with at least one letter and one digit.", error.getText().toString());
        type(step2, R.id.input_name, "bob123");
        type(step2, R.id.input_password, "weak");
        step2.findViewById(R.id.btnSave).performClick();
        assertEquals("The password must have 8 to 16 characters, with at least one letter and one digit.", error.getText().toString());
        // Here the account is new and the mobile is taken, so the server's answer shows
        // error_phone_exists.
        fill(step2, "kid012", "91234567"); // alice's mobile
        settle();
        assertEquals(step2.getString(R.string.error_phone_exists), error.getText().toString());
        // Here both the account and the mobile are taken, and the account error is the one shown.
        fill(step2, "carol01", "91234567");
        settle();
        assertEquals(step2.getString(R.string.error_account_exists), error.getText().toString());
        assertNull(shadowOf(step2).getNextStartedActivity());
    }

    /** The terms screen: Accept waits for the box to be ticked. */
    @Test
    public void termsAcceptStartsDisabledUntilTheBoxIsTicked()
    {
        // Built on its own, without going through login.
        AccountRegisterTCActivity terms = Robolectric.buildActivity(AccountRegisterTCActivity.class).setup().get();
        assertFalse(terms.findViewById(R.id.btnSave).isEnabled());
        terms.findViewById(R.id.cbAccept).performClick();
        assertTrue(terms.findViewById(R.id.btnSave).isEnabled());
        terms.findViewById(R.id.btnSave).performClick();
        assertEquals(GetReadyForRegistrationActivity.class.getName(), shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongCodeIsRefusedAndTheResentSmsCodeRegisters()
    {
        AccountRegisterStep2Activity step2 = toStep2();
        fill(step2, "bob123", "61234567");
        AccountRegisterStep3Activity step3 = next(step2, AccountRegisterStep3Activity.class);
        String first = code(step3.getIntent().getStringExtra("SESSION_ID"));
        // A wrong code: 0000, or 1111 if the issued code happens to be 0000.
        type(step3, R.id.verification_code_et, first.equals("0000") ? "1111" : "0000");
        settle();
        assertTrue(((TextView) step3.findViewById(R.id.error_message)).getText().toString()
            .endsWith(step3.getString(R.string.error_80001003)));

        // the resend opens when the code's validity runs out; the new code goes to the mobile
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step3.getResources().getInteger(R.integer.verify_code_validity_ms) + 1000));
        // The extra second of idling past the validity period makes sure the resend is open when
        // it is clicked.
        step3.findViewById(R.id.send_again).performClick();
        settle();
        // The resent code is looked up by the mobile as stored, with 852 in front, and must differ
        // from the first one.
        String second = AppHost.server().state().lastVerifyCode("85261234567");
        assertNotEquals(first, second);
        type(step3, R.id.verification_code_et, second);
        // Typing the second code alone completes registration; next() asserts that the completion
        // screen opened.
        next(step3, AccountRegisterCompleteActivity.class);
    }
}
