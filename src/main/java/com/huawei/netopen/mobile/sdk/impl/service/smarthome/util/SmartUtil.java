/*
 * Reads smart-home device JSON in two ways. getDongleMountSize counts online devices under a given
 * parent node, skipping any device whose zigbeeHub or zwaveHub entry has type "external".
 * getSnartDevSignal turns a signal state word into a fixed signal strength string. Neither method
 * reads the constructor flags or the QUERY constants.
 */
package com.huawei.netopen.mobile.sdk.impl.service.smarthome.util;

import android.text.TextUtils;

import app.device.JsonUtils;
import app.device.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmartUtil {
    private static final String logTag = SmartUtil.class.getName();
    private boolean includeExternalHubs;
    private boolean includeAll;
    public static final String DONGLE_ZWAVEHUB = "zwaveHub";
    public static final String DONGLE_ZIGBEEHUB = "zigbeeHub";
    public static final int QUERYALL = 0;
    public static final int QUERYDONGLEMOUNT = 1;
    public static final int QUERYDONGLE = 2;
    public static final int QUERYOTHER = 3;
    private boolean started = false;

    public SmartUtil(boolean includeExternalHubs, boolean includeAll) {
        this.includeExternalHubs = includeExternalHubs;
        this.includeAll = includeAll;
    }

    public SmartUtil(boolean includeExternalHubs) {
        this.includeExternalHubs = includeExternalHubs;
    }

    public SmartUtil() {
    }

    /**
     * Returns 0 for a null or empty uaid. Otherwise an entry counts only if its basic object is
     * non-empty, no hub entry is typed external, basic.parentNode equals uaid and status is
     * online. For example, three children of uaid with one offline give 2.
     */
    public int getDongleMountSize(JSONArray devList, String uaid) {
        int count = 0;
        if (TextUtils.isEmpty(uaid)) {
            return count;
        } else {
            for (int i = 0; i < devList.length(); ++i) {
                // Starts as an empty object so that, if getJSONObject throws, the loop goes on
                // with this object instead of stopping.
                JSONObject deviceObj = new JSONObject();

                try {
                    deviceObj = devList.getJSONObject(i);
                } catch (JSONException e) {
                    Logger.debug(logTag, "json err get dev list ");
                }

                JSONObject basicObj = JsonUtils.getJsonObject(deviceObj, "basic");
                // A device with an external hub entry is skipped even when it is online under
                // uaid.
                if (basicObj.length() != 0 && (!deviceObj.has("zigbeeHub") || !"external".equals(JsonUtils.getString(JsonUtils.getJsonObject(deviceObj, "zigbeeHub"), "type"))) && (!deviceObj.has("zwaveHub") || !"external".equals(JsonUtils.getString(JsonUtils.getJsonObject(deviceObj, "zwaveHub"), "type")))) {
                    String pnode = JsonUtils.getString(basicObj, "parentNode");
                    if (!TextUtils.isEmpty(pnode)) {
                        boolean onLine = "online".equals(JsonUtils.getString(basicObj, "status"));
                        if (pnode.equals(uaid) && onLine) {
                            ++count;
                        }
                    }
                }
            }

            return count;
        }
    }

    /**
     * Maps signalSensor.signalState as weak to -80, normal to -70 and good to -60; any other value
     * gives 0.
     */
    public String getSnartDevSignal(JSONObject jo) {
        JSONObject signalSensorState = JsonUtils.getJsonObject(jo, "signalSensor");
        String signalState = JsonUtils.getString(signalSensorState, "signalState");
        return signalState.equals("weak") ? "-80" : (signalState.equals("normal") ? "-70" : (signalState.equals("good") ? "-60" : "0"));
    }
}
