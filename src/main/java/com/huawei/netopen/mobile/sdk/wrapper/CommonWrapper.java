/*
 * Builds request headers in layers. getBasicHead holds clientId and token from SharedPrefs,
 * getExJsonHead adds the gateway MAC, and getExTransAppHead adds the plugin name and RPC method.
 * getPack then attaches a parameter object under Parameter, encoded by Base64Util.encodeIfEnabled,
 * so callers chain these calls in that order and send the result.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import app.device.Base64Codec;
import app.device.Base64Util;
import app.device.Logger;
import app.device.SharedPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommonWrapper {

    private static final String TAG = CommonWrapper.class.getName();

    private CommonWrapper() {
    }

    public static JSONObject getBasicHead() {
        JSONObject json = new JSONObject();
        try {
            json.put("clientId", SharedPrefs.getCommonString("clientId"));
            json.put("token", SharedPrefs.getCommonString("token"));
        } catch (JSONException e) {
            Logger.errorWithThrowable(TAG,"JSONException", e);
        }
        return json;
    }


    public static JSONObject getExJsonHead(String mac) {
        // Each layer calls the layer below it and adds keys to the fresh object that call returns.
        JSONObject json = getBasicHead();
        try {
            json.put("MAC", mac);
        } catch (JSONException e) {
            Logger.errorWithThrowable(TAG,"JSONException", e);
        }
        return json;
    }

    public static JSONObject getExTransAppHead(String mac, String plugName, String method) {
        JSONObject json = getExJsonHead(mac);
        try {
            json.put("Plugin_Name", plugName);
            json.put("RpcMethod", method);
        } catch (JSONException e) {
            Logger.error(TAG, Base64Codec.toMessage(e));
        }
        return json;

    }

    /**
     * Changes json in place and returns it. When either argument is null, nothing is added and
     * json itself, possibly null, is returned.
     */
    public static JSONObject getPack(JSONObject json, JSONObject jsonPar) {
        if (jsonPar != null && json != null) {
            try {
                json.put("Parameter", Base64Util.encodeIfEnabled(jsonPar.toString()));
            } catch (JSONException e) {
                Logger.error(TAG, Base64Codec.toMessage(e));
            }
        }
        return json;
    }
}
