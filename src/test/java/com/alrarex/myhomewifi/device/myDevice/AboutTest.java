/*
 * Tests the gateway's About screen and the screens reached from it: the details shown, the reboot
 * path through RebootActivity back to login, and the black list. Each test opens the dashboard
 * through DeviceTab and edits the gateway data that DeviceTab.gateway returns before opening a
 * screen, so the screen fetches the altered values. Long waits are passed by idling Robolectric's
 * main looper forward instead of waiting in real time.
 */
package com.alrarex.myhomewifi.device.myDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alrarex.myhomewifi.LoginActivity;
import com.alrarex.myhomewifi.MainActivity;
import com.alrarex.myhomewifi.R;
import com.alrarex.myhomewifi.RebootActivity;
import com.alrarex.myhomewifi.device.DeviceTab;
import com.alrarex.myhomewifi.host.AppHost;
import com.alrarex.myhomewifi.network.analyzer.BlackList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AboutTest
{
    @Test
    @SuppressWarnings("unchecked")
    public void aboutShowsTheGatewayAndTheInternetWanAddress()
    {
        MainActivity main = DeviceTab.openDashboard();
        // The first WAN entry is the management connection and the second the internet one. Both
        // get addresses so that the test can tell which one About shows.
        List<Object> wans = DeviceTab.gateway("wans");
        ((Map<String, Object>) wans.get(0)).put("IPADDRESS", "10.0.0.9");   // TR069
        ((Map<String, Object>) wans.get(1)).put("IPADDRESS", "100.64.1.2"); // INTERNET
        About about = DeviceTab.open(main, R.id.device2Cnt, About.class);
        assertTrue(AppHost.waitFor(() -> !DeviceTab.text(about, R.id.device_wan_ip).isEmpty()
            && !DeviceTab.text(about, R.id.device_software_version).isEmpty(), 15000));
        assertEquals("HGSTANDIN", DeviceTab.text(about, R.id.device_device_name));
        assertEquals("02:AB:12:CD:34:01", DeviceTab.text(about, R.id.device_mac_address));
        assertEquals("V1.0.1", DeviceTab.text(about, R.id.device_software_version));
        // The condition is never true, so this is a half-second pause that lets any late answer
        // overwrite the WAN field before the final check.
        AppHost.waitFor(() -> false, 500);
        assertEquals("100.64.1.2", DeviceTab.text(about, R.id.device_wan_ip));
    }

    @Test
    public void rebootWaitsOnItsScreenThenLogsInAgain()
    {
        MainActivity main = DeviceTab.openDashboard();
        About about = DeviceTab.open(main, R.id.device2Cnt, About.class);
        // Boot time read before the reboot; a larger value afterwards shows that the gateway
        // actually restarted.
        long bootBefore = ((Number) DeviceTab.gateway("bootTime")).longValue();
        about.requireView().findViewById(R.id.btn_reboot).performClick();
        // The positive button of the confirmation dialog starts the reboot.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_positive).performClick();
        AppHost.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null, 15000);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RebootActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(((Number) DeviceTab.gateway("bootTime")).longValue() > bootBefore);

        // The captured intent is used to build RebootActivity by hand, because Robolectric only
        // records started activities and does not launch them.
        RebootActivity wait = Robolectric.buildActivity(RebootActivity.class, next).setup().get();
        View done = wait.findViewById(R.id.btnComplete);
        assertEquals(View.GONE, done.getVisibility());
        // at 40 % of the 200 s wait the screen asks the gateway (back by then) and ends
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(80));
        assertTrue(AppHost.waitFor(() -> done.getVisibility() == View.VISIBLE, 15000));
        // Once the gateway answers, the screen shows 100% and the complete button, even though
        // only 40% of the wait has passed.
        assertEquals("100%", ((android.widget.TextView) wait.findViewById(R.id.tvPercent)).getText().toString());
        done.performClick();
        // Completing the reboot leads to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(wait).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void blackListUnblocksWithTwoTapsAndNamesUnnamedRows()
    {
        MainActivity main = DeviceTab.openDashboard();
        Map<String, Object> black = DeviceTab.gateway("blackList");
        Map<String, Object> names = DeviceTab.gateway("names");
        // One blocked MAC has an empty name, but the gateway's name list knows it; the other
        // carries its own name in the black list.
        black.put("02CC00000009", "");
        names.put("02CC00000009", "kids-tablet");
        black.put("02CC00000008", "Galaxy phone");
        // About is opened first, so that the black list is reached from its row as a user would
        // reach it.
        DeviceTab.open(main, R.id.device2Cnt, About.class);
        BlackList list = DeviceTab.open(main, R.id.layout_blacklist, BlackList.class);
        ListView rows = DeviceTab.list(list.requireView());
        AppHost.waitFor(() -> rows.getAdapter() != null, 15000);
        // Rows are built straight from the adapter; the unnamed entry is expected at position 0
        // and the named one at position 1.
        View first = rows.getAdapter().getView(0, null, rows);
        View second = rows.getAdapter().getView(1, null, rows);
        // the unnamed row shows its MAC until the gateway's name for it arrives
        assertTrue(AppHost.waitFor(() -> "kids-tablet".equals(name(first)), 15000));
        assertEquals("Galaxy phone", name(second));

        View action = first.findViewById(R.id.text_action);
        // The first tap turns the action into Delete, and the second tap removes the entry,
        // leaving only the other MAC in the gateway's list.
        action.performClick();
        assertEquals("Delete", ((android.widget.TextView) action).getText().toString());
        action.performClick();
        assertTrue(AppHost.waitFor(() -> rows.getAdapter().getCount() == 1, 15000));
        assertEquals(Arrays.asList("02CC00000008"), Arrays.asList(black.keySet().toArray()));
    }

    @Test
    public void goingBackBeforeTheBlackListHasAnsweredShowsAboutAgain()
    {
        MainActivity main = DeviceTab.openDashboard();
        DeviceTab.<Map<String, Object>>gateway("blackList").put("02CC00000008", "Galaxy phone");
        DeviceTab.open(main, R.id.device2Cnt, About.class);
        DeviceTab.shown(main).requireView().findViewById(R.id.layout_blacklist).performClick();
        // A single idle lets the black list open and send its request; back is then pressed while
        // that request is still pending.
        shadowOf(Looper.getMainLooper()).idle(); // the black list opens and asks the gateway
        assertTrue(DeviceTab.shown(main) instanceof BlackList);
        DeviceTab.shown(main).requireView().findViewById(R.id.header_back_btn).performClick();
        // the list's answer lands while About loads its own
        assertTrue(AppHost.waitFor(() -> DeviceTab.shown(main) instanceof About
            && !DeviceTab.text(DeviceTab.shown(main), R.id.device_software_version).isEmpty(), 15000));
    }

    private static String name(View row)
    {
        // Reads the name text of one black-list row.
        return ((android.widget.TextView) row.findViewById(R.id.text_name)).getText().toString();
    }
}
