/*
 * Test helpers that act on the device tab the way a person would. openDashboard opens MainActivity
 * and waits for the dashboard's answer, and shown finds the screen on top of the device host. open
 * clicks a view and waits for the next screen, while text, list and rows read what is shown.
 * gateway hands out the server's live gateway tables, so a test can change them before it opens a
 * screen. Every helper that waits relies on AppHost.waitFor with a time limit.
 */
package com.alrarex.myhomewifi.device;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alrarex.myhomewifi.MainActivity;
import com.alrarex.myhomewifi.R;
import com.alrarex.myhomewifi.host.AppHost;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The device tab as a person meets it: the screen shown in its host, its lists and texts. */
public final class DeviceTab
{
    /**
     * The gateway id the device tests read and change on the server.
     */
    public static final String GATEWAY = "02AB12CD3401";

    private DeviceTab()
    {
    }

    /** Opens the program and waits until the dashboard shows the gateway's answer. */
    public static MainActivity openDashboard()
    {
        MainActivity main = AppHost.openMain();
        // Visible all_dev_cnt means the dashboard has drawn the gateway's answer, not just its
        // layout.
        AppHost.waitFor(() -> shown(main) instanceof DeviceMain
            && shown(main).requireView().findViewById(R.id.all_dev_cnt).getVisibility() == View.VISIBLE, 15000);
        return main;
    }

    /** The screen the device tab's host shows now. */
    public static Fragment shown(MainActivity main)
    {
        // Only the first DeviceFragmentHost is used. null comes back when there is no host or the
        // host has no child yet.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
        {
            if (f instanceof DeviceFragmentHost)
            {
                List<Fragment> c = f.getChildFragmentManager().getFragments();
                // The last fragment in the child manager is taken as the screen shown now.
                return c.isEmpty() ? null : c.get(c.size() - 1);
            }
        }
        return null;
    }

    /** Clicks a view of the shown screen and waits for the next screen of the given class. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T open(MainActivity main, int viewId, Class<T> next)
    {
        shown(main).requireView().findViewById(viewId).performClick();
        // The view must exist as well, so that text and requireView work on the screen returned.
        AppHost.waitFor(() -> next.isInstance(shown(main)) && shown(main).getView() != null, 15000);
        return (T) shown(main);
    }

    public static String text(Fragment screen, int viewId)
    {
        return ((TextView) screen.requireView().findViewById(viewId)).getText().toString();
    }

    public static ListView list(View v)
    {
        // Depth-first search; returns the first ListView found under v, or null.
        if (v instanceof ListView)
        {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
        {
            ListView l = list(((ViewGroup) v).getChildAt(i));
            if (l != null)
            {
                return l;
            }
        }
        return null;
    }

    /** The first text of each row of a list, in the order shown. */
    public static List<String> rows(ListView list)
    {
        List<String> out = new ArrayList<>();
        // getView with a null convertView builds a fresh row for each index rather than reading an
        // on-screen one. A list with no adapter gives an empty result.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
        {
            out.add(firstText(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    private static String firstText(View v)
    {
        // Skips empty and non-visible text views and searches children depth-first. null means the
        // row has no visible text.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getVisibility() == View.VISIBLE)
        {
            return ((TextView) v).getText().toString();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
        {
            String t = firstText(((ViewGroup) v).getChildAt(i));
            if (t != null)
            {
                return t;
            }
        }
        return null;
    }

    /** A table of the stand-in gateway's state (names, blackList, wans ...), live. */
    @SuppressWarnings("unchecked")
    public static <T> T gateway(String key)
    {
        // The live map, so changes a test makes are what the server answers afterwards. The
        // unchecked cast means a wrong T fails only where the caller uses the value.
        Map<String, Object> gw = AppHost.server().state().gateway(GATEWAY);
        return (T) gw.get(key);
    }
}
