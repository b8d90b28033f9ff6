/*
 * Robolectric tests that drive the Wi-Fi optimisation screen opened through NetScreens on the main
 * activity, wait for its analysis, then check the band tips, the optimise button and the result
 * dialog. Tests that change the backend do it through NetScreens.table before the screen opens, so
 * the analysis reads the changed values. Every wait works the same way: it advances the main
 * looper and draws the loading GIF, then checks a condition, for up to 15000 ms.
 */
package com.alrarex.myhomewifi.network.analyzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alrarex.myhomewifi.MainActivity;
import com.alrarex.myhomewifi.R;
import com.alrarex.myhomewifi.host.AppHost;
import com.alrarex.myhomewifi.network.NetScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WiFiOptimizationTest
{
    /** What the display does meanwhile: time passes and the loading GIF is drawn. */
    private static void frame(WiFiOptimization opt, long ms)
    {
        // Under Robolectric the main looper runs nothing by itself; idling it for ms runs the
        // callbacks and delayed messages that fall due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        // Drawing the loading drawable onto a throwaway 24x24 bitmap gives it the draw pass a
        // visible screen would give it between frames.
        opt.gifLoading.getDrawable().draw(new Canvas(Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888)));
    }

    private static WiFiOptimization analysed(MainActivity main)
    {
        WiFiOptimization opt = NetScreens.open(main, R.id.wifi_interference_layout, WiFiOptimization.class);
        // Each poll advances 200 ms; analysis counts as finished once contentLayout becomes
        // visible.
        AppHost.waitFor(() -> {
            frame(opt, 200);
            return opt.contentLayout.getVisibility() == View.VISIBLE;
        }, 15000);
        return opt;
    }

    /** Both bands are analysed, then the whole network's channels are optimised. */
    @Test
    public void analysesAndOptimisesTheChannels()
    {
        MainActivity main = AppHost.openMain();
        WiFiOptimization opt = analysed(main);
        assertEquals("Home-2G", opt.tvSsid24.getText().toString());
        assertEquals(main.getString(R.string.wifi_opt_tip24_fair), opt.tv_tips24.getText().toString());
        assertEquals(main.getString(R.string.wifi_opt_tip5_good), opt.tv_tips5.getText().toString());
        assertTrue(opt.btnOptimize.isEnabled());

        opt.btnOptimize.performClick();
        // Each poll advances 1000 ms and ends once the latest dialog holds a content view, which
        // is the result dialog the next lines read.
        AppHost.waitFor(() -> {
            frame(opt, 1000);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.content) != null;
        }, 15000);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.wifi_opt_result_both_good), ((TextView) result.findViewById(R.id.content)).getText().toString());
        // Optimisation re-evaluates the 2.4 GHz tip, so the fair tip from before the click becomes
        // excellent.
        assertEquals(main.getString(R.string.wifi_opt_tip24_excellent), opt.tv_tips24.getText().toString());
        assertEquals(String.format(main.getString(R.string.wifi_opt_channel_5), "44"), opt.tvSsidInfo5.getText().toString());
        // The chosen channels are checked in the backend tables as well as on screen. Table "5"
        // matches the 5 GHz channel 44 shown on screen. The value is read as Number so the check
        // holds whatever integer type the table stores.
        assertEquals(11L, ((Number) NetScreens.table("wifi", "1").get("Channel")).longValue());
        assertEquals(44L, ((Number) NetScreens.table("wifi", "5").get("Channel")).longValue());
        // OK must close the dialog, not only hide its content.
        result.findViewById(R.id.btn_ok).performClick();
        assertFalse(result.isShowing());
    }

    /** A good 2.4 GHz band beside a busy 5 GHz one gets the result that names both. */
    @Test
    public void namesAGoodBandBesideAPoorOne()
    {
        MainActivity main = AppHost.openMain();
        // Holding the state's monitor keeps these edits from interleaving with any code that
        // synchronizes on the same object.
        synchronized (AppHost.server().state())
        {
            // Every 2.4 GHz channel gets busy 30 and every 5 GHz channel busy 80. With that, no
            // channel choice leaves 5 GHz good, so the only expected result names 2.4 good and 5
            // poor.
            NetScreens.table("channelTraffic", "2.4G").replaceAll((channel, busy) -> 30);
            NetScreens.table("channelTraffic", "5G").replaceAll((channel, busy) -> 80);
        }
        WiFiOptimization opt = analysed(main);
        opt.btnOptimize.performClick();
        AppHost.waitFor(() -> {
            frame(opt, 1000);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.content) != null;
        }, 15000);
        assertEquals(main.getString(R.string.wifi_opt_result_24_good_5_poor),
            ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
    }

    /** With both bands off there is nothing to optimise: the button is disabled. */
    @Test
    public void refusesToOptimiseWhenBothBandsAreOff()
    {
        MainActivity main = AppHost.openMain();
        synchronized (AppHost.server().state())
        {
            // Enable "0" turns off both radios before the screen reads them.
            NetScreens.table("wifi", "1").put("Enable", "0");
            NetScreens.table("wifi", "5").put("Enable", "0");
        }
        // analysed still returns here because the content layout becomes visible even with both
        // bands off.
        WiFiOptimization opt = analysed(main);
        assertFalse(opt.btnOptimize.isEnabled());
        assertEquals(main.getString(R.string.wifi_opt_tip24_unavailable), opt.tv_tips24.getText().toString());
    }
}
