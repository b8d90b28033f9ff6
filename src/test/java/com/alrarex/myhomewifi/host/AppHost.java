package com.alrarex.myhomewifi.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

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

    public static void prepare(Context context)
    {
        StandInServer s = server();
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
        shadowOf((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads). */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs)
    {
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
                Thread.currentThread().interrupt();
                return false;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }
}
