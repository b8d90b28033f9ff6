/*
 * Checks the connected-device lists reached from the device dashboard: the Wi-Fi list grouped into
 * main and guest networks with signal icons, the wired list, and the tabbed view that splits
 * devices into All, Wired and Wi-Fi. Gateway data is edited through DeviceTab.gateway, and the
 * main looper is idled so that the dashboard's next poll picks up the change. The helpers find a
 * tab's fragment once its view exists, read a list's row texts, and read the resource a row's
 * signal icon was created from.
 */
package com.alrarex.myhomewifi.device.myDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alrarex.myhomewifi.MainActivity;
import com.alrarex.myhomewifi.R;
import com.alrarex.myhomewifi.device.DeviceTab;
import com.alrarex.myhomewifi.device.myDevice.tab.ConnectedDevice_All;
import com.alrarex.myhomewifi.device.myDevice.tab.ConnectedDevice_Main;
import com.alrarex.myhomewifi.device.myDevice.tab.ConnectedDevice_Wifi;
import com.alrarex.myhomewifi.device.myDevice.tab.ConnectedDevice_Wired;
import com.alrarex.myhomewifi.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ConnectedDeviceListsTest
{
    /** SSID1 and SSID5 (2.4 and 5 GHz) are the main Wi-Fi, SSID4 and SSID8 the guest one. */
    @Test
    @SuppressWarnings("unchecked")
    public void wifiListGroupsMainAndGuestAndWiredListHoldsLanOnly()
    {
        MainActivity main = DeviceTab.openDashboard();
        // old-laptop comes on line on the 2.4 GHz guest Wi-Fi; the dashboard's next poll counts it
        Map<String, Object> laptop = (Map<String, Object>) DeviceTab.<List<Object>>gateway("lanDevices").get(3);
        laptop.put("online", "1");
        laptop.put("connectInterface", "SSID4");
        // Four seconds of looper time lets the dashboard poll again, after which the Wi-Fi count
        // must read 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(AppHost.waitFor(() -> "3".equals(DeviceTab.text(DeviceTab.shown(main), R.id.device4Cnt)), 10000));
        ConnectedDeviceWiFi wifi = DeviceTab.open(main, R.id.device4Cnt, ConnectedDeviceWiFi.class);
        AppHost.waitFor(() -> DeviceTab.rows(DeviceTab.list(wifi.requireView())).size() == 5, 10000);
        // Section headers count as rows: the main Wi-Fi header and its two devices, then the guest
        // header and its one device, five rows in all.
        assertEquals(Arrays.asList("Wi-Fi", "anna-phone", "tablet", "Guest Wi-Fi", "old-laptop"),
            DeviceTab.rows(DeviceTab.list(wifi.requireView())));
        // anna-phone at -45 dBm has an excellent signal, the tablet at -85 dBm a poor one
        ListView rows = DeviceTab.list(wifi.requireView());
        // Positions 1 and 2 are the two main Wi-Fi devices, just below the header at position 0.
        assertEquals(R.drawable.ic_signal_excellent, signalIcon(rows, 1));
        assertEquals(R.drawable.ic_signal_poor, signalIcon(rows, 2));

        DeviceTab.open(main, R.id.serviceHeaderBackBtn, com.alrarex.myhomewifi.device.DeviceMain.class);
        // Back on the dashboard, the wired count must read 1 before the wired list is opened.
        AppHost.waitFor(() -> "1".equals(DeviceTab.text(DeviceTab.shown(main), R.id.device3Cnt)), 15000);
        ConnectedDeviceWired wired = DeviceTab.open(main, R.id.device3Cnt, ConnectedDeviceWired.class);
        AppHost.waitFor(() -> !DeviceTab.rows(DeviceTab.list(wired.requireView())).isEmpty(), 15000);
        assertEquals(Arrays.asList("desk-pc"), DeviceTab.rows(DeviceTab.list(wired.requireView())));
    }

    /** The dashboard's device count opens the tabs on All; a tab row's details come back to its tab. */
    @Test
    public void tabsSplitTheDevicesAndATabRowComesBackToItsTab()
    {
        MainActivity main = DeviceTab.openDashboard();
        Fragment tabs = DeviceTab.open(main, R.id.all_dev_cnt, ConnectedDevice_Main.class);
        // Waits until the Wi-Fi tab's fragment has a view holding its two rows, which shows that
        // the tabs have loaded.
        AppHost.waitFor(() -> page(tabs, ConnectedDevice_Wifi.class) != null
            && DeviceTab.rows(DeviceTab.list(page(tabs, ConnectedDevice_Wifi.class).requireView())).size() == 2, 10000);

        ViewPager pager = tabs.requireView().findViewById(R.id.viewPager);
        // Opening from the all-device count lands on the first tab, All.
        assertEquals(0, pager.getCurrentItem());
        assertEquals(Arrays.asList("anna-phone", "desk-pc", "tablet"), rows(tabs, ConnectedDevice_All.class));
        assertEquals(Arrays.asList("desk-pc"), rows(tabs, ConnectedDevice_Wired.class));
        assertEquals(Arrays.asList("anna-phone", "tablet"), rows(tabs, ConnectedDevice_Wifi.class));

        ListView wifiRows = DeviceTab.list(page(tabs, ConnectedDevice_Wifi.class).requireView());
        // Clicks position 1 of the Wi-Fi tab, which is the tablet row.
        wifiRows.performItemClick(null, 1, 1);
        AppHost.waitFor(() -> DeviceTab.shown(main) instanceof DeviceInfo, 15000);
        assertEquals("tablet", DeviceTab.text(DeviceTab.shown(main), R.id.deviceName));
        ConnectedDevice_Main back = DeviceTab.open(main, R.id.headerBackBtn, ConnectedDevice_Main.class);
        // Coming back from the details restores the pager to index 2, the Wi-Fi tab that the row
        // came from.
        assertEquals(2, ((ViewPager) back.requireView().findViewById(R.id.viewPager)).getCurrentItem());
        DeviceTab.open(main, R.id.headerBackBtn, com.alrarex.myhomewifi.device.DeviceMain.class);
        assertTrue(DeviceTab.shown(main) instanceof com.alrarex.myhomewifi.device.DeviceMain);
    }

    private static Fragment page(Fragment tabs, Class<? extends Fragment> kind)
    {
        // Returns the first child fragment of the requested class that already has a view, or null
        // if none does yet; the waits above allow for that null.
        for (Fragment f : tabs.getChildFragmentManager().getFragments())
        {
            if (kind.isInstance(f) && f.getView() != null)
            {
                return f;
            }
        }
        return null;
    }

    private static java.util.List<String> rows(Fragment tabs, Class<? extends Fragment> kind)
    {
        // Fails with an exception if page finds no such fragment with a view, so it is only called
        // after the wait has seen the tabs load.
        return DeviceTab.rows(DeviceTab.list(page(tabs, kind).requireView()));
    }

    private static int signalIcon(ListView rows, int position)
    {
        ImageView icon = rows.getAdapter().getView(position, null, rows).findViewById(R.id.signalIcon);
        // Compares the resource id that the shadow recorded for the drawable, not the drawable's
        // pixels.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
