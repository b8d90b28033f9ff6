package com.alrarex.myhomewifi.network;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alrarex.account.Account;
import com.alrarex.myhomewifi.MainActivity;
import com.alrarex.myhomewifi.R;
import com.alrarex.myhomewifi.host.AppHost;
import com.alrarex.myhomewifi.network.analyzer.UnauthorizedDevices;
import com.alrarex.myhomewifi.network.analyzer.WiFiOptimization;
import com.alrarex.myhomewifi.network.setting.guestWiFiSetup.GuestWiFiSetup;
import com.alrarex.myhomewifi.network.setting.parentalControl.ParentalControl;
import com.alrarex.myhomewifi.network.setting.wiFiSetup.WiFiSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NetworkMainTest
{
    /** Back (the key, as each screen listens for it) from a screen to a new dashboard. */
    private static NetworkMain back(MainActivity main, Fragment screen, NetworkMain before)
    {
        View v = screen.getView();
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppHost.waitFor(() -> NetScreens.find(main, NetworkMain.class) != null && NetScreens.find(main, NetworkMain.class) != before, 3000);
        NetworkMain now = NetScreens.find(main, NetworkMain.class);
        assertTrue(now != null && now != before);
        return now;
    }

    /** The dashboard greets the user; each entry opens its screen, and back returns to it. */
    @Test
    public void entriesOpenTheirScreensAndBackReturns()
    {
        MainActivity main = AppHost.openMain();
        NetworkMain net = NetScreens.openNetworkMain(main);
        assertTrue(net.welcome.getText().toString().contains("alice"));

        int[] entries = {R.id.wifi_setup_layout, R.id.guest_wifi_setup_layout, R.id.parental_control_layout,
            R.id.wifi_interference_layout, R.id.wifi_attempt_layout};
        Class<?>[] screens = {WiFiSetup.class, GuestWiFiSetup.class, ParentalControl.class,
            WiFiOptimization.class, UnauthorizedDevices.class};
        for (int i = 0; i < entries.length; i++)
        {
            net.getView().findViewById(entries[i]).performClick();
            @SuppressWarnings("unchecked")
            Fragment screen = NetScreens.await(main, (Class<Fragment>) screens[i]);
            assertNotNull(screens[i].getSimpleName(), screen);
            // a person goes back once the screen has loaded (its loading dialogs closed)
            AppHost.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing), 10000);
            net = back(main, screen, net);
        }
        net.headerBackBtn.performClick();
        assertNotNull(NetScreens.await(main, Account.class));
    }
}
