/*
 * Builds packets for the gateway's data-storage service and for a camera password command.
 * getReqPack makes a small request object holding deviceId and symbolicName. getOperateData takes
 * such an object, uses its deviceId as the gateway MAC for the base packet, and wraps a
 * DataService command chosen by OperationType under Parameter, encoded by
 * Base64Util.encodeIfEnabled. Both kinds of packet call SetPlug-inParameterValues on a smarthome
 * kernel plugin.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import app.sdk.SdkConfig;
import app.jsbridge.model.OperationType;
import app.device.Base64Util;
import app.device.DeviceUtils;
import app.device.Logger;
import app.device.SharedPrefs;
import app.device.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class DataWrapper {
    private static final String TAG = DataWrapper.class.getName();

    /**
     * Maps each supported operation to its command name. It is filled once in the static block and
     * only read after that.
     */
    private static final Map<OperationType, String> COMMAND_NAMES = new HashMap<>();

    static {
        COMMAND_NAMES.put(OperationType.PUT, "DataService.put");
        COMMAND_NAMES.put(OperationType.REMOVE, "DataService.remove");
        COMMAND_NAMES.put(OperationType.CLEAR, "DataService.clear");
        COMMAND_NAMES.put(OperationType.LIST, "DataService.list");
    }

    private DataWrapper() {
    }

    private static JSONObject createBasePacket(String mac) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("clientId", SharedPrefs.getCommonString("clientId"));
            jsonObject.put("token", SharedPrefs.getCommonString("token"));
            jsonObject.put("MAC", mac);

            String familyId = SdkConfig.getInstance().getSettings().getFamilyIdByMac(mac);
            // familyID is looked up for the given MAC and sent as "" when none is found.
            jsonObject.put("familyID", StringUtils.isBlank(familyId) ? "" : familyId);
            jsonObject.put("RpcMethod", "SetPlug-inParameterValues");
            jsonObject.put("Plugin_Name", "com.huawei.smarthome.kernel");
        } catch (JSONException e) {
            Logger.errorWithThrowable(TAG, "JSONException", e);
        }
        return jsonObject;
    }

    public static JSONObject getOperateData(OperationType operationType, JSONObject json) {
        // The input needs deviceId and symbolicName and may also carry key and data. A missing
        // deviceId gives an empty MAC.
        String mac = json.optString("deviceId");
        JSONObject jsonObject = createBasePacket(mac);
        try {
            JSONObject jsonPar = new JSONObject();
            jsonPar.put("SequenceId", DeviceUtils.randomHexString());
            // An operation missing from COMMAND_NAMES maps to null, and org.json's put with a null
            // value removes the key, so CmdType is then left out.
            jsonPar.put("CmdType", COMMAND_NAMES.get(operationType));
            jsonPar.put("symbolicName", json.optString("symbolicName"));
            // optString with a null fallback returns null for a missing field, so key and data are
            // left out entirely rather than sent as empty strings.
            jsonPar.put("key", json.optString("key", null));
            jsonPar.put("data", json.optString("data", null));

            // base64
            jsonObject.put("Parameter", Base64Util.encodeIfEnabled(jsonPar.toString()));
        } catch (JSONException e) {
            Logger.errorWithThrowable(TAG, "JSONException", e);
        }
        return jsonObject;
    }

    public static JSONObject getReqPack(String symbolicName, String deviceId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("symbolicName", symbolicName);
        } catch (JSONException e) {
            Logger.errorWithThrowable(TAG, "JSONException", e);
        }
        return jsonObject;
    }

    /**
     * Unlike the other packets, MAC and familyID come from values stored in SharedPrefs rather
     * than from deviceId. The deviceId is sent only as uuid inside the encoded parameter.
     */
    public static JSONObject setDevicePasswordData(String deviceId, String password){

        JSONObject postpaidAuthURLPacket = new JSONObject();
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("SequenceId", DeviceUtils.randomHexString());
            jsonObject.put("CmdType", "webcamDeviceService.savePassword");
            jsonObject.put("password", password);
            jsonObject.put("uuid", deviceId);

            postpaidAuthURLPacket.put("token", SharedPrefs.getCommonString("token"));
            postpaidAuthURLPacket.put("MAC", SharedPrefs.getCommonString("mac"));
            postpaidAuthURLPacket.put("familyID", SharedPrefs.getCommonString("familyID"));
            postpaidAuthURLPacket.put("clientId", SharedPrefs.getCommonString("clientId"));
            postpaidAuthURLPacket.put("RpcMethod", "SetPlug-inParameterValues");
            postpaidAuthURLPacket.put("Plugin_Name", "com.huawei.smarthome.kernel.driver");
            postpaidAuthURLPacket.put("Parameter", Base64Util.encodeIfEnabled(jsonObject.toString()));
        }catch (JSONException e) {
            Logger.errorWithThrowable(TAG, "JSONException", e);
        }
        return postpaidAuthURLPacket;
    }

}
