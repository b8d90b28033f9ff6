/*
 * Tests the change-password screen in three rounds on the same fields. A mismatched confirmation
 * shows a field error and leaves the stored password unchanged. A wrong old password gets a server
 * error. The right old password saves the new one and clears the error row.
 */
package com.alrarex.account.ManageAccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alrarex.account.AccountScreens;
import com.alrarex.myhomewifi.MainActivity;
import com.alrarex.myhomewifi.R;
import com.alrarex.myhomewifi.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest
{
    @Test
    public void changesThePasswordOnlyWithAMatchingConfirmationAndTheRightOldOne()
    {
        MainActivity main = AppHost.openMain();
        Password password = AccountScreens.openRow(main, R.id.layout_password, Password.class);
        password.etOldPassword.setText("Passw0rd1");
        password.etNewPassword.setText("NewPassw0rd");
        password.etConfirmNewPassword.setText("NewPassw0rx");
        password.btnSave.performClick();
        assertTrue(AppHost.waitFor(() -> password.tvConfirmNewPasswordError.getVisibility() == View.VISIBLE, 15000));
        // The server state is checked, not just the screen, to show no change took effect.
        assertEquals("Passw0rd1", AppHost.server().state().account("alice").get("password"));

        password.etOldPassword.setText("Wrongpass1");
        // The new password keeps its value from the first round; only the old and confirm fields
        // change.
        password.etConfirmNewPassword.setText("NewPassw0rd");
        password.btnSave.performClick();
        assertTrue(AppHost.waitFor(() -> password.layoutError.getVisibility() == View.VISIBLE, 15000));
        assertTrue(password.tvError.length() > 0);

        password.etOldPassword.setText("Passw0rd1");
        password.btnSave.performClick();
        assertTrue(AppHost.waitFor(() -> password.layoutSaved.getVisibility() == View.VISIBLE, 15000));
        assertEquals("NewPassw0rd", AppHost.server().state().account("alice").get("password"));
        // The error row from the previous round must be hidden again after success.
        assertEquals(View.GONE, password.layoutError.getVisibility());
    }
}
