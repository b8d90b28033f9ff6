/*
 * Robolectric tests of the guest Wi-Fi detail page. open() goes through the guest list screen,
 * takes the detail page for a band key through NetScreens.page, and waits until its SSID field is
 * filled and loading is over, so the test edits only after the loaded values are shown. The tests
 * save a 5 GHz change and check guest row "8", keep a preset time limit across a save, and refuse
 * a short password while row "4" stays as it was.
 */
package com.alrarex.myhomewifi.network.setting.guestWiFiSetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.alrarex.myhomewifi.MainActivity;
import com.alrarex.myhomewifi.R;
import com.alrarex.myhomewifi.host.AppHost;
import com.alrarex.myhomewifi.network.NetScreens;
import com.alrarex.myhomewifi.network.NetworkMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GuestWiFiSetupDetailTest
{
    private GuestWiFiSetupDetail open(MainActivity main, String wifi)
    {
        NetScreens.open(main, R.id.guest_wifi_setup_layout, GuestWiFiSetup.class);
        GuestWiFiSetupDetail page = NetScreens.page(main, GuestWiFiSetupDetail.class, wifi);
        AppHost.waitFor(() -> page.ssidText.getText().length() > 0, 15000);
        AppHost.loaded(15000);
        return page;
    }

    /** The 5 GHz guest network is renamed and turned on; the 2.4 GHz one stays as it was. */
    @Test
    public void savesTheGuestWifiOfABand()
    {
        MainActivity main = AppHost.openMain();
        GuestWiFiSetupDetail page = open(main, "guest5");
        assertEquals("Guest-5G", page.ssidText.getText().toString());
        page.ssidText.setText("Visitors-5G");
        page.passwordText.setText("welcome5678");
        page.enableWifiSwitch.setChecked(true);
        page.btnSave.performClick();
        // Save opens a dialog; the test presses its continue button before it waits on the table.
        NetScreens.clickInDialog(R.id.continueButton);
        // g is the same map the server state holds, so the waitFor below sees the write as soon as
        // it lands.
        Map<String, Object> g = NetScreens.table("guest", "8");
        assertTrue(AppHost.waitFor(() -> "Visitors-5G".equals(g.get("SSID")), 15000));
        NetScreens.table();
        assertEquals("welcome5678", g.get("PWD"));
        assertEquals("1", g.get("Enable"));
        // Row "4" is the 2.4 GHz guest network; a 5 GHz save must leave its SSID alone.
        assertEquals("Guest-2G", NetScreens.table("guest", "4").get("SSID"));
        AppHost.waitFor(() -> page.layoutSaved.isShown(), 15000);
        page.btnCancel.performClick();
        assertTrue(NetScreens.await(main, NetworkMain.class) != null);
    }

    /** A guest network with a time limit keeps it when the user saves another change. */
    @Test
    public void keepsTheTimeLimitWhenSaving()
    {
        MainActivity main = AppHost.openMain();
        Map<String, Object> g = NetScreens.table("guest", "8");
        // The limit is set before open, so the page loads a network that already has Duration 120;
        // below, it is compared through String.valueOf because the type stored after the save may
        // differ from the int put here.
        g.put("Duration", 120);
        GuestWiFiSetupDetail page = open(main, "guest5");
        page.passwordText.setText("welcome5678");
        page.btnSave.performClick();
        NetScreens.clickInDialog(R.id.continueButton);
        assertTrue(AppHost.waitFor(() -> "welcome5678".equals(g.get("PWD")), 15000));
        assertEquals("120", String.valueOf(NetScreens.table("guest", "8").get("Duration")));
    }

    /** A too short WPA password is refused: the dialog only closes and the gateway keeps its network. */
    @Test
    public void refusesAShortPassword()
    {
        MainActivity main = AppHost.openMain();
        GuestWiFiSetupDetail page = open(main, "guest24");
        page.passwordText.setText("short");
        page.btnSave.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("The password must have 8 to 63 characters.", ((TextView) d.findViewById(R.id.content)).getText().toString());
        d.findViewById(R.id.continueButton).performClick();
        AppHost.loaded(10000);
        // The row keeps its loaded password: the refused save wrote nothing.
        assertEquals("guestpass24", NetScreens.table("guest", "4").get("PWD"));
    }
}
