/*
 * Helpers for tests of MainActivity's network tab. openNetworkMain switches the main pager to page
 * 1 and waits for NetworkMain. open and await click an entry and wait for its screen, and page
 * finds a band's page by its "wifi" argument. Fragments are found by depth-first searches through
 * each added fragment's child manager, so nested pagers are covered. gateway and table read the
 * seeded gateway's state from the server while holding its lock.
 */
package com.alrarex.myhomewifi.network;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alrarex.myhomewifi.MainActivity;
import com.alrarex.myhomewifi.R;
import com.alrarex.myhomewifi.host.AppHost;

import java.util.Map;

/** Reaching the network tab's screens as a person does: log in, the network tab, an entry. */
public final class NetScreens
{
    private NetScreens()
    {
    }

    /** Logs in, selects the network tab and returns its dashboard. */
    public static NetworkMain openNetworkMain(MainActivity main)
    {
        ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Page 1 of the main pager is the network tab; its fragment may be created after
        // setCurrentItem, so the helper waits for it.
        AppHost.waitFor(() -> find(main, NetworkMain.class) != null, 15000);
        return find(main, NetworkMain.class);
    }

    /** Clicks an entry of the dashboard (a view id) and waits for the screen it opens. */
    public static <T extends Fragment> T open(MainActivity main, int entry, Class<T> screen)
    {
        NetworkMain net = openNetworkMain(main);
        // The entry is looked up in NetworkMain's own view; await returns null if the screen has
        // not appeared within 15 s.
        net.getView().findViewById(entry).performClick();
        return await(main, screen);
    }

    public static <T extends Fragment> T await(MainActivity main, Class<T> screen)
    {
        // The screen must be found and must have its view, so callers can use getView at once.
        AppHost.waitFor(() -> find(main, screen) != null && find(main, screen).getView() != null, 15000);
        return find(main, screen);
    }

    /** The page of a band pager whose "wifi" argument is that band (wifi24, wifi5, guest24, guest5). */
    public static <T extends Fragment> T page(MainActivity main, Class<T> screen, String wifi)
    {
        AppHost.waitFor(() -> page(main.getSupportFragmentManager(), screen, wifi) != null, 15000);
        return page(main.getSupportFragmentManager(), screen, wifi);
    }

    private static <T extends Fragment> T page(FragmentManager fm, Class<T> screen, String wifi)
    {
        for (Fragment f : fm.getFragments())
        {
            // Only a page of that class with a view is asked for its arguments; a missing "wifi"
            // string gives no match, since equals is called on the requested band.
            if (screen.isInstance(f) && f.getView() != null && wifi.equals(f.requireArguments().getString("wifi")))
            {
                return screen.cast(f);
            }
            // Only added fragments are searched further down.
            T inner = f.isAdded() ? page(f.getChildFragmentManager(), screen, wifi) : null;
            if (inner != null)
            {
                return inner;
            }
        }
        return null;
    }

    /** Waits until the dialog shown last (the loading one after a request) has closed. */
    public static void settle()
    {
        // Also true when no dialog was ever shown.
        AppHost.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() == null
            || !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(), 15000);
    }

    /** Clicks a button of the dialog shown last. */
    public static void clickInDialog(int id)
    {
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** The shown fragment of that class, anywhere under the activity. */
    public static <T extends Fragment> T find(MainActivity main, Class<T> screen)
    {
        return find(main.getSupportFragmentManager(), screen);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> screen)
    {
        for (Fragment f : fm.getFragments())
        {
            // Unlike page, a found fragment need not have its view yet; each parent is checked
            // before its children.
            if (screen.isInstance(f) && f.isAdded())
            {
                return screen.cast(f);
            }
            if (f.isAdded())
            {
                T inner = find(f.getChildFragmentManager(), screen);
                if (inner != null)
                {
                    return inner;
                }
            }
        }
        return null;
    }

    /** The seeded administrator's gateway in the stand-in's state. */
    public static Map<String, Object> gateway()
    {
        // The key of the seeded administrator's gateway in the server's state.
        return AppHost.server().state().gateway("02AB12CD3401");
    }

    /** A table of that gateway's state ("wifi", "guest", "templates" ...), or one entry of it. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> table(String... path)
    {
        // The stand-in holds its state's lock while it runs a command: taking it here waits for
        // a command under way, so what is read next is its whole outcome.
        synchronized (AppHost.server().state())
        {
            Map<String, Object> m = gateway();
            for (String key : path)
            {
                // Each key goes one table deeper; with no keys the whole gateway map is returned.
                m = (Map<String, Object>) m.get(key);
            }
            return m;
        }
    }
}
