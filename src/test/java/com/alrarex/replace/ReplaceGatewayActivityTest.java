/*
 * Robolectric tests of the replace-router flow, driven from the Account screen through the
 * confirm, get-ready and replace activities. The server state is seeded to decide which gateway is
 * off line and which one answers on the LAN. openConfirm is the setup both tests share: it logs
 * in, takes gateway 02AB12CD3401 off line, waits for the replace row and opens the confirm screen.
 * Each test sets the LAN gateway before the click that starts the search, and then checks the
 * screen text and the device id in AppPrefs.
 */
package com.alrarex.replace;

import static com.alrarex.register.AccountRegisterActivityTest.next;
import static com.alrarex.register.AccountRegisterActivityTest.settle;
import static com.alrarex.register.AccountRegisterActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.alrarex.account.Account;
import com.alrarex.account.AccountScreens;
import com.alrarex.getReady.GetReadyForReplaceActivity;
import com.alrarex.myhomewifi.MainActivity;
import com.alrarex.myhomewifi.R;
import com.alrarex.myhomewifi.host.AppHost;
import com.alrarex.utils.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReplaceGatewayActivityTest
{
    /** Logs in, takes the gateway off line and opens the replace row that Account then offers. */
    private static ReplaceRouterConfirmActivity openConfirm()
    {
        MainActivity main = AppHost.openMain();
        // The test depends on the account's gateway being off line for the Account screen to offer
        // the replace row that is waited for below.
        AppHost.server().state().setGatewayOnline("02AB12CD3401", false);
        Account account = AccountScreens.openAccount(main, true);
        View row = account.requireView().findViewById(R.id.layout_container_replace_router);
        // The row starts out hidden, so the test polls for up to 15 s for it to turn visible
        // before clicking.
        AppHost.waitFor(() -> row.getVisibility() == View.VISIBLE, 15000);
        account.requireView().findViewById(R.id.layout_replace_router).performClick();
        return next(main, ReplaceRouterConfirmActivity.class);
    }

    @Test
    public void offLineGatewayIsReplacedByTheOneOnTheLan()
    {
        ReplaceRouterConfirmActivity confirm = openConfirm();
        // no gateway answers on the LAN yet: the get-ready carousel, then the search again
        AppHost.server().state().setLanGateway("");
        confirm.findViewById(R.id.btn_save).performClick();
        // The inner next follows the confirm screen to ReplaceGatewayActivity; the outer next
        // follows that activity on to the get-ready carousel that it opens when the search fails.
        GetReadyForReplaceActivity ready = next(next(confirm, ReplaceGatewayActivity.class), GetReadyForReplaceActivity.class);
        // The new gateway is seeded before the carousel's button is clicked, so the second search
        // finds it.
        AppHost.server().state().setLanGateway("02AB12CD3402");
        ready.findViewById(R.id.btn_save).performClick();
        ReplaceGatewayActivity replace = next(ready, ReplaceGatewayActivity.class);
        // the new gateway is found; the default admin password is refused, so the fields show
        AppHost.waitFor(() -> replace.findViewById(R.id.input_layout).getVisibility() == View.VISIBLE, 10000);
        settle();
        // The found MAC is shown as colon-separated pairs in parentheses: 02AB12CD3402 becomes
        // (02:AB:12:CD:34:02).
        assertEquals("(02:AB:12:CD:34:02)", ((TextView) replace.findViewById(R.id.router_mac)).getText().toString());

        type(replace, R.id.input_name, "useradmin");
        type(replace, R.id.input_password, "Admin5678");
        replace.findViewById(R.id.btn_save).performClick();
        // Success shows up as the save button's label changing to button_yes, so the test waits
        // for that text rather than for a fixed time.
        AppHost.waitFor(() -> replace.getString(R.string.button_yes).contentEquals(((TextView) replace.findViewById(R.id.btn_save)).getText()), 10000);
        assertEquals(replace.getString(R.string.replace_gateway_successfull), ((TextView) replace.findViewById(R.id.result_message)).getText().toString());
        // The stored device id now names the new gateway.
        assertEquals("02AB12CD3402", AppPrefs.getDeviceId(replace));

        // With the button now reading yes, a second click starts MainActivity.
        replace.findViewById(R.id.btn_save).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(replace).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAccountsOwnGatewayOnTheLanIsNotAReplacement()
    {
        ReplaceRouterConfirmActivity confirm = openConfirm();
        // the old gateway comes back, and it is the one that answers on the LAN
        AppHost.server().state().setGatewayOnline("02AB12CD3401", true);
        AppHost.server().state().setLanGateway("02AB12CD3401");
        confirm.findViewById(R.id.btn_save).performClick();
        ReplaceGatewayActivity replace = next(confirm, ReplaceGatewayActivity.class);
        TextView error = replace.findViewById(R.id.error_message);
        // The test waits for any error text to appear and then checks its exact message.
        AppHost.waitFor(() -> error.length() > 0, 10000);
        assertEquals(replace.getString(R.string.replace_gateway_failed), error.getText().toString());
        // The stored device id is unchanged, so nothing was replaced.
        assertEquals("02AB12CD3401", AppPrefs.getDeviceId(replace));
    }
}
