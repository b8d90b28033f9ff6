/*
 * Builds the packet that looks up a gateway by one identifier, alongside the stored token and
 * client id.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import app.device.Logger;
import app.device.SharedPrefs;
import app.device.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class FindWrapper {

    private static final String logTag = FindWrapper.class.getName();

    private FindWrapper() {
    }

    /**
     * Only the first non-blank identifier is sent, in the order mac, gponSn, then account under
     * pppoeAccount. For example, with mac blank and both others set, only gponSn is included. If
     * all three are blank, the packet holds just token and clientId.
     */
    public static JSONObject createFindPacket(String mac, String gponSn, String account) {
        final JSONObject json = new JSONObject();
        try {
            json.put("token", SharedPrefs.getCommonString("token"));
            json.put("clientId", SharedPrefs.getCommonString("clientId"));
            if (!StringUtils.isBlank(mac)) {
                json.put("mac", mac);
            } else if (!StringUtils.isBlank(gponSn)) {
                json.put("gponSn", gponSn);
            } else if (!StringUtils.isBlank(account)) {
                json.put("pppoeAccount", account);
            }
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "", e);
        }
        return json;
    }

}
