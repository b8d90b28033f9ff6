/*
 * First stage of a download request: holds the remote path, the local directory, the file name and
 * the page's callback name and id. Once the storage service arrives, it passes a DownloadStep to
 * bridge.fetchAppName, and later stages read these fields back from this object.
 */
package app.jsbridge;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.storage.IStorageDriverService;

final class DownloadServiceCallback implements Callback<IStorageDriverService> {
  final JsBridge bridge;
  final String remotePath;
  final String localDir;
  final String fileName;
  final String callbackName;
  final String callbackId;

  DownloadServiceCallback(JsBridge bridge, String remotePath, String localDir,
                          String fileName, String callbackName, String callbackId) {
    this.bridge = bridge;
    this.remotePath = remotePath;
    this.localDir = localDir;
    this.fileName = fileName;
    this.callbackName = callbackName;
    this.callbackId = callbackId;
  }

  @Override
  public final void handle(final IStorageDriverService storageService) {
    bridge.fetchAppName(new DownloadStep(this, storageService));
  }

  @Override
  public final void exception(ActionException e) {
    // The SDK's error code and message go only to the log; the page always receives error "-6"
    // here.
    Logger.error(bridge.logTag, "get storage service error " + e.getErrorCode() + ":" + e.getErrorMessage());
    bridge.sendError(callbackName, callbackId, new ActionException("-6"));
  }
}
