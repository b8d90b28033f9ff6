/*
 * Robolectric tests of the main Wi-Fi detail page for each band, checked against the server's wifi
 * table, where row "1" is 2.4 GHz and row "5" is 5 GHz. open() reaches the page through the Wi-Fi
 * list screen and waits until the SSID is filled and loading is over. pick() works on the picker
 * dialog that a value row opens: it selects the item whose string equals the wanted value in the
 * given resource array, then confirms. The tests save a full change, save an open network on the
 * automatic channel, use the hide and enable switches, and check the refusals.
 */
package com.alrarex.myhomewifi.network.setting.wiFiSetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.alrarex.myhomewifi.MainActivity;
import com.alrarex.myhomewifi.R;
import com.alrarex.myhomewifi.host.AppHost;
import com.alrarex.myhomewifi.network.NetScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

@RunWith(RobolectricTestRunner.class)
public class WiFiSetupDetailTest
{
    private WiFiSetupDetail open(MainActivity main, String wifi)
    {
        NetScreens.open(main, R.id.wifi_setup_layout, WiFiSetup.class);
        WiFiSetupDetail page = NetScreens.page(main, WiFiSetupDetail.class, wifi);
        AppHost.waitFor(() -> page.ssidText.getText().length() > 0, 15000);
        AppHost.loaded(15000);
        return page;
    }

    private static void pick(MainActivity main, int array, String value)
    {
        Dialog d = ShadowDialog.getLatestDialog();
        NumberPickerView picker = d.findViewById(R.id.numberPicker);
        // setValue takes the wanted string's position in the same array that the dialog shows, so
        // the order of that array decides which index is chosen.
        picker.setValue(java.util.Arrays.asList(main.getResources().getStringArray(array)).indexOf(value));
        d.findViewById(R.id.btn_ok).performClick();
    }

    private static String dialogTitle()
    {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString();
    }

    /** SSID, password, security, channel and power of the 2.4 GHz network reach the gateway. */
    @Test
    public void savesTheMainWifiOfABand()
    {
        MainActivity main = AppHost.openMain();
        WiFiSetupDetail page = open(main, "wifi24");
        assertEquals("Home-2G", page.ssidText.getText().toString());
        page.ssidText.setText("Attic-2G");
        page.passwordText.setText("newsecret24");
        page.encryptionValLayout.performClick();
        pick(main, R.array.wifi_encryption_modes, "WPA2/WPA-PSK");
        page.channelValLayout.performClick();
        pick(main, R.array.wifi_channels_24, "11");
        // The economy power option is expected to store PowerLevel 40, which is checked below.
        page.TvEconomy.performClick();
        page.btnSave.performClick();
        // The save goes through the dialog's OK before the table is polled.
        NetScreens.clickInDialog(R.id.btn_ok);
        Map<String, Object> w = NetScreens.table("wifi", "1");
        // The SSID is polled as the sign that the save arrived; the other fields are then read
        // from the same row directly.
        assertTrue(AppHost.waitFor(() -> "Attic-2G".equals(w.get("SSID")), 15000));
        NetScreens.table();
        assertEquals("newsecret24", w.get("PWD"));
        assertEquals(11L, ((Number) w.get("Channel")).longValue());
        assertEquals(40L, ((Number) w.get("PowerLevel")).longValue());
        // The 5 GHz row keeps its SSID: a save touches only its own band.
        assertEquals("Home-5G", NetScreens.table("wifi", "5").get("SSID"));
        assertTrue(AppHost.waitFor(() -> page.layoutSaved.isShown(), 15000));
    }

    /** An open network needs no password, and the channel list's first entry means automatic. */
    @Test
    public void savesAnOpenNetworkOnAnAutomaticChannel()
    {
        MainActivity main = AppHost.openMain();
        WiFiSetupDetail page = open(main, "wifi5");
        // An open network is saved with an empty password, and the length check doesn't stop it.
        page.passwordText.setText("");
        page.encryptionValLayout.performClick();
        pick(main, R.array.wifi_encryption_modes, "OPEN");
        page.channelValLayout.performClick();
        // The Auto entry is stored as AutoChannelEnable TRUE, which the wait below polls for.
        pick(main, R.array.wifi_channels_5, "Auto");
        page.btnSave.performClick();
        NetScreens.clickInDialog(R.id.btn_ok);
        Map<String, Object> w = NetScreens.table("wifi", "5");
        assertTrue(AppHost.waitFor(() -> "TRUE".equals(w.get("AutoChannelEnable")), 15000));
        NetScreens.table();
        // OPEN is stored as ENCRYPT "1", and the empty password is kept as "".
        assertEquals("1", w.get("ENCRYPT"));
        assertEquals("", w.get("PWD"));
        assertTrue(AppHost.waitFor(() -> page.layoutSaved.isShown(), 15000));
    }

    /** The 5 GHz switches: hiding the name and turning the network off, each after its dialog. */
    @Test
    public void hidesAndTurnsOffTheOtherBand()
    {
        MainActivity main = AppHost.openMain();
        WiFiSetupDetail page = open(main, "wifi5");
        Map<String, Object> w = NetScreens.table("wifi", "5");
        page.hiddenSSIDSwitch.performClick();
        // Right after the click the switch still reads unchecked, while the dialog asks for
        // confirmation.
        assertFalse(page.hiddenSSIDSwitch.isChecked());
        // each dialog names the action asked for
        assertEquals("Hide Wi-Fi name", dialogTitle());
        NetScreens.clickInDialog(R.id.btn_ok);
        assertTrue(AppHost.waitFor(() -> "1".equals(w.get("HideSSID")), 15000));
        // Waited out between the two switches, so the second dialog opens only after the first
        // change is done.
        NetScreens.settle();
        page.enableWifiSwitch.performClick();
        assertEquals("Turn off Wi-Fi", dialogTitle());
        NetScreens.clickInDialog(R.id.btn_ok);
        assertTrue(AppHost.waitFor(() -> "0".equals(w.get("Enable")), 15000));
        NetScreens.settle();
        assertFalse(page.enableWifiSwitch.isChecked());
        // Turning 5 GHz off leaves the 2.4 GHz row enabled.
        assertEquals("1", NetScreens.table("wifi", "1").get("Enable"));
    }

    /** An empty SSID or a short password is refused in the dialog and nothing is sent. */
    @Test
    public void refusesAnEmptySsidAndAShortPassword()
    {
        MainActivity main = AppHost.openMain();
        WiFiSetupDetail page = open(main, "wifi24");
        page.ssidText.setText("");
        page.btnSave.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // An empty SSID is refused with the invalid-input title; its OK only closes the dialog.
        assertEquals(main.getString(R.string.dialog_invalid_title), ((TextView) d.findViewById(R.id.title)).getText().toString());
        d.findViewById(R.id.btn_ok).performClick();
        page.ssidText.setText("Attic-2G");
        page.passwordText.setText("short");
        page.btnSave.performClick();
        d = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.wifisetup_invalid_wpa_password), ((TextView) d.findViewById(R.id.content)).getText().toString());
        d.findViewById(R.id.btn_ok).performClick();
        AppHost.loaded(10000);
        assertFalse(d.isShowing());
        // Neither refused save reached the table: row "1" keeps its loaded SSID.
        assertEquals("Home-2G", NetScreens.table("wifi", "1").get("SSID"));
    }
}
