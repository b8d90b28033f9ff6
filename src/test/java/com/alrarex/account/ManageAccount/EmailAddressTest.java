/*
 * Checks the e-mail change flow on the account screens: a new address is entered, a code is asked
 * for, and the verification screen must open, even when the activity's state was saved in between.
 * The resend button stays locked until the main looper's clock passes a minute. The code that the
 * server state recorded for the new address then completes the binding.
 */
package com.alrarex.account.ManageAccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alrarex.account.AccountScreens;
import com.alrarex.myhomewifi.MainActivity;
import com.alrarex.myhomewifi.R;
import com.alrarex.myhomewifi.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.State;

@RunWith(RobolectricTestRunner.class)
public class EmailAddressTest
{
    @Test
    public void bindsANewAddressWithItsCodeAfterAResend()
    {
        MainActivity main = AppHost.openMain();
        askForACode(main);

        EmailVerification verify = AccountScreens.waitShown(main, EmailVerification.class);
        assertFalse(verify.sendAgain.isClickable());
        // Idling 61 seconds of looper time passes the resend lock without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(verify.sendAgain.isClickable());
        verify.sendAgain.performClick();
        // Clicking resend locks the button again, which shows that a new countdown has started.
        assertTrue(AppHost.waitFor(() -> !verify.sendAgain.isClickable(), 15000));

        State state = AppHost.server().state();
        // Only entering the code is needed; no confirm button is pressed before the screen returns
        // to EmailAddress.
        verify.verificationCodeEt.setText(state.lastVerifyCode("alice.new@example.org"));
        AccountScreens.waitShown(main, EmailAddress.class);
        assertEquals("alice.new@example.org", state.account("alice").get("email"));
    }

    @Test
    public void theCodeScreenOpensWhenTheCodeIsSentWhileThePersonIsInAnotherApp()
    {
        MainActivity main = AppHost.openMain();
        askForACode(main);
        // off to the mail app before the answer: the screen's state is saved
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, new Bundle());
        // After the saved state, the pending request must still finish and open the code screen;
        // AppHost.loaded waits for loading to end.
        assertTrue(AppHost.loaded(15000));
        AccountScreens.waitShown(main, EmailVerification.class);
    }

    /** Opens the e-mail screen, enters a new address and asks for a code. */
    private static void askForACode(MainActivity main)
    {
        EmailAddress email = AccountScreens.openRow(main, R.id.layout_email, EmailAddress.class);
        // The field must first show the account's current address, which confirms that the screen
        // has loaded before the field is overwritten.
        assertTrue(AppHost.waitFor(() -> "alice@example.com".equals(email.etEmailAddress.getText().toString()), 15000));
        email.etEmailAddress.setText("alice.new@example.org");
        email.btnGetCode.performClick();
    }
}
