/*
 * Robolectric test of the unauthorized-devices screen. It opens the screen from the dashboard,
 * finds the row of one suspected MAC, and checks that blocking takes two clicks: the first only
 * changes the label from block to delete, the second writes the MAC into the server's blackList
 * table. Each write reloads the screen, so row() waits for an instance other than the previous one
 * with its adapter set before building the row. Unblocking follows the same two clicks.
 */
package com.alrarex.myhomewifi.network.analyzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.alrarex.myhomewifi.MainActivity;
import com.alrarex.myhomewifi.R;
import com.alrarex.myhomewifi.host.AppHost;
import com.alrarex.myhomewifi.network.NetScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnauthorizedDevicesTest
{
    /**
     * Compared with SuspectedDeviceItem.getMac() to pick the row; if no listed device has this
     * MAC, row() throws an AssertionError.
     */
    private static final String SUSPECT = "02DD00000009";

    /** The row of the suspected device once the screen has (re)loaded, after previous. */
    private static View row(MainActivity main, UnauthorizedDevices previous)
    {
        AppHost.waitFor(() -> {
            UnauthorizedDevices u = NetScreens.find(main, UnauthorizedDevices.class);
            return u != null && u != previous && u.deviceList.getAdapter() != null;
        }, 15000);
        ListView lv = NetScreens.find(main, UnauthorizedDevices.class).deviceList;
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
        {
            if (SUSPECT.equals(((SuspectedDeviceItem) lv.getAdapter().getItem(i)).getMac()))
            {
                // A new row view is built for position i rather than looked up among the list's
                // visible children.
                return lv.getAdapter().getView(i, null, lv);
            }
        }
        throw new AssertionError("no row for " + SUSPECT);
    }

    /** A suspected device is blocked with two taps (the first only arms), then unblocked. */
    @Test
    public void blocksAndUnblocksASuspectedDevice()
    {
        MainActivity main = AppHost.openMain();
        UnauthorizedDevices screen = NetScreens.open(main, R.id.wifi_attempt_layout, UnauthorizedDevices.class);
        Button action = row(main, null).findViewById(R.id.button_action);
        assertEquals(main.getString(R.string.words_block), action.getText().toString());
        action.performClick();
        assertEquals(main.getString(R.string.words_delete), action.getText().toString());
        assertTrue(AppHost.loaded(10000));
        // Loading was waited out above and the MAC is still absent: the arming click alone blocks
        // nothing.
        assertFalse(NetScreens.table("blackList").containsKey(SUSPECT));
        action.performClick();
        assertTrue(AppHost.waitFor(() -> NetScreens.table("blackList").containsKey(SUSPECT), 15000));

        action = row(main, screen).findViewById(R.id.button_action);
        assertEquals(main.getString(R.string.words_unblock), action.getText().toString());
        // The reloaded screen is captured now, so the last row() call waits for the instance that
        // appears after unblocking instead of accepting this one.
        screen = NetScreens.find(main, UnauthorizedDevices.class);
        action.performClick();
        action.performClick();
        assertTrue(AppHost.waitFor(() -> !NetScreens.table("blackList").containsKey(SUSPECT), 15000));
        assertEquals(main.getString(R.string.words_block), ((Button) row(main, screen).findViewById(R.id.button_action)).getText().toString());
    }
}
