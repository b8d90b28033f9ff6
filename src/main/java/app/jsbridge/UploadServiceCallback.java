/*
 * First stage of an upload request: holds the remote directory, the local file path and the page's
 * callback name and id. Once the storage service arrives, it passes an UploadStep to
 * bridge.fetchAppName.
 */
package app.jsbridge;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.storage.IStorageDriverService;

final class UploadServiceCallback implements Callback<IStorageDriverService> {
  final JsBridge bridge;
  final String remoteDir;
  final String localPath;
  final String callbackName;
  final String callbackId;

  UploadServiceCallback(JsBridge bridge, String remoteDir, String localPath,
                        String callbackName, String callbackId) {
    this.bridge = bridge;
    this.remoteDir = remoteDir;
    this.localPath = localPath;
    this.callbackName = callbackName;
    this.callbackId = callbackId;
  }

  @Override
  public final void handle(final IStorageDriverService storageService) {
    bridge.fetchAppName(new UploadStep(this, storageService));
  }

  @Override
  public final void exception(ActionException e) {
    // The SDK's code and message are only logged; the page is always sent "-6".
    Logger.error(bridge.logTag, "getStorageServiceError " + e.getErrorCode() + ":" + e.getErrorMessage());
    bridge.sendError(callbackName, callbackId, new ActionException("-6"));
  }
}
