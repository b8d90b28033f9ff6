/*
 * Last stage of the delete chain: reports the storage service's answer for one deleteObject call
 * back to the page through the bridge. It reaches the callback name and id through the
 * DeleteStep's DeleteServiceCallback. A successful result sends {"result":"0"}, while a failed
 * result or an SDK exception goes out through sendError.
 */
package app.jsbridge;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageReqResult;

import org.json.JSONException;
import org.json.JSONObject;

final class DeleteResultCallback implements Callback<StorageReqResult> {
  final DeleteStep step;

  DeleteResultCallback(DeleteStep step) {
    this.step = step;
  }

  @Override
  public final void handle(StorageReqResult data) {
    if (data.isSucess()) {
      JSONObject json = new JSONObject();
      try {
        json.put("result", "0");
        Logger.info(step.serviceCallback.bridge.logTag, "success delete file");
        step.serviceCallback.bridge.callJs(step.serviceCallback.callbackName,
            step.serviceCallback.callbackId, json.toString());
      } catch (JSONException err) {
        Logger.errorWithThrowable(step.serviceCallback.bridge.logTag, "", err);
      }
    } else {
      Logger.info(step.serviceCallback.bridge.logTag, "failed delete file");
      // A result that is not successful reaches the page as an ActionException with the message
      // "delete file failed".
      step.serviceCallback.bridge.sendError(step.serviceCallback.callbackName,
          step.serviceCallback.callbackId, new ActionException("delete file failed"));
    }
  }

  @Override
  public final void exception(ActionException e) {
    step.serviceCallback.bridge.sendError(step.serviceCallback.callbackName, step.serviceCallback.callbackId, e);
  }
}
