/*
 * Reads and writes Android SharedPreferences through the context held by SdkConfig, either in a
 * named file or in the file "common". Readers return false, 0 or an empty string when no context
 * is set, while writers use the context directly and commit synchronously. In "common", the keys
 * token, local_token, LOCAL_USER_PWD and LOGIN_BEAN are AES-encrypted by putCommonString and
 * decrypted by getCommonString with the same key literal, so values under those keys are meant to
 * be written and read through that pair.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;

import app.sdk.SdkConfig;

public final class SharedPrefs {

    public static boolean getBoolean(String name, String key) {
        if (SdkConfig.getInstance().getContext() == null) {
            return false;
        }
        return SdkConfig.getInstance().getContext().getSharedPreferences(name, 0).getBoolean(key, false);
    }

    public static boolean getCommonBoolean(String key, boolean defValue) {
        if (SdkConfig.getInstance().getContext() == null) {
            // With no context the caller's defValue is ignored and false is returned, not the
            // default.
            return false;
        }
        return SdkConfig.getInstance().getContext().getSharedPreferences("common", 0).getBoolean(key, defValue);
    }

    public static int getCommonInt(String key, int defValue) {
        if (SdkConfig.getInstance().getContext() == null) {
            return 0;
        }
        return SdkConfig.getInstance().getContext().getSharedPreferences("common", 0).getInt(key, defValue);
    }


    public static String getCommonString(String key) {
        Context context = SdkConfig.getInstance().getContext();
        if (context == null) {
            return "";
        }
        String decrypted = null;

        String value = "";
        // sensitive keys are stored encrypted
        if (!"token".equals(key) && !"local_token".equals(key) && !"LOCAL_USER_PWD".equals(key) && !"LOGIN_BEAN".equals(key)) {
            value = SdkConfig.getInstance().getContext().getSharedPreferences("common", 0).getString(key, "");
            return value;
        } else {
            // An absent key skips decryption, and a null result from aesDecrypt also falls back to
            // the empty string.
            if (SdkConfig.getInstance().getContext().getSharedPreferences("common", 0).contains(key)) {
                decrypted = CryptoUtil.aesDecrypt(SdkConfig.getInstance().getContext().getSharedPreferences("common", 0).getString(key, ""), "YOUR_AES_KEY_16B");
            }

            if (decrypted != null) {
                value = decrypted;
            }

            return value;
        }
    }

    public static String getString(String name, String key) {
        if (SdkConfig.getInstance().getContext() == null) {
            return "";
        }
        return SdkConfig.getInstance().getContext().getSharedPreferences(name, 0).getString(key, "");
    }


    /**
     * Unlike the readers, the writers have no null-context check, and commit() writes to disk
     * before returning.
     */
    public static void removeCommon(String key) {
        SdkConfig.getInstance().getContext().getSharedPreferences("common", 0).edit().remove(key).commit();
    }

    public static void putBoolean(String name, String key, boolean value) {
        SdkConfig.getInstance().getContext().getSharedPreferences(name, 0).edit().putBoolean(key, value).commit();
    }

    public static void putCommonBoolean(String key, boolean value) {
        putBoolean("common", key, value);
    }

    public static void putCommonInt(String key, int value) {
        putInt("common", key, value);
    }

    public static void putInt(String name, String key, int value) {
        SdkConfig.getInstance().getContext().getSharedPreferences(name, 0).edit().putInt(key, value).commit();
    }


    public static void putCommonString(String key, String value){
        SharedPreferences.Editor editor;
        if (!"token".equals(key) && !"local_token".equals(key) && !"LOCAL_USER_PWD".equals(key) && !"LOGIN_BEAN".equals(key)) {
            editor = SdkConfig.getInstance().getContext().getSharedPreferences("common", 0).edit();
        } else {
            editor = SdkConfig.getInstance().getContext().getSharedPreferences("common", 0).edit();
            // Encrypted with the same key literal that getCommonString decrypts with; other keys
            // are stored as given.
            value = CryptoUtil.aesEncrypt(value, "YOUR_AES_KEY_16B");
        }

        editor.putString(key, value).commit();
    }

    public static void putString(String name, String key, String value) {
        SdkConfig.getInstance().getContext().getSharedPreferences(name, 0).edit().putString(key, value).commit();
    }

}
