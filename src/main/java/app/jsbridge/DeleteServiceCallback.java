/*
 * First stage of a page's delete request. Once the storage driver service arrives, it passes the
 * bridge a DeleteStep holding this object and the service. Later stages read remotePath and the
 * callback name and id from this object.
 */
package app.jsbridge;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.storage.IStorageDriverService;

final class DeleteServiceCallback implements Callback<IStorageDriverService> {
  final JsBridge bridge;
  final String remotePath;
  final String callbackName;
  final String callbackId;

  DeleteServiceCallback(JsBridge bridge, String remotePath, String callbackName, String callbackId) {
    this.bridge = bridge;
    this.remotePath = remotePath;
    this.callbackName = callbackName;
    this.callbackId = callbackId;
  }

  @Override
  public final void handle(final IStorageDriverService storageService) {
    bridge.fetchAppName(new DeleteStep(this, storageService));
  }

  @Override
  public final void exception(ActionException e) {
    // The SDK's code and message go only to the log; the page always receives the fixed error "-6"
    // here.
    Logger.error(bridge.logTag, "get storage service error " + e.getErrorCode() + ":" + e.getErrorMessage());
    bridge.sendError(callbackName, callbackId, new ActionException("-6"));
  }
}
