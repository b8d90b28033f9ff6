/*
 * Builds the JSON request bodies for session operations: checking and querying login state,
 * logging in, logging out and initialising the SDK. Each method creates a new JSONObject, fills it
 * from its arguments and from values read through SharedPrefs.getCommonString (token, clientId,
 * telIMEI, account, ver), and returns it; no state is kept between calls. If a put throws
 * JSONException, the error is only logged and the object is returned with whichever keys were
 * already set, so callers never receive the exception.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import app.device.Logger;
import app.device.SharedPrefs;
import app.device.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * login parameter
 */
public final class LoginWrapper {
    /**
     * init
     */
    public static final int SDK_INIT = 1003;
    /**
     * isLogined
     */
    public static final int HWAUTH_IS_LOGINED = 1005;
    /**
     * logout
     */
    public static final int SDK_LOGOUT = 1006;
    /**
     * login
     */
    public static final int HWAUTH_LOGIN = 1007;
    /**
     * getCloudInfo
     */
    public static final int GET_CLOUD_INFO = 1008;
    private static final String LOG_TAG = LoginWrapper.class.getCanonicalName();

    /**
     * Private constructor keeps the class from being instantiated outside itself; it offers only
     * static constants and factory methods.
     */
    private LoginWrapper() {
    }

    /**
     * Create check Logined Packet.
     *
     * @param phoneMac phoneMac
     * @return Packet object.
     */
    public static JSONObject createCheckLoginedPacket(String phoneMac) {
        JSONObject packet = new JSONObject();
        try {
            // Session credentials are read from shared preferences, so a token and clientId stored
            // earlier are reused here; this packet differs from createIsLoginedPacket only by the
            // extra phoneMac key.
            packet.put("token", SharedPrefs.getCommonString("token"));
            packet.put("clientId", SharedPrefs.getCommonString("clientId"));
            packet.put("telIMEI", SharedPrefs.getCommonString("telIMEI"));
            // The version is the fixed literal 1.7.0 here and in the other check and init packets,
            // whereas createLoginPacket sends the stored ver value instead.
            packet.put("ver", "1.7.0");
            packet.put("phoneMac", phoneMac);
        } catch (JSONException e) {
            Logger.errorWithThrowable(LOG_TAG, "", e);
        }
        return packet;
    }

    /**
     * Create check isLogined Packet.
     *
     * @return Packet object.
     */
    public static JSONObject createIsLoginedPacket() {
        JSONObject packet = new JSONObject();
        try {
            packet.put("token", SharedPrefs.getCommonString("token"));
            packet.put("clientId", SharedPrefs.getCommonString("clientId"));
            packet.put("telIMEI", SharedPrefs.getCommonString("telIMEI"));
            packet.put("ver", "1.7.0");
        } catch (JSONException e) {
            Logger.errorWithThrowable(LOG_TAG, "", e);
        }
        return packet;
    }

    /**
     * Create login Packet.
     *
     * @param account  account
     * @param password password
     * @param phoneMac phoneMac
     * @return Packet object.
     */
    public static JSONObject createLoginPacket(String account, String password, String phoneMac) {
        JSONObject packet = new JSONObject();
        try {
            // Account and password are put exactly as the caller passes them, and no token or
            // clientId is included, unlike the check and logout packets.
            packet.put("account", account);
            packet.put("password", password);
            packet.put("telIMEI", SharedPrefs.getCommonString("telIMEI"));
            packet.put("ver", SharedPrefs.getCommonString("ver"));
            // phoneMac is added only when StringUtils.isBlank reports it non-empty; the other
            // login fields are always put.
            if (!StringUtils.isBlank(phoneMac)) {
                packet.put("phoneMac", phoneMac);
            }
        } catch (JSONException e) {
            Logger.errorWithThrowable(LOG_TAG, "", e);
        }
        return packet;
    }

    /**
     * Create logout Packet.
     *
     * @return Packet object.
     */
    public static JSONObject createLogoutPacket() {
        // Carries only the stored token and clientId, with no device, version or MAC fields.
        JSONObject packet = new JSONObject();
        try {
            packet.put("token", SharedPrefs.getCommonString("token"));
            packet.put("clientId", SharedPrefs.getCommonString("clientId"));
        } catch (JSONException e) {
            Logger.errorWithThrowable(LOG_TAG, "", e);
        }
        return packet;
    }

    /**
     * Create SDKInit Packet.
     *
     * @param authCode authCode
     * @param phoneMac phoneMac
     * @return Packet object.
     */
    public static JSONObject createSDKInitPacket(String authCode, String phoneMac) {
        JSONObject packet = new JSONObject();
        try {
            // The account is read from preferences rather than passed in, so it is whatever
            // account was last stored; authCode and phoneMac come from the caller.
            packet.put("account", SharedPrefs.getCommonString("account"));
            packet.put("telIMEI", SharedPrefs.getCommonString("telIMEI"));
            packet.put("ver", "1.7.0");
            packet.put("phoneMac", phoneMac);
            packet.put("authCode", authCode);
        } catch (JSONException e) {
            // Only a fixed message is logged here, without the exception object, unlike the other
            // builders in this class.
            Logger.error(LOG_TAG, "JSONException");
        }
        return packet;
    }
}
