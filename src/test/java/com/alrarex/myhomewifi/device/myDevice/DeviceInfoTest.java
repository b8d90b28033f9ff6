/*
 * Exercises the device details screen, DeviceInfo: renaming, refusing a blank name, blocking, and
 * the security shown for a guest Wi-Fi client. Each test opens the dashboard, reaches the details
 * by clicking a row of a device list, and acts through the screen's dialogs. It then checks both
 * the screen and the gateway's tables read through DeviceTab.gateway, so a change must reach the
 * gateway and come back. openDeskPc and rename hold the shared steps; the first waits until the
 * details have loaded, so the second can click at once.
 */
package com.alrarex.myhomewifi.device.myDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alrarex.myhomewifi.MainActivity;
import com.alrarex.myhomewifi.R;
import com.alrarex.myhomewifi.device.DeviceTab;
import com.alrarex.myhomewifi.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest
{
    /**
     * The key that desk-pc has in the gateway's names and blackList tables.
     */
    private static final String DESK_PC = "02CC00000002";

    /** Dashboard → wired devices → desk-pc. */
    private static DeviceInfo openDeskPc(MainActivity main)
    {
        ConnectedDeviceWired wired = DeviceTab.open(main, R.id.device3Cnt, ConnectedDeviceWired.class);
        AppHost.waitFor(() -> !DeviceTab.rows(DeviceTab.list(wired.requireView())).isEmpty(), 15000);
        // The wired list's only row, position 0, is desk-pc.
        DeviceTab.list(wired.requireView()).performItemClick(null, 0, 0);
        // Waiting for the encryption field, not just for the screen, means the details have been
        // filled in; N/A is what this wired device shows there.
        AppHost.waitFor(() -> DeviceTab.shown(main) instanceof DeviceInfo
            && "N/A".equals(DeviceTab.text(DeviceTab.shown(main), R.id.encryption)), 15000);
        return (DeviceInfo) DeviceTab.shown(main);
    }

    private static void rename(DeviceInfo info, String name)
    {
        info.requireView().findViewById(R.id.deviceNameLayout).performClick();
        // The name editor is the dialog shown last; the text goes in as given, surrounding spaces
        // included, so the tests can check how it is trimmed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(name);
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void renameReachesTheGatewayAndTheScreen()
    {
        MainActivity main = DeviceTab.openDashboard();
        DeviceInfo info = openDeskPc(main);
        assertEquals("Wired (LAN)", DeviceTab.text(info, R.id.connection));
        // The spaces are expected to be cut, so "  study pc " must become "study pc" both on
        // screen and at the gateway.
        rename(info, "  study pc ");
        assertTrue(AppHost.waitFor(() -> "study pc".equals(DeviceTab.text(info, R.id.deviceName)), 15000));
        Map<String, Object> names = DeviceTab.gateway("names");
        assertEquals("study pc", names.get(DESK_PC));
        // the gateway's device list carries the new name too: the next poll keeps it
        AppHost.waitFor(() -> false, 500);
        assertEquals("study pc", DeviceTab.text(info, R.id.headerTitle));
        // back goes to the list the device was opened from
        ConnectedDeviceWired wired = DeviceTab.open(main, R.id.headerBackBtn, ConnectedDeviceWired.class);
        assertNotNull(wired);
    }

    @Test
    public void aGuestClientShowsTheGuestNetworksSecurity()
    {
        MainActivity main = DeviceTab.openDashboard();
        // a phone on the 5 GHz guest network (SSID 8), which is secured otherwise than the main one
        List<Map<String, Object>> devices = DeviceTab.gateway("lanDevices");
        // A copy of the first seeded device, so the original entry stays as it was; only its name,
        // MAC and interface differ.
        Map<String, Object> phone = new HashMap<>(devices.get(0));
        phone.putAll(Map.of("name", "guest-phone", "mac", "02CC00000005", "connectInterface", "SSID8"));
        devices.add(phone);
        // The guest table is keyed by SSID number; its ENCRYPT setting for 8 is changed, and the
        // assert below expects the details screen to show the guest network's security, not the
        // main network's.
        DeviceTab.<Map<String, Map<String, Object>>>gateway("guest").get("8").put("ENCRYPT", "5");
        // the dashboard's next poll counts it; its Wi-Fi list then holds it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Two seeded Wi-Fi devices plus guest-phone make 3.
        AppHost.waitFor(() -> "3".equals(DeviceTab.text(DeviceTab.shown(main), R.id.device4Cnt)), 10000);
        ConnectedDeviceWiFi wifi = DeviceTab.open(main, R.id.device4Cnt, ConnectedDeviceWiFi.class);
        AppHost.waitFor(() -> DeviceTab.rows(DeviceTab.list(wifi.requireView())).contains("guest-phone"), 10000);
        // The Wi-Fi list has heading rows among the devices, so the click position is looked up by
        // name.
        int row = DeviceTab.rows(DeviceTab.list(wifi.requireView())).indexOf("guest-phone");
        DeviceTab.list(wifi.requireView()).performItemClick(null, row, row);
        AppHost.waitFor(() -> DeviceTab.shown(main) instanceof DeviceInfo
            && "WPA2/WPA-PSK".equals(DeviceTab.text(DeviceTab.shown(main), R.id.encryption)), 10000);
        assertEquals("WPA2/WPA-PSK", DeviceTab.text(DeviceTab.shown(main), R.id.encryption));
    }

    @Test
    public void emptyNameIsRefused()
    {
        DeviceInfo info = openDeskPc(DeviceTab.openDashboard());
        // Three spaces trim to an empty name.
        rename(info, "   ");
        // A toast is the refusal; the gateway must have stored no name for desk-pc, and the screen
        // keeps the old one.
        assertTrue(AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 15000));
        Map<String, Object> names = DeviceTab.gateway("names");
        assertFalse(names.containsKey(DESK_PC));
        assertEquals("desk-pc", DeviceTab.text(info, R.id.deviceName));
    }

    @Test
    public void blockPutsTheDeviceOnTheGatewaysBlackList()
    {
        DeviceInfo info = openDeskPc(DeviceTab.openDashboard());
        info.requireView().findViewById(R.id.blacklistButton).performClick();
        // Confirms the block in the dialog the button opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(AppHost.waitFor(() -> "Blocked".equals(DeviceTab.text(info, R.id.connection)), 15000));
        // The button is hidden once the device is blocked.
        assertEquals(View.GONE, info.requireView().findViewById(R.id.blacklistButton).getVisibility());
        Map<String, Object> black = DeviceTab.gateway("blackList");
        // The black list maps the device's key to the name it had when blocked.
        assertEquals("desk-pc", black.get(DESK_PC));
    }
}
