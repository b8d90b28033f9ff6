/*
 * Handles the answer of a network device query by parsing the AttachDevInfo text into the bridge's
 * cachedDevices and counting the enabled entries. It sends the page netDeviceCount with
 * networkStatus "connect", then calls continueDeviceQuery with the same callback name and id. On
 * an SDK exception, the page gets only networkStatus "disconnect" and continueDeviceQuery is not
 * called.
 */
package app.jsbridge;

import app.device.DeviceEntryParser;
import app.device.Logger;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

import org.json.JSONException;
import org.json.JSONObject;

final class NetDeviceQueryCallback implements Callback<JSONObject> {
  final JsBridge bridge;
  final String callbackName;
  final String callbackId;

  NetDeviceQueryCallback(JsBridge bridge, String callbackName, String callbackId) {
    this.bridge = bridge;
    this.callbackName = callbackName;
    this.callbackId = callbackId;
  }

  @Override
  public final void handle(JSONObject data) {
    try {
      Logger.debug("deviceInfo", data.toString());
      // A missing AttachDevInfo key reaches the parser as an empty string.
      String deviceInfo = data.optString("AttachDevInfo", "");
      bridge.cachedDevices = DeviceEntryParser.parse(deviceInfo);
      int enabledCount = 0;
      for (SettingItem item : bridge.cachedDevices) {
        if (item.getEnabled()) enabledCount++;
      }
      JSONObject result = new JSONObject();
      // The count goes out as a string: three enabled entries out of five give "3".
      result.put("netDeviceCount", String.valueOf(enabledCount));
      result.put("networkStatus", "connect");
      bridge.callJs(callbackName, callbackId, result.toString());
      // This runs only after the reply is sent and is skipped if building the JSON throws.
      bridge.continueDeviceQuery(callbackName, callbackId);
    } catch (JSONException err) {
      Logger.errorWithThrowable(bridge.logTag, "queryOntNetDevice onResponseJSONException err", err);
    }
  }

  @Override
  public final void exception(ActionException e) {
    try {
      JSONObject result = new JSONObject();
      result.put("networkStatus", "disconnect");
      bridge.callJs(callbackName, callbackId, result.toString());
    } catch (JSONException err) {
      Logger.errorWithThrowable(bridge.logTag, "queryOntNetDevice onResponseJSONException err", err);
    }
  }
}
