/*
 * Drives the launcher login screen under Robolectric against the server that AppHost prepares. It
 * covers the version check, field validation, wrong passwords, session resume, trimming of
 * remembered accounts, the hidden server-port dialog and where a login leads (intro, gateway
 * binding or plug-in upgrade). Each test first edits the server's state or the app's preferences,
 * then calls start. start builds the activity and waits until it has launched a screen, shown a
 * prompt or settled; logIn types, clicks and waits in the same way. The activity field always
 * holds the latest start, so helpers and assertions act on that instance.
 */
package com.alrarex.myhomewifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import app.device.LoginBeanStore;

import com.alrarex.appIntro.AppIntroActivity;
import com.alrarex.myhomewifi.host.AppHost;
import com.alrarex.register.AccountRegisterActivityTest;
import com.alrarex.register.AccountRegisterTCActivity;
import com.alrarex.utils.AppPrefs;
import com.github.gfx.util.encrypt.EncryptedSharedPreferences;
import com.github.gfx.util.encrypt.Encryption;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest
{
    /**
     * The Robolectric application. AppPrefs and the shared preferences read here come from it, so
     * the tests see exactly what the activity stored.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Replaced by every call to start. In the session test three instances start in turn, and each
     * assertion reads the newest one.
     */
    private LoginActivity activity;

    @Before
    public void prepare()
    {
        // Runs before each test, so every test starts from AppHost's prepared server and
        // application state.
        AppHost.prepare(app);
    }

    /** Starts the launcher screen; the version check, SDK init and session check answer from the stand-in. */
    private LoginActivity start()
    {
        // setup() takes the activity through create, start and resume, so the launcher's startup
        // checks begin during this call.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The wait ends on the first of three outcomes: a launched screen, a prompt dialog or a
        // settled activity. The limit stops a check that never answers from hanging the test.
        AppHost.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null || dialog() != null
            || AppHost.isSettled(activity), 15000);
        return activity;
    }

    /** The dialog shown with a message or a field (not the loading one), or null. */
    private static Dialog dialog()
    {
        Dialog d = ShadowDialog.getLatestDialog();
        // The loading dialog has no okBtn, so requiring that view picks out only message and field
        // dialogs. A dismissed dialog counts as none.
        return d != null && d.isShowing() && d.findViewById(R.id.okBtn) != null ? d : null;
    }

    private Intent logIn(String account, String password)
    {
        ((EditText) activity.findViewById(R.id.input_name)).setText(account);
        ((EditText) activity.findViewById(R.id.input_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        // A refused login only shows a toast, and a toast from an earlier call may still be the
        // latest one. A toast therefore counts only once the activity has also settled, whereas a
        // launched screen or a dialog ends the wait at once.
        AppHost.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null
            || ShadowToast.getTextOfLatestToast() != null && AppHost.isSettled(activity) || dialog() != null, 15000);
        // getNextStartedActivity also consumes the intent. null means the screen stayed on login,
        // which the refusal tests assert.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Dialog d, int id)
    {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void logInWithAccountAndPasswordOpensTheIntro()
    {
        start();
        assertNull(dialog());
        Intent next = logIn("alice", "Passw0rd1");
        assertEquals(AppIntroActivity.class.getName(), next.getComponent().getClassName());
        // A successful login stores the family's gateway id as the device id.
        assertEquals("02AB12CD3401", AppPrefs.getDeviceId(app));
    }

    @Test
    public void familyInAnUnknownServiceStateLogsInAndItsLoginDataLoadsBack()
    {
        // Gives the family a service state the app does not know, before the launcher starts.
        AppHost.server().state().family("F100001").put("state", "suspended");
        start();
        assertEquals(AppIntroActivity.class.getName(), logIn("alice", "Passw0rd1").getComponent().getClassName());
        // The login still leads to the intro, and the family's state loaded back from
        // LoginBeanStore reads as null rather than the server's string.
        assertNull(LoginBeanStore.loadLoginBean().getFamilyMap().get("F100001").getState());
    }

    @Test
    public void registerShowsTheTermsWhoseCancelLeadsBackToLogin()
    {
        start().findViewById(R.id.btn_register).performClick();
        AccountRegisterTCActivity terms = AccountRegisterActivityTest.next(activity, AccountRegisterTCActivity.class);
        terms.findViewById(R.id.btnCancel).performClick();
        // Cancel on the terms screen starts LoginActivity again with the ACTION extra
        // NO_AUTO_LOGIN, which is read from the started activity's intent.
        assertEquals("NO_AUTO_LOGIN", AccountRegisterActivityTest.next(terms, LoginActivity.class).getIntent().getStringExtra("ACTION"));
    }

    @Test
    public void emptyAccountOrPasswordIsRefusedBeforeAnyRequest()
    {
        start();
        // An account of only spaces counts as empty. It is refused with the username toast, and no
        // screen starts.
        assertNull(logIn("  ", "Passw0rd1"));
        assertEquals(app.getString(R.string.err_msg_username), ShadowToast.getTextOfLatestToast());
        assertNull(logIn("alice", ""));
        assertEquals(app.getString(R.string.err_msg_password), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordStaysOnLogin()
    {
        start();
        assertNull(logIn("alice", "wrong-password1"));
        assertEquals("The account does not exist or the password is wrong.", ShadowToast.getTextOfLatestToast());
        // After a refused login the device id stays the empty string.
        assertEquals("", AppPrefs.getDeviceId(app));
    }

    @Test
    public void accountWithoutGatewayIsOfferedTheBinding()
    {
        ((List<?>) AppHost.server().state().family("F100001").get("members")).remove("kid01");
        // With the account removed from the family's members it has no gateway. The login then
        // stays on its screen and shows a prompt that cannot be cancelled and whose button opens
        // BindGatewayActivity.
        start();
        assertNull(logIn("kid01", "Passw0rd2"));
        Dialog d = dialog();
        assertEquals(app.getString(R.string.bindNow), text(d, R.id.okBtn));
        assertFalse(shadowOf(d).isCancelable());
        d.findViewById(R.id.okBtn).performClick();
        assertEquals(BindGatewayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerMinorVersionForcesTheUpdate()
    {
        // A server version that is newer in its minor number gives the forced-update text with no
        // cancel, and OK opens the market link for the package.
        AppHost.server().state().setAppVersion("1.1.0");
        start();
        Dialog d = dialog();
        assertEquals(app.getString(R.string.versionUpdate_description_major_minor), text(d, R.id.content));
        assertFalse(shadowOf(d).isCancelable());
        d.findViewById(R.id.okBtn).performClick();
        assertEquals("market://details?id=com.alrarex.myhomewifi", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void newerPatchVersionMayBeSkipped()
    {
        // A newer patch number alone gives the skippable text. Cancel lets startup go on, and a
        // login then reaches the intro.
        AppHost.server().state().setAppVersion("1.0.7");
        start();
        Dialog d = dialog();
        assertEquals(app.getString(R.string.versionUpdate_description_patch), text(d, R.id.content));
        d.findViewById(R.id.cancelBtn).performClick();
        // Waits for the startup that cancel resumes to finish before anything is typed.
        AppHost.settled(activity);
        assertEquals(AppIntroActivity.class.getName(), logIn("alice", "Passw0rd1").getComponent().getClassName());
    }

    @Test
    public void failedVersionFetchAsksToStartAgain()
    {
        // Points the stored version URL at a path the server does not serve, so the version fetch
        // fails. commit() writes synchronously, so the value is in place before start reads it.
        app.getSharedPreferences("SETTING", Context.MODE_PRIVATE).edit()
            .putString("VERSION_SERVER", "http://127.0.0.1:" + AppHost.server().httpPort() + "/no-such-file").commit();
        start();
        Dialog d = dialog();
        assertEquals(app.getString(R.string.versionRetrievalFailed), text(d, R.id.content));
        d.findViewById(R.id.okBtn).performClick();
        // OK on the failure dialog starts LoginActivity afresh.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void secondStartResumesTheSessionOnlyWhenRemembered()
    {
        start();
        // The first login stores the account and password that the next start fills in.
        logIn("alice", "Passw0rd1");
        // the same account and password come back, and the live session goes on without a click
        start();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("alice", ((EditText) activity.findViewById(R.id.input_name)).getText().toString());
        assertEquals("Passw0rd1", ((EditText) activity.findViewById(R.id.input_password)).getText().toString());
        assertEquals(AppIntroActivity.class.getName(), next.getComponent().getClassName());
        // unchecking "remember me" ends the session on the next start
        activity.findViewById(R.id.cb_remember_me).performClick();
        // This third start follows the unchecked remember-me box: nothing starts and the stored
        // user id is emptied.
        start();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", AppPrefs.getUserId(app));
    }

    @Test
    public void rememberedAccountsAreCappedAtMaxUsers()
    {
        // Wraps the app's UserList file with the default cipher, so the entries written here are
        // readable by the app and checkable after the trim.
        SharedPreferences users = new EncryptedSharedPreferences(Encryption.getDefaultCipher(),
            app.getSharedPreferences("UserList", Context.MODE_PRIVATE), app);
        SharedPreferences.Editor editor = users.edit();
        // Seven accounts, with the first key naming user7 as the one to show. The start fills
        // user7 into the name field and trims the list.
        for (int i = 1; i <= 7; i++)
        {
            editor.putString("user" + i, "");
        }
        editor.putString("first", "user7").commit();
        start();
        assertEquals("user7", ((EditText) activity.findViewById(R.id.input_name)).getText().toString());
        int max = app.getResources().getInteger(R.integer.max_users);
        // The raw file counts every key, so max_users accounts plus the key naming the first one
        // gives max + 1. user7 must be among the kept accounts.
        assertEquals(max + 1, app.getSharedPreferences("UserList", Context.MODE_PRIVATE).getAll().size());
        assertTrue(users.contains("user7"));
    }

    @Test
    public void longPressOnLogoWithConfigChangeSetsTheServer()
    {
        // Keeps the working port so it can be typed back into the dialog and make the later login
        // work.
        String port = AppPrefs.getServerPort(app);
        // A distinct stored port lets the dialog be checked for showing the stored value.
        AppPrefs.setServerPort(app, "1");
        start();
        // Without the configChange text in the name field, a long press on the logo opens nothing.
        activity.findViewById(R.id.img_login).performLongClick();
        assertNull(dialog());
        ((EditText) activity.findViewById(R.id.input_name)).setText(app.getString(R.string.configChange));
        activity.findViewById(R.id.img_login).performLongClick();
        Dialog d = dialog();
        assertEquals("1", text(d, R.id.et_serverPort));
        ((EditText) d.findViewById(R.id.et_serverPort)).setText(port);
        // OK stores the typed port. After the screen settles, a login through that port reaches
        // the intro.
        d.findViewById(R.id.okBtn).performClick();
        assertEquals(port, AppPrefs.getServerPort(app));
        AppHost.settled(activity);
        assertEquals(AppIntroActivity.class.getName(), logIn("alice", "Passw0rd1").getComponent().getClassName());
    }

    @Test
    public void nonNumericServerPortShowsUnknownErrorAndNoDialog()
    {
        // A port that is not a number ends startup with the ERROR_UNKNOWN toast, no dialog, and a
        // settled screen.
        AppPrefs.setServerPort(app, "abc");
        start();
        assertNull(dialog());
        assertTrue(AppHost.isSettled(activity));
        assertEquals(app.getString(R.string.ERROR_UNKNOWN), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void gatewayPluginsToInstallOpenTheUpgrade()
    {
        // a gateway that takes channel plug-ins and has some to install
        Map<String, Object> gateway = AppHost.server().state().gateway("02AB12CD3401");
        ((Map<String, Object>) gateway.get("features")).put("SUPPORT_CHANNEL_PLUGIN", "true");
        // Plug-in support plus a pending update sends the login to PluginUpgradeActivity instead
        // of the intro.
        gateway.put("pluginNeedUpdate", true);
        start();
        assertEquals(PluginUpgradeActivity.class.getName(), logIn("alice", "Passw0rd1").getComponent().getClassName());
    }
}
