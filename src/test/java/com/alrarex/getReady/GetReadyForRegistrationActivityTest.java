/*
 * Checks the registration get-ready carousel reached from the login screen. It has three pages
 * that advance every five seconds and wrap around. The mark on the second tab changes to a new
 * image with each page. Back returns to the login screen with the ACTION extra set.
 */
package com.alrarex.getReady;

import static com.alrarex.register.AccountRegisterActivityTest.next;
import static com.alrarex.register.AccountRegisterActivityTest.toGetReady;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alrarex.myhomewifi.LoginActivity;
import com.alrarex.myhomewifi.R;
import com.alrarex.myhomewifi.host.AppHost;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GetReadyForRegistrationActivityTest
{
    @Test
    public void carouselTurnsItsPagesAndMarksEachOne()
    {
        // The host is prepared before the login screen is built, so the screen's first requests
        // are answered.
        AppHost.prepare(RuntimeEnvironment.getApplication());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppHost.settled(login);
        GetReadyForRegistrationActivity ready = toGetReady(login);
        ViewPager pager = ready.findViewById(R.id.custom_view_pager);
        TabLayout tabs = ready.findViewById(R.id.tab_layout);
        // Only the second tab's mark is watched; the resource its drawable was created from tells
        // which image is set.
        View mark = tabs.getTabAt(1).getCustomView().findViewById(R.id.imv);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(R.drawable.ic_payment_green, shadowOf(mark.getBackground()).getCreatedFromResId());

        // every 5 s the next page, and after the last the first again
        int[] marks = {R.drawable.ic_payment_gray, R.drawable.ic_payment_red, R.drawable.ic_payment_green};
        // Worked through: after 5 s page 1 with the gray mark, after 10 s page 2 with red, after
        // 15 s page 3 % 3 = 0 with green again, as at the start.
        for (int page = 1; page <= 3; page++)
        {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
            assertEquals(page % 3, pager.getCurrentItem());
            assertEquals(marks[page - 1], shadowOf(mark.getBackground()).getCreatedFromResId());
        }

        ready.onBackPressed();
        assertEquals("NO_AUTO_LOGIN", next(ready, LoginActivity.class).getIntent().getStringExtra("ACTION"));
    }
}
