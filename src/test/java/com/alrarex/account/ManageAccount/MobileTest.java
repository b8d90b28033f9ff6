/*
 * Exercises the phone-number change flow: asking for a code through a confirmation dialog, the
 * resend lock on the verification screen, binding with the latest code, going back while the
 * request is pending, and refusals for a wrong format and a number already in use. askForACode
 * leaves each flow at the point where the code request has been confirmed. The codes and saved
 * numbers are read from the server state reached through AppHost.
 */
package com.alrarex.account.ManageAccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.alrarex.account.AccountScreens;
import com.alrarex.myhomewifi.MainActivity;
import com.alrarex.myhomewifi.R;
import com.alrarex.myhomewifi.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.State;

@RunWith(RobolectricTestRunner.class)
public class MobileTest
{
    @Test
    public void bindsANewNumberWithItsSmsCodeAfterAResend()
    {
        MainActivity main = AppHost.openMain();
        askForACode(main);

        MobileVerification verify = AccountScreens.waitShown(main, MobileVerification.class);
        State state = AppHost.server().state();
        // Thirty seconds is not enough to free the resend button; another 31, for 61 in total, is.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(verify.sendAgain.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(verify.sendAgain.isClickable());
        verify.sendAgain.performClick();
        assertTrue(AppHost.waitFor(() -> !verify.sendAgain.isClickable(), 15000));
        // The code is read after the resend, so it is the latest one sent; the number is stored
        // without its leading plus sign.
        String second = state.lastVerifyCode("85261234567");

        verify.verificationCodeEt.setText(second);
        AccountScreens.waitShown(main, Mobile.class);
        assertEquals("85261234567", state.account("alice").get("phone"));
    }

    @Test
    public void goingBackBeforeTheCodeIsSentStaysOnTheAccountScreen()
    {
        MainActivity main = AppHost.openMain();
        Mobile mobile = askForACode(main);
        // Back is pressed while the code request is still pending; the account screen must stay
        // shown, and no verification screen may appear, once the request completes.
        mobile.headerBackBtn.performClick();
        // the code's answer closes the loading dialog after the person went back
        assertTrue(AppHost.loaded(15000));
        assertTrue(AccountScreens.shown(main, com.alrarex.account.Account.class) != null);
        assertEquals(null, AccountScreens.shown(main, MobileVerification.class));
    }

    /** Opens the phone number screen, enters a new number and confirms that a code be sent to it. */
    private static Mobile askForACode(MainActivity main)
    {
        Mobile mobile = AccountScreens.openRow(main, R.id.layout_phone_number, Mobile.class);
        assertTrue(AppHost.waitFor(() -> "91234567".equals(mobile.etMobileNumber.getText().toString()), 15000));
        mobile.etMobileNumber.setText("+85261234567");
        mobile.btnGetCode.performClick();
        // The confirm dialog appears asynchronously, so the test waits until the latest dialog
        // holds the OK button before clicking it.
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null, 15000));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        return mobile;
    }

    @Test
    public void aChildWithoutANumberIsRefusedAWrongFormatAndATakenNumber()
    {
        // A second account without a phone number logs in, and the activity is built directly
        // instead of through openMain.
        assertTrue(AppHost.logIn("kid01", "Passw0rd2") != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Mobile mobile = AccountScreens.openRow(main, R.id.layout_phone_number, Mobile.class);
        assertTrue(AppHost.loaded(10000));
        assertEquals("", mobile.etMobileNumber.getText().toString());
        mobile.etMobileNumber.setText("12345678");
        mobile.btnGetCode.performClick();
        // A number in the wrong format is refused inline under the field, and the screen stays on
        // Mobile.
        assertTrue(AppHost.waitFor(() -> mobile.tvMobileNumberError.getVisibility() == View.VISIBLE, 15000));
        assertTrue(mobile.tvMobileNumberError.getText().length() > 0);
        assertEquals(mobile, AccountScreens.shown(main, Mobile.class));

        // This is the number held by the first account (see askForACode), so the server refuses
        // it, and the general error layout shows the in-use message.
        mobile.etMobileNumber.setText("91234567");
        mobile.btnGetCode.performClick();
        assertTrue(AppHost.waitFor(() -> mobile.layoutError.getVisibility() == View.VISIBLE, 15000));
        assertEquals(main.getString(R.string.error_mobile_in_use), mobile.tvError.getText().toString());
    }
}
