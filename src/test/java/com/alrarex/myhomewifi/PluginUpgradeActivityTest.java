/*
 * Runs the plug-in upgrade screen that follows a login needing plug-ins. logInWithApps prepares
 * AppHost and sets the family's installed apps and the gateway's plug-in flags on the server. It
 * then logs in through LoginActivity and returns the intent for the next screen. upgrade builds
 * PluginUpgradeActivity from that intent and advances the main looper in small steps until the
 * dialog's action button shows. The tests then check the button's text, the files and server state
 * left behind, and where the button leads.
 */
package com.alrarex.myhomewifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alrarex.appIntro.AppIntroActivity;
import com.alrarex.myhomewifi.host.AppHost;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in's TLS server runs on the JDK's own provider
public class PluginUpgradeActivityTest
{
    /**
     * Set by each call to upgrade, so the tests read the next started activity from the newest
     * upgrade screen.
     */
    private PluginUpgradeActivity screen;

    /**
     * Logs alice in with the family's installed apps set to appIds and, if asked, a gateway that
     * takes channel plug-ins and needs them updated; returns the screen asked for next.
     */
    @SuppressWarnings("unchecked")
    private static Intent logInWithApps(boolean gatewayUpdate, String... appIds)
    {
        // Prepared inside the helper because one test logs in twice, and each login must start
        // from freshly prepared state.
        AppHost.prepare(RuntimeEnvironment.getApplication());
        // Every given app id is installed at version 0.9.0, in the order given.
        Map<String, Object> apps = new java.util.LinkedHashMap<>();
        for (String id : appIds)
        {
            apps.put(id, "0.9.0");
        }
        AppHost.server().state().family("F100001").put("apps", apps);
        Map<String, Object> gateway = AppHost.server().state().gateway("02AB12CD3401");
        ((Map<String, Object>) gateway.get("features")).put("SUPPORT_CHANNEL_PLUGIN", String.valueOf(gatewayUpdate));
        gateway.put("pluginNeedUpdate", gatewayUpdate);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Waits for the launcher's startup checks before typing; otherwise the click could land
        // mid-startup.
        AppHost.settled(login);
        ((EditText) login.findViewById(R.id.input_name)).setText("alice");
        ((EditText) login.findViewById(R.id.input_password)).setText("Passw0rd1");
        login.findViewById(R.id.btn_login).performClick();
        AppHost.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null, 10000);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Runs the upgrade screen until its dialog shows the final button; returns that button. */
    private Button upgrade(Intent next)
    {
        // Fails early if the login led anywhere but the upgrade screen.
        assertEquals(PluginUpgradeActivity.class.getName(), next.getComponent().getClassName());
        screen = Robolectric.buildActivity(PluginUpgradeActivity.class, next).setup().get();
        // The dialog the screen opens in setup. Its button is found once and polled below.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button button = dialog.findViewById(R.id.btnAction);
        // the person waits while the screen's clock runs on (the SDK asks the gateway every 10 s)
        AppHost.waitFor(() -> {
            // Each poll advances the main looper's clock by 100 ms. The screen's scheduled work,
            // including the SDK's gateway checks, only runs as this clock moves.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return button.getVisibility() == View.VISIBLE;
        }, 30000);
        // Prints the dialog's final text to the test output, to help read a failed run.
        System.out.println("upgrade dialog: " + ((TextView) dialog.findViewById(R.id.content)).getText());
        return button;
    }

    @Test
    public void anInstalledAppsPluginIsDownloadedAfterLogin()
    {
        Button button = upgrade(logInWithApps(false, "APP001"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.actionOK), button.getText().toString());
        // A downloaded plug-in is unpacked under the SDK's plug-in directory.
        assertTrue(new File(PluginManager.getPluginDir(), "com.example.smartlight/META-INF/app.xml").exists());
        button.performClick();
        assertEquals(AppIntroActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedDownloadOffersRetryAndTheNextLoginSucceeds()
    {
        // With APP002 the download fails, so the button offers retry, and retry leads back to
        // LoginActivity.
        Button button = upgrade(logInWithApps(false, "APP002"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.actionRetry), button.getText().toString());
        button.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // the second login, with a plug-in that downloads, must not carry the earlier failure
        button = upgrade(logInWithApps(false, "APP001"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.actionOK), button.getText().toString());
    }

    @Test
    public void theGatewaysPluginsAreUpdatedToTheEnd()
    {
        Button button = upgrade(logInWithApps(true));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.actionOK), button.getText().toString());
        // When the gateway's plug-ins are updated, the server's pluginNeedUpdate flag ends as
        // false.
        assertEquals(Boolean.FALSE, AppHost.server().state().gateway("02AB12CD3401").get("pluginNeedUpdate"));
    }
}
