/*
 * Second stage of the upload chain: builds the remote path from the app name, a normalized
 * remoteDir and the local file's name. It then uploads the local file there through the storage
 * service, with the answer handled by an UploadResultCallback.
 */
package app.jsbridge;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.storage.IStorageDriverService;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.ObjectStorage;

import java.io.File;

final class UploadStep implements Callback<String> {
  final UploadServiceCallback serviceCallback;
  final IStorageDriverService storageService;

  UploadStep(UploadServiceCallback sc, IStorageDriverService service) {
    this.serviceCallback = sc;
    this.storageService = service;
  }

  @Override
  public final void handle(String appSymbName) {
    String remoteDir = serviceCallback.remoteDir;
    // A ".." segment in remoteDir stops the request with error "-6" before anything is uploaded.
    if (hasParentSegment(remoteDir)) {
      serviceCallback.bridge.sendError(serviceCallback.callbackName, serviceCallback.callbackId,
          new ActionException("-6"));
      return;
    }
    // remoteDir is made to start and end with a slash: "docs" becomes "/docs/", and an empty value
    // becomes "/".
    if (!remoteDir.startsWith("/")) remoteDir = "/" + remoteDir;
    if (!remoteDir.endsWith("/")) remoteDir = remoteDir + "/";
    File localFile = new File(serviceCallback.localPath);
    // App "abc", remoteDir "docs" and localPath "/sdcard/a.jpg" give "abc/docs/a.jpg".
    String guestFilePath = appSymbName + remoteDir + localFile.getName();
    ObjectStorage objectStorage = new ObjectStorage();
    objectStorage.setLocalPath(serviceCallback.localPath);
    objectStorage.setFilePath(guestFilePath);
    // The File is passed on so the result callback can report the same name that ends the remote
    // path.
    storageService.uploadObject(objectStorage, new UploadResultCallback(this, localFile));
  }

  @Override
  public final void exception(ActionException e) {
    serviceCallback.bridge.sendError(serviceCallback.callbackName, serviceCallback.callbackId, e);
  }

  /**
   * Splits on forward and back slashes and matches only a whole ".." segment.
   */
  private static boolean hasParentSegment(String path) {
    for (String segment : path.split("[/\\\\]")) {
      if ("..".equals(segment)) return true;
    }
    return false;
  }
}
