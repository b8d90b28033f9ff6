/*
 * Forwards any JSON answer to the page unchanged, as text under the given callback name and id.
 */
package app.jsbridge;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

import org.json.JSONObject;

final class SimpleJsonCallback implements Callback<JSONObject> {
  final JsBridge bridge;
  final String callbackName;
  final String callbackId;

  SimpleJsonCallback(JsBridge bridge, String callbackName, String callbackId) {
    this.bridge = bridge;
    this.callbackName = callbackName;
    this.callbackId = callbackId;
  }

  @Override
  public final void handle(JSONObject data) {
    bridge.callJs(callbackName, callbackId, data.toString());
  }

  /**
   * Exceptions are dropped, so the page receives no call when the request fails.
   */
  @Override
  public final void exception(ActionException e) {
  }
}
