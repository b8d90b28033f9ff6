/*
 * Checks the language screen end to end. The current language is ticked and its row disabled, and
 * picking another asks for confirmation. Cancel leaves the saved language unchanged, while OK
 * saves it and restarts MainActivity. A freshly built MainActivity then carries the new locale and
 * Chinese labels, which shows the choice is read at start and not just held by the old activity.
 */
package com.alrarex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alrarex.myhomewifi.MainActivity;
import com.alrarex.myhomewifi.R;
import com.alrarex.myhomewifi.host.AppHost;
import com.alrarex.myhomewifi.network.NetScreens;
import com.alrarex.myhomewifi.network.NetworkMain;
import com.alrarex.utils.ResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest
{
    @Test
    public void chineseIsChosenAfterConfirmingAndKeptForTheNextStart()
    {
        MainActivity main = AppHost.openMain();
        Language language = AccountScreens.openRow(main, R.id.layout_language, Language.class);
        assertEquals(View.VISIBLE, language.tickEnglish.getVisibility());
        // The current language's row is disabled so it cannot be picked again.
        assertFalse(language.layoutEnglish.isEnabled());

        language.layoutChinese.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        // After cancel the saved language, read through ResourceUtils and not from the screen, is
        // still English.
        assertEquals("en", ResourceUtils.getLanguage(main));
        language.layoutChinese.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Confirming relaunches MainActivity and finishes the current one, so the new locale
        // applies from a clean start.
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());

        // A new activity is built, not the old one reused, to prove the choice was saved.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("zh", next.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // the labels written into the layouts follow too: the dashboard's entries, the hub's rows,
        // the confirm dialog's buttons
        NetworkMain net = NetScreens.openNetworkMain(next);
        assertEquals("Wi-Fi 設定", ((TextView) net.requireView().findViewById(R.id.wifi_setup_layout_text)).getText().toString());
        Account hub = AccountScreens.openAccount(next, true);
        assertEquals("登出", ((TextView) hub.requireView().findViewById(R.id.btn_logout)).getText().toString());
        hub.requireView().findViewById(R.id.layout_language).performClick();
        Language again = AccountScreens.waitShown(next, Language.class);
        assertEquals("語言", again.headerTitle.getText().toString());
        assertEquals(View.VISIBLE, again.tickChinese.getVisibility());
        assertEquals(View.GONE, again.tickEnglish.getVisibility());
        // Chinese is now the current language: its tick is shown, English's hidden, and the
        // Chinese row disabled.
        assertFalse(again.layoutChinese.isEnabled());
        // Clicking English only opens the confirm dialog; the test reads its button labels and
        // never confirms.
        again.layoutEnglish.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("確定", ((TextView) d.findViewById(R.id.btn_ok)).getText().toString());
        assertEquals("取消", ((TextView) d.findViewById(R.id.btn_cancel)).getText().toString());
    }
}
