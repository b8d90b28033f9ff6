/*
 * Tests the intro shown after login. It has four pages with one dot each, and selecting a dot
 * moves the pager. Skip opens MainActivity without setting the never-show flag. Never-show makes
 * every later start of the intro go straight to MainActivity and finish.
 */
package com.alrarex.appIntro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.alrarex.myhomewifi.MainActivity;
import com.alrarex.myhomewifi.R;
import com.alrarex.myhomewifi.host.AppHost;
import com.alrarex.utils.AppPrefs;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppIntroActivityTest
{
    /** The intro as the login opens it. */
    private static AppIntroActivity intro()
    {
        // The login's result intent is what opens the intro, so it becomes the start intent here.
        Intent fromLogin = AppHost.logIn("alice", "Passw0rd1");
        return Robolectric.buildActivity(AppIntroActivity.class, fromLogin).setup().get();
    }

    private static String next(AppIntroActivity intro)
    {
        // Fails with a NullPointerException if nothing was started, so callers rely on a screen
        // having been requested.
        return shadowOf(intro).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void fourPagesThenSkipOpensMain()
    {
        AppIntroActivity intro = intro();
        assertEquals(4, ((ViewPager) intro.findViewById(R.id.customViewPager)).getAdapter().getCount());
        TabLayout dots = intro.findViewById(R.id.tabLayout);
        assertEquals(4, dots.getTabCount());
        // Selecting the third dot, index 2, must move the pager to page 2, so dots and pages are
        // linked.
        dots.getTabAt(2).select();
        assertEquals(2, ((ViewPager) intro.findViewById(R.id.customViewPager)).getCurrentItem());
        intro.findViewById(R.id.btnSkip).performClick();
        assertEquals(MainActivity.class.getName(), next(intro));
        assertTrue(intro.isFinishing());
        assertFalse(AppPrefs.isTutorialNeverShow(intro));
    }

    @Test
    public void neverShowSkipsTheIntroOnLaterStarts()
    {
        AppIntroActivity intro = intro();
        intro.findViewById(R.id.btnNeverShow).performClick();
        assertEquals(MainActivity.class.getName(), next(intro));
        // Built with no intent, as a later start would be; the saved flag alone sends it on.
        AppIntroActivity again = Robolectric.buildActivity(AppIntroActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), next(again));
        assertTrue(again.isFinishing());
    }
}
