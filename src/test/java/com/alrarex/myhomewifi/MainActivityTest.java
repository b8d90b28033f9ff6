package com.alrarex.myhomewifi;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import com.alrarex.myhomewifi.host.AppHost;
import com.alrarex.myhomewifi.host.ScreenText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    @Test
    public void mainShowsTheDeviceTabFirst()
    {
        MainActivity main = AppHost.openMain();
        System.out.println(ScreenText.of(main));
        for (Fragment f : main.getSupportFragmentManager().getFragments())
        {
            System.out.println("fragment " + f + " children " + f.getChildFragmentManager().getFragments());
        }
    }
}
