/*
 * Robolectric tests of the account hub. They check that the hub fills in the signed-in user's
 * details and hides the replace-router row while the gateway is online, and that the help row
 * starts the in-app web view with a web address. They also check that an offline gateway brings up
 * the replace row and back returns to the network tab, and that logout goes ahead only after the
 * confirm dialog's OK.
 */
package com.alrarex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alrarex.myhomewifi.LoginActivity;
import com.alrarex.myhomewifi.MainActivity;
import com.alrarex.myhomewifi.R;
import com.alrarex.myhomewifi.host.AppHost;
import com.alrarex.myhomewifi.network.NetworkMain;
import com.thefinestartist.finestwebview.FinestWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountTest
{
    @Test
    public void hubShowsTheAccountAndOpensHelp()
    {
        MainActivity main = AppHost.openMain();
        Account account = AccountScreens.openAccount(main, false);
        assertEquals("85291234567", account.tvPhoneNumber.getText().toString());
        assertEquals("alice@example.com", account.tvEmail.getText().toString());
        assertTrue(account.tvAccount.getText().toString().contains("alice"));
        // The password itself is never shown, only a fixed row of asterisks.
        assertEquals("*********", account.etPassword.getText().toString());
        // The row's visibility is set once the gateway status arrives, so the test waits before
        // asserting it is hidden.
        AppHost.waitFor(() -> account.layoutContainerReplaceRouter.getVisibility() == View.GONE, 15000);
        assertEquals(View.GONE, account.layoutContainerReplaceRouter.getVisibility());

        account.layoutHelp.performClick();
        // getNextStartedActivity removes the recorded intent, so each started activity is read
        // once.
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(FinestWebViewActivity.class.getName(), help.getComponent().getClassName());
        assertTrue(help.getStringExtra("finestwebview.url").startsWith("http"));
    }

    @Test
    public void offlineGatewayOffersTheReplaceRowAndBackReturnsToItsTab()
    {
        MainActivity main = AppHost.openMain();
        // The gateway is set offline before the hub opens, so the hub's first status request
        // already sees it offline.
        AppHost.server().state().setGatewayOnline("02AB12CD3401", false);
        // Opened from the network tab so the hub's back has that tab to return to.
        Account account = AccountScreens.openAccount(main, true);
        assertTrue(AppHost.waitFor(() -> account.layoutContainerReplaceRouter.getVisibility() == View.VISIBLE, 15000));
        account.headerBackBtn.performClick();
        assertNotNull(AccountScreens.waitShown(main, NetworkMain.class));
    }

    @Test
    public void logoutAsksFirstThenReturnsToLogin()
    {
        MainActivity main = AppHost.openMain();
        Account account = AccountScreens.openAccount(main, false);
        account.btnLogout.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_cancel).performClick();
        assertTrue(shadowOf(confirm).hasBeenDismissed());
        // Cancel must close the dialog without starting anything; null means no intent was
        // recorded.
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        account.btnLogout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // peekNextStartedActivity is used in the wait because it leaves the intent queued for the
        // next line to read and remove.
        assertTrue(AppHost.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null, 15000));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
