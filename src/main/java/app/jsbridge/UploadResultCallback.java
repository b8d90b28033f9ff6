/*
 * Last stage of the upload chain: reports the uploadObject answer to the page. A success sends the
 * uploaded file's name with result "0". A failed result or an SDK exception goes out through
 * sendError.
 */
package app.jsbridge;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageReqResult;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

final class UploadResultCallback implements Callback<StorageReqResult> {
  final UploadStep step;
  final File localFile;

  UploadResultCallback(UploadStep step, File localFile) {
    this.step = step;
    this.localFile = localFile;
  }

  @Override
  public final void handle(final StorageReqResult data) {
    if (data.isSucess()) {
      JSONObject json = new JSONObject();
      try {
        // The page receives only the local file's name, e.g. "photo.jpg" for
        // "/sdcard/dcim/photo.jpg", which is also the last part of the remote path UploadStep
        // built.
        json.put("data", localFile.getName());
        json.put("result", "0");
        step.serviceCallback.bridge.callJs(step.serviceCallback.callbackName,
            step.serviceCallback.callbackId, json.toString());
      } catch (JSONException err) {
        Logger.errorWithThrowable(step.serviceCallback.bridge.logTag, "PutObject callback data json error", err);
      }
    } else {
      // A result that is not successful reaches the page with the message "upload file failed".
      step.serviceCallback.bridge.sendError(step.serviceCallback.callbackName,
          step.serviceCallback.callbackId, new ActionException("upload file failed"));
    }
  }

  @Override
  public final void exception(ActionException e) {
    step.serviceCallback.bridge.sendError(step.serviceCallback.callbackName, step.serviceCallback.callbackId, e);
  }
}
