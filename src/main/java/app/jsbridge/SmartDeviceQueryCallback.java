/*
 * Handles the smart-home device list: stores it in the bridge's cachedArray and persists its JSON
 * text through SmartHomeDeviceCache. It counts the devices that have a room name and are not
 * zigbeeHub or zwaveHub, and sends that count as smartDeviceCount. It always calls
 * continueDeviceQuery afterwards. On an SDK exception, cachedArray is first set to an empty array
 * and nothing is sent to the page.
 */
package app.jsbridge;

import app.device.JsonUtils;
import app.device.Logger;
import app.device.StringUtils;
import app.sdk.SmartHomeDeviceCache;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SmartDeviceQueryCallback implements Callback<JSONArray> {
  final JsBridge bridge;
  final String callbackName;
  final String callbackId;

  SmartDeviceQueryCallback(JsBridge bridge, String callbackName, String callbackId) {
    this.bridge = bridge;
    this.callbackName = callbackName;
    this.callbackId = callbackId;
  }

  @Override
  public final void handle(JSONArray devices) {
    bridge.cachedArray = devices;
    // A null answer skips persisting and the reply but still continues the query, leaving
    // cachedArray null.
    if (bridge.cachedArray != null) {
      SmartHomeDeviceCache.persistDevicesJson(bridge.cachedArray.toString());
      int validCount = 0;
      for (int i = 0; i < bridge.cachedArray.length(); i++) {
        JSONObject device = bridge.cachedArray.optJSONObject(i);
        // Elements that are not JSON objects are skipped and not counted.
        if (device == null) continue;
        JSONObject basic = JsonUtils.getJsonObject(device, "basic");
        String roomName = JsonUtils.getString(basic, "roomName");
        String productName = JsonUtils.getString(basic, "productName");
        // A hub named "ZigbeeHub" is skipped because the comparison ignores case. A light whose
        // roomName is blank is also left out of the count.
        if (!"zigbeeHub".equalsIgnoreCase(productName)
            && !"zwaveHub".equalsIgnoreCase(productName)
            && !StringUtils.isBlank(roomName)) {
          validCount++;
        }
      }
      JSONObject response = new JSONObject();
      try {
        response.put("smartDeviceCount", String.valueOf(validCount));
      } catch (JSONException e) {
        Logger.errorWithThrowable(bridge.logTag, "", e);
      }
      // The reply is sent even if putting the count failed, in which case it is an empty object.
      bridge.callJs(callbackName, callbackId, response.toString());
    }
    bridge.continueDeviceQuery(callbackName, callbackId);
  }

  @Override
  public final void exception(ActionException e) {
    Logger.errorWithThrowable(bridge.logTag, "", e);
    bridge.cachedArray = new JSONArray();
    bridge.continueDeviceQuery(callbackName, callbackId);
  }
}
