/*
 * Prepares and drives a start of the app for Robolectric tests: one StandInServer per JVM, reset
 * before each start, the app's preferences pointed at its ports, and a Wi-Fi DHCP gateway at
 * 127.0.0.1. logIn calls prepare, runs LoginActivity and waits for its outcome; openMain builds on
 * logIn. Because the server answers on other threads, every wait goes through waitFor, which keeps
 * idling the main looper so those answers are handled. settled and isSettled judge the login
 * screen by its latest dialog.
 */
package com.alrarex.myhomewifi.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alrarex.myhomewifi.LoginActivity;
import com.alrarex.myhomewifi.MainActivity;
import com.alrarex.myhomewifi.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * The Robolectric host's part of a start: the stand-in server on this machine, the app's own
 * settings pointed at it (the server and version settings a person would set), and a Wi-Fi
 * whose DHCP gateway is this machine, as the phone would be on the gateway's LAN.
 */
public final class AppHost
{
    private static StandInServer server;

    private AppHost()
    {
    }

    /**
     * Starts the server on first use and keeps it for all later tests; synchronized, so two
     * callers cannot start two servers. Port 0 is passed, and the ports in use are read back
     * through httpsPort and httpPort.
     */
    public static synchronized StandInServer server()
    {
        if (server == null)
        {
            try
            {
                server = StandInServer.start(0);
            }
            catch (Exception e)
            {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        return server;
    }

    /** Each start begins from the stand-in's seed state, with the app's settings pointed at it. */
    public static void prepare(Context context)
    {
        // Draining comes first, so late answers to an earlier test are handled before this start's
        // state is reset.
        drainEarlierStarts();
        StandInServer s = server();
        try
        {
            s.state().reset();
        }
        catch (java.io.IOException e)
        {
            throw new IllegalStateException(e);
        }
        // commit writes synchronously, so the settings are stored before any activity reads them;
        // the HTTPS port goes to the gateway setting and the HTTP port into the version file URL.
        context.getSharedPreferences("GATEWAY_PREFERENCES", Context.MODE_PRIVATE).edit()
            .putString("NETOPEN_SERVER", "127.0.0.1")
            .putString("NETOPEN_SERVER_PORT", String.valueOf(s.httpsPort()))
            .commit();
        context.getSharedPreferences("SETTING", Context.MODE_PRIVATE).edit()
            .putString("VERSION_SERVER", "http://127.0.0.1:" + s.httpPort() + "/version/android_version.txt")
            .commit();
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f; // 127.0.0.1, in the byte order DhcpInfo uses
        dhcp.ipAddress = 0x0100007f;
        // The app finds the gateway through WifiManager's DHCP info, and Robolectric's shadow
        // returns this one.
        shadowOf((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
    }

    /**
     * Starts the program as a person does (launcher screen, account and password, Log in) and
     * returns the screen that the login asks for next, or null when it stays on the login screen.
     */
    public static Intent logIn(String account, String password)
    {
        prepare(RuntimeEnvironment.getApplication());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The launcher screen's own startup requests must have answered before typing, or their
        // dialog could be taken for the login's.
        settled(login);
        // Cleared after settling, so that only toasts caused by the click below count.
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.input_name)).setText(account);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // a refusal is a toast once the login's own request has answered (its progress dialog
        // closed); a toast meanwhile is an earlier start's late answer
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null
            || ShadowToast.getTextOfLatestToast() != null && isSettled(login), 15000);
        // getNextStartedActivity also removes the intent from the shadow's queue; it is null when
        // a refusal toast ended the wait or time ran out.
        return shadowOf(login).getNextStartedActivity();
    }

    /**
     * Waits until the launcher screen's start has settled: the SDK's init and session check have
     * answered (their progress dialog shown and dismissed); a session of an earlier start may be
     * refused meanwhile.
     */
    public static void settled(Activity login)
    {
        waitFor(() -> isSettled(login), 15000);
    }

    public static boolean isSettled(Activity login)
    {
        // True only when the last dialog shown belongs to this activity and has closed; a dialog
        // from an earlier test's screen, or no dialog at all, gives false.
        return isOf(ShadowDialog.getLatestDialog(), login) && !ShadowDialog.getLatestDialog().isShowing();
    }

    private static boolean isOf(Dialog dialog, Activity activity)
    {
        // A dialog's context can be a wrapper around the activity, so the chain of base contexts
        // is followed until it leaves ContextWrapper; a null dialog starts the loop with null and
        // gives false.
        for (Context c = dialog == null ? null : dialog.getContext(); c instanceof ContextWrapper; c = ((ContextWrapper) c).getBaseContext())
        {
            if (c == activity)
            {
                return true;
            }
        }
        return false;
    }

    /** Logs in with the seeded administrator and opens the main screen, as the intro does. */
    public static MainActivity openMain()
    {
        // A null intent means the login screen stayed, and the latest toast says why.
        if (logIn("alice", "Passw0rd1") == null)
        {
            throw new IllegalStateException("login failed: " + ShadowToast.getTextOfLatestToast());
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the device tab shows the gateway's first answer
        waitFor(() -> main.findViewById(R.id.routerStatus) != null
            && ((TextView) main.findViewById(R.id.routerStatus)).length() > 0, 15000);
        return main;
    }

    /**
     * The SDK's answers to an earlier test's requests may still be on their way and would land in
     * this one; they are let in here, before this start, and what they do is no part of it.
     */
    private static void drainEarlierStarts()
    {
        // A fixed 1.5 s of wall time, idling every 20 ms so answers from other threads are handled
        // here.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end)
        {
            try
            {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            catch (RuntimeException | InterruptedException stale)
            {
                // a screen of the earlier test reacting to its late answer
            }
        }
        // Toasts raised by those late answers are dropped so they cannot pass for this start's.
        ShadowToast.reset();
    }

    /** Waits, as a person does, until the screen has loaded: none of its dialogs (a loading one) shows. */
    public static boolean loaded(long timeoutMs)
    {
        // noneMatch is true when no dialog was shown at all, so a screen that never showed one
        // counts as loaded at once.
        return waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing), timeoutMs);
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads). */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs)
    {
        // The deadline is wall-clock time because answers come on real threads; with a timeout of
        // 0 the loop is skipped and only the final check runs.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end)
        {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
            {
                return true;
            }
            try
            {
                Thread.sleep(20);
            }
            catch (InterruptedException e)
            {
                // Restores the interrupt flag for the caller and gives up with false.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // One last idle and check catch a condition that became true during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }
}
