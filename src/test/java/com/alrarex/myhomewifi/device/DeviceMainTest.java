/*
 * Tests the device dashboard inside MainActivity, as served by the gateway on AppHost's server.
 * One test reads the router status, the total online count, the wired and wireless counts and the
 * model from the system info. The other switches the gateway off line and back, and advances the
 * main looper so the dashboard's polling sees each change. DeviceTab opens the dashboard and reads
 * its texts.
 */
package com.alrarex.myhomewifi.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.alrarex.myhomewifi.MainActivity;
import com.alrarex.myhomewifi.R;
import com.alrarex.myhomewifi.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DeviceMainTest
{
    @Test
    public void dashboardShowsRouterOnlineWithWiredAndWifiCounts()
    {
        // openDashboard returns only once the online count is visible, so the counts can be read
        // at once.
        Fragment dash = DeviceTab.shown(DeviceTab.openDashboard());
        assertEquals("Router online", DeviceTab.text(dash, R.id.routerStatus));
        // seed: desk-pc on LAN1; anna-phone on SSID1 and tablet on SSID5 (2.4 and 5 GHz); old-laptop off line
        assertEquals("3 devices online", DeviceTab.text(dash, R.id.all_dev_cnt));
        assertEquals("1", DeviceTab.text(dash, R.id.device3Cnt));
        assertEquals("2", DeviceTab.text(dash, R.id.device4Cnt));
        // the model comes with the gateway's system info, its own answer
        assertTrue(AppHost.waitFor(() -> "Model".equals(DeviceTab.text(dash, R.id.deviceType2)), 15000));
    }

    @Test
    public void pollingFollowsTheGatewayOfflineAndBack()
    {
        MainActivity main = DeviceTab.openDashboard();
        Fragment dash = DeviceTab.shown(main);
        AppHost.server().state().setGatewayOnline(DeviceTab.GATEWAY, false);
        // Advancing the clock 4 s lets the dashboard's polling run and ask the gateway again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(AppHost.waitFor(() -> "Router offline".equals(DeviceTab.text(dash, R.id.routerStatus)), 15000));
        // When the gateway is off line the wireless count shows "--" and stops being clickable.
        assertEquals("--", DeviceTab.text(dash, R.id.device4Cnt));
        assertFalse(dash.requireView().findViewById(R.id.device4Cnt).isClickable());

        AppHost.server().state().setGatewayOnline(DeviceTab.GATEWAY, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Back on line, the count returns to 2 and is clickable again.
        assertTrue(AppHost.waitFor(() -> "2".equals(DeviceTab.text(dash, R.id.device4Cnt)), 15000));
        assertTrue(dash.requireView().findViewById(R.id.device4Cnt).isClickable());
    }
}
