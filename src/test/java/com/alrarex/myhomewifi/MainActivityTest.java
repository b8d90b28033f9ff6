/*
 * Opens MainActivity through AppHost and checks its two tabs, each a host fragment with its own
 * child screen shown in a ViewPager. It checks which screen each host shows, that the selected
 * tab's title takes backgroundColor and the other disableColor, and that selecting the network tab
 * again returns its host to NetworkMain after a deeper screen replaced it. child reads the first
 * fragment in a host's child manager. titleColour reads the text colour of the title in a tab's
 * custom view.
 */
package com.alrarex.myhomewifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alrarex.myhomewifi.device.DeviceFragmentHost;
import com.alrarex.myhomewifi.device.DeviceMain;
import com.alrarex.myhomewifi.host.AppHost;
import com.alrarex.myhomewifi.network.NetworkHostFragment;
import com.alrarex.myhomewifi.network.NetworkMain;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    private static Fragment child(Fragment host)
    {
        List<Fragment> children = host.getChildFragmentManager().getFragments();
        // null when the host has not yet added a child screen.
        return children.isEmpty() ? null : children.get(0);
    }

    private static int titleColour(TabLayout tabs, int i)
    {
        // The colour is read from the tab's custom view because the tests tell selected and
        // unselected tabs apart by their title colour.
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.title)).getCurrentTextColor();
    }

    @Test
    public void mainShowsTheDeviceTabFirstWithBothHosts()
    {
        MainActivity main = AppHost.openMain();
        List<Fragment> hosts = main.getSupportFragmentManager().getFragments();
        // The activity's fragment manager holds exactly the two hosts, device first, with the
        // pager on the device tab.
        assertEquals(2, hosts.size());
        assertTrue(hosts.get(0) instanceof DeviceFragmentHost && child(hosts.get(0)) instanceof DeviceMain);
        assertTrue(hosts.get(1) instanceof NetworkHostFragment && child(hosts.get(1)) instanceof NetworkMain);
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(main.getString(R.string.device_tab_title), tabs.getTabAt(0).getText());
        assertEquals(main.getColor(R.color.backgroundColor), titleColour(tabs, 0));
        assertEquals(main.getColor(R.color.disableColor), titleColour(tabs, 1));
    }

    @Test
    public void switchingTabsAndReselectingBringsBackTheFirstScreen()
    {
        MainActivity main = AppHost.openMain();
        TabLayout tabs = main.findViewById(R.id.tabs);
        // Selecting tab 1 moves the pager and swaps the two title colours.
        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(main.getColor(R.color.backgroundColor), titleColour(tabs, 1));
        assertEquals(main.getColor(R.color.disableColor), titleColour(tabs, 0));
        // a deeper screen in the network tab, then the tab pressed again: NetworkMain comes back
        Fragment networkHost = main.getSupportFragmentManager().getFragments().get(1);
        // commitNow puts the plain fragment in place at once, so the reselect below starts from a
        // deeper screen.
        networkHost.getChildFragmentManager().beginTransaction().replace(R.id.child_fragment, new Fragment()).commitNow();
        tabs.getTabAt(1).select();
        // Selecting the already selected tab returns the host to NetworkMain. The wait allows for
        // that change landing after the select call returns.
        AppHost.waitFor(() -> child(networkHost) instanceof NetworkMain, 15000);
        assertTrue(child(networkHost) instanceof NetworkMain);
    }
}
