/*
 * Stores and reads the app's persisted settings as static get/set pairs over two private
 * SharedPreferences files. The gateway file holds connection and account data: device id, server,
 * port, user id, password length and the login flag. The SETTING file holds app settings: the
 * save-login choice, the version server address and the tutorial flag. Each getter supplies its
 * own default when its key was never written, and every setter writes one key and then calls both
 * apply and commit on the same editor.
 */
package com.alrarex.utils;

import com.alrarex.myhomewifi.R;
import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {

    public static String getDeviceId(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("GATEWAY_PREFERENCES", Context.MODE_PRIVATE);
        // An empty string comes back until setDeviceId has stored a value, so callers can test for
        // emptiness to detect a missing id.
        return sharedPreferences.getString("DEVICE_ID", "");
    }

    public static void setDeviceId(Context context, String deviceId) {

        SharedPreferences.Editor editor = context.getSharedPreferences("GATEWAY_PREFERENCES", Context.MODE_PRIVATE).edit();
        editor.putString("DEVICE_ID", deviceId);
        // apply() updates the in-memory preferences at once, so a getter called right after this
        // returns the new value; commit() then runs synchronously on the calling thread.
        editor.apply();
        editor.commit();
    }

    public static String getServer(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("GATEWAY_PREFERENCES", Context.MODE_PRIVATE);
        // Callers get the built-in default host until setServer stores a value, which is returned
        // exactly as written, with no check that it is an IP or a host name.
        return sharedPreferences.getString("NETOPEN_SERVER", "gateway.example");
    }

    public static void setServer(Context context, String serverIp) {

        SharedPreferences.Editor editor = context.getSharedPreferences("GATEWAY_PREFERENCES", Context.MODE_PRIVATE).edit();
        editor.putString("NETOPEN_SERVER", serverIp);
        editor.apply();
        editor.commit();
    }

    public static String getServerPort(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("GATEWAY_PREFERENCES", Context.MODE_PRIVATE);
        // The port is kept as a string rather than an int, and its default comes from the
        // port_number string resource, so it follows the app's resource configuration.
        return sharedPreferences.getString("NETOPEN_SERVER_PORT", context.getResources().getString(R.string.port_number));
    }

    public static void setServerPort(Context context, String portNum) {

        SharedPreferences.Editor editor = context.getSharedPreferences("GATEWAY_PREFERENCES", Context.MODE_PRIVATE).edit();
        editor.putString("NETOPEN_SERVER_PORT", portNum);
        editor.apply();
        editor.commit();
    }

    public static String getUserId(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("GATEWAY_PREFERENCES", Context.MODE_PRIVATE);
        return sharedPreferences.getString("USER_ID", "");
    }

    public static void setUserId(Context context, String userId) {

        SharedPreferences.Editor editor = context.getSharedPreferences("GATEWAY_PREFERENCES", Context.MODE_PRIVATE).edit();
        editor.putString("USER_ID", userId);
        editor.apply();
        editor.commit();
    }

    public static int getPasswordLength(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("GATEWAY_PREFERENCES", Context.MODE_PRIVATE);
        // getInt would throw ClassCastException if the key held another type; putInt in
        // setPasswordLength keeps it an int, and 8 is returned while the key is unset.
        return sharedPreferences.getInt("PWD_LEN", 8);
    }

    public static void setPasswordLength(Context context, int passwordLength) {

        SharedPreferences.Editor editor = context.getSharedPreferences("GATEWAY_PREFERENCES", Context.MODE_PRIVATE).edit();
        editor.putInt("PWD_LEN", passwordLength);
        editor.apply();
        editor.commit();
    }

    public static void setLogin(Context context, boolean isLogin) {

        SharedPreferences.Editor editor = context.getSharedPreferences("GATEWAY_PREFERENCES", Context.MODE_PRIVATE).edit();
        // IS_LOGIN lives in the gateway file, while the save-login choice is kept separately in
        // the SETTING file.
        editor.putBoolean("IS_LOGIN", isLogin);
        editor.apply();
        editor.commit();
    }

    public static Boolean getSaveLogin(Context context) {

        // Save-login defaults to true, so a fresh install behaves as if the user had opted to save
        // the login.
        SharedPreferences sharedPreferences = context.getSharedPreferences("SETTING", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("SAVE_LOGIN", true);
    }

    public static void setSaveLogin(Context context, boolean saveLogin) {

        SharedPreferences.Editor editor = context.getSharedPreferences("SETTING", Context.MODE_PRIVATE).edit();
        editor.putBoolean("SAVE_LOGIN", saveLogin);
        editor.apply();
        editor.commit();
    }

    public static String getVersionServer(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("SETTING", Context.MODE_PRIVATE);
        // Returns the stored VERSION_SERVER string, or the built-in update address when the key is
        // unset.
        return sharedPreferences.getString("VERSION_SERVER", "http://update.example/version/android_version.txt");
    }

    public static Boolean isTutorialNeverShow(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("SETTING", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("TUTORIAL_NEVER_SHOW", false);
    }

    public static void setTutorialNeverShow(Context context, boolean setTutorialNeverShow) {

        SharedPreferences.Editor editor = context.getSharedPreferences("SETTING", Context.MODE_PRIVATE).edit();
        editor.putBoolean("TUTORIAL_NEVER_SHOW", setTutorialNeverShow);
        editor.apply();
        editor.commit();
    }
}
