/*
 * Helpers that find a fragment shown inside the main activity's tab hosts and walk the app from
 * its main screen to the account hub and its rows. shown searches the hosts' child fragments,
 * waitShown polls it and fails the test if nothing appears, and openAccount and openRow build on
 * waitShown so each click waits for the screen before it.
 */
package com.alrarex.account;

import androidx.fragment.app.Fragment;

import com.alrarex.myhomewifi.MainActivity;
import com.alrarex.myhomewifi.R;
import com.alrarex.myhomewifi.device.DeviceMain;
import com.alrarex.myhomewifi.host.AppHost;
import com.alrarex.myhomewifi.network.NetworkMain;

/** The account tests' way in: the program's start, then a tab's header button, then a row. */
public final class AccountScreens
{
    private AccountScreens()
    {
    }

    /** The screen of that class shown in one of the tab hosts, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T shown(MainActivity main, Class<T> type)
    {
        // Only two levels are searched: the activity's own fragments act as hosts and screens are
        // looked for among their children, so a screen added directly to the activity is never
        // returned.
        for (Fragment host : main.getSupportFragmentManager().getFragments())
        {
            for (Fragment f : host.getChildFragmentManager().getFragments())
            {
                // A match whose view is null, not yet created or already destroyed, is skipped;
                // the first match in manager order wins.
                if (type.isInstance(f) && f.getView() != null)
                {
                    return (T) f;
                }
            }
        }
        return null;
    }

    public static <T extends Fragment> T waitShown(MainActivity main, Class<T> type)
    {
        // The wait's own result is ignored; the second lookup decides, so a timeout becomes an
        // AssertionError naming the class.
        AppHost.waitFor(() -> shown(main, type) != null, 15000);
        T f = shown(main, type);
        if (f == null)
        {
            throw new AssertionError(type.getSimpleName() + " not shown");
        }
        return f;
    }

    /** Opens the account hub from a tab's header button and waits for its user info. */
    public static Account openAccount(MainActivity main, boolean fromNetworkTab)
    {
        Fragment tab = fromNetworkTab ? waitShown(main, NetworkMain.class) : waitShown(main, DeviceMain.class);
        // The two tabs give their header button different ids.
        tab.requireView().findViewById(fromNetworkTab ? R.id.header_back : R.id.header_back_btn).performClick();
        Account account = waitShown(main, Account.class);
        // A non-empty password field is taken as the sign that the user info has loaded.
        AppHost.waitFor(() -> account.etPassword.length() > 0, 15000);
        return account;
    }

    /** Opens the hub, then the row with that id, and returns the screen it opens. */
    public static <T extends Fragment> T openRow(MainActivity main, int rowId, Class<T> type)
    {
        // Rows are always reached from the device tab's hub.
        openAccount(main, false).requireView().findViewById(rowId).performClick();
        return waitShown(main, type);
    }
}
