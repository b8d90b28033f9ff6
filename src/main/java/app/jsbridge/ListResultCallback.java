/*
 * Converts the result of a storage list request into a reply for a JavaScript caller, addressed by
 * the callback name and id from the step's service callback. On success, each listed object
 * becomes a JSON entry with its name, url, size and creation time. The array is sent under "data"
 * with result "0" through callJs. Failed results and ActionExceptions are routed to sendError.
 */
package app.jsbridge;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageObject;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageReqListResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ListResultCallback implements Callback<StorageReqListResult> {
  final ListStep step;

  ListResultCallback(ListStep step) {
    this.step = step;
  }

  @Override
  public final void handle(StorageReqListResult data) {
    if (data.isSucess()) {
      JSONArray dataArray = new JSONArray();
      try {
        for (StorageObject storage : data.getStorageObjectList()) {
          JSONObject storageObj = new JSONObject();
          storageObj.put("name", storage.getName());
          storageObj.put("url", storage.getUrl());
          storageObj.put("size", storage.getSize());
          storageObj.put("createTime", storage.getCreatedTimestamp());
          dataArray.put(storageObj);
        }
        JSONObject json = new JSONObject();
        // The array is stored as a string rather than as nested JSON, so the caller gets text to
        // parse again, for example {"data":"[{\"name\":...}]","result":"0"}.
        json.put("data", dataArray.toString());
        json.put("result", "0");
        Logger.info(step.serviceCallback.bridge.logTag, dataArray.toString());
        step.serviceCallback.bridge.callJs(step.serviceCallback.callbackName,
            step.serviceCallback.callbackId, json.toString());
      } catch (JSONException e) {
        // The error is logged with an empty message, and no reply reaches the caller because
        // callJs is skipped.
        Logger.errorWithThrowable(step.serviceCallback.bridge.logTag, "", e);
      }
    } else {
      step.serviceCallback.bridge.sendError(step.serviceCallback.callbackName,
          step.serviceCallback.callbackId, new ActionException("list file failed"));
    }
  }

  @Override
  public final void exception(ActionException e) {
    step.serviceCallback.bridge.sendError(step.serviceCallback.callbackName, step.serviceCallback.callbackId, e);
  }
}
