/*
 * Turns the outcome of a storage download request into a reply for a JavaScript caller, addressed
 * by the callback name and id held in the step's service callback. A successful result sends JSON
 * with the local path and result "0" through callJs. A failed result or an ActionException goes to
 * sendError instead.
 */
package app.jsbridge;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageReqResult;

import org.json.JSONException;
import org.json.JSONObject;

final class DownloadResultCallback implements Callback<StorageReqResult> {
  final DownloadStep step;

  DownloadResultCallback(DownloadStep step) {
    this.step = step;
  }

  @Override
  public final void handle(StorageReqResult data) {
    // A failed result is reported with a fixed message; no detail from the result is passed on.
    if (!data.isSucess()) {
      step.serviceCallback.bridge.sendError(step.serviceCallback.callbackName,
          step.serviceCallback.callbackId, new ActionException("download file failed"));
      return;
    }
    JSONObject json = new JSONObject();
    try {
      json.put("data", data.getStorageObject().getLocalPath());
      json.put("result", "0");
      Logger.info(step.serviceCallback.bridge.logTag, "load file from local storage");
      step.serviceCallback.bridge.callJs(step.serviceCallback.callbackName,
          step.serviceCallback.callbackId, json.toString());
    } catch (JSONException e) {
      // Here callJs is never reached, so the caller gets no reply and only the log records the
      // failure.
      Logger.errorWithThrowable(step.serviceCallback.bridge.logTag, "getObject callback json error", e);
    }
  }

  @Override
  public final void exception(ActionException e) {
    step.serviceCallback.bridge.sendError(step.serviceCallback.callbackName, step.serviceCallback.callbackId, e);
  }
}
