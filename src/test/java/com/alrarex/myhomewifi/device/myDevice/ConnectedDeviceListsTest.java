package com.alrarex.myhomewifi.device.myDevice;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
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

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ConnectedDeviceListsTest
{
    @Test
    public void wifiListGroupsMainAndGuestAndWiredListHoldsLanOnly()
    {
        MainActivity main = DeviceTab.openDashboard();
        ConnectedDeviceWiFi wifi = DeviceTab.open(main, R.id.device4Cnt, ConnectedDeviceWiFi.class);
        AppHost.waitFor(() -> DeviceTab.rows(DeviceTab.list(wifi.requireView())).size() == 4, 5000);
        assertEquals(Arrays.asList("Wi-Fi", "anna-phone", "Guest Wi-Fi", "tablet"),
            DeviceTab.rows(DeviceTab.list(wifi.requireView())));

        DeviceTab.open(main, R.id.serviceHeaderBackBtn, com.alrarex.myhomewifi.device.DeviceMain.class);
        AppHost.waitFor(() -> "1".equals(DeviceTab.text(DeviceTab.shown(main), R.id.device3Cnt)), 5000);
        ConnectedDeviceWired wired = DeviceTab.open(main, R.id.device3Cnt, ConnectedDeviceWired.class);
        AppHost.waitFor(() -> !DeviceTab.rows(DeviceTab.list(wired.requireView())).isEmpty(), 5000);
        assertEquals(Arrays.asList("desk-pc"), DeviceTab.rows(DeviceTab.list(wired.requireView())));
    }

    /**
     * No screen of the program opens the tabbed list; DeviceInfo's back does when it came from a
     * tab. It is opened here the way DeviceInfo opens it, asking for the Wired tab.
     */
    @Test
    public void tabsSplitTheDevicesAndATabRowComesBackToItsTab()
    {
        MainActivity main = DeviceTab.openDashboard();
        Bundle args = new Bundle();
        args.putString("CONNECTED_DEVICE_TAB", main.getString(R.string.device_main_tab_wired));
        Fragment tabs = new ConnectedDevice_Main();
        tabs.setArguments(args);
        Fragment host = DeviceTab.shown(main).getParentFragment();
        host.getChildFragmentManager().beginTransaction().replace(R.id.child_fragment, tabs).commit();
        AppHost.waitFor(() -> page(tabs, ConnectedDevice_Wifi.class) != null
            && DeviceTab.rows(DeviceTab.list(page(tabs, ConnectedDevice_Wifi.class).requireView())).size() == 2, 5000);

        ViewPager pager = tabs.requireView().findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Arrays.asList("anna-phone", "desk-pc", "tablet"), rows(tabs, ConnectedDevice_All.class));
        assertEquals(Arrays.asList("desk-pc"), rows(tabs, ConnectedDevice_Wired.class));
        assertEquals(Arrays.asList("anna-phone", "tablet"), rows(tabs, ConnectedDevice_Wifi.class));

        ListView wifiRows = DeviceTab.list(page(tabs, ConnectedDevice_Wifi.class).requireView());
        wifiRows.performItemClick(null, 1, 1);
        AppHost.waitFor(() -> DeviceTab.shown(main) instanceof DeviceInfo, 3000);
        assertEquals("tablet", DeviceTab.text(DeviceTab.shown(main), R.id.deviceName));
        ConnectedDevice_Main back = DeviceTab.open(main, R.id.headerBackBtn, ConnectedDevice_Main.class);
        assertEquals(2, ((ViewPager) back.requireView().findViewById(R.id.viewPager)).getCurrentItem());
    }

    private static Fragment page(Fragment tabs, Class<? extends Fragment> kind)
    {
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
        return DeviceTab.rows(DeviceTab.list(page(tabs, kind).requireView()));
    }
}
