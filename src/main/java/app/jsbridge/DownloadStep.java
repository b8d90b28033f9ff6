/*
 * Second stage of the download chain: joins the app name and remotePath into the remote object
 * path, and joins localDir and fileName into the target file. It then calls getObject, whose
 * answer is handled by a DownloadResultCallback.
 */
package app.jsbridge;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.storage.IStorageDriverService;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.ObjectStorage;

final class DownloadStep implements Callback<String> {
  final DownloadServiceCallback serviceCallback;
  final IStorageDriverService storageService;

  DownloadStep(DownloadServiceCallback sc, IStorageDriverService service) {
    this.serviceCallback = sc;
    this.storageService = service;
  }

  @Override
  public final void handle(String appSymbName) {
    // Both remotePath and fileName are checked because fileName becomes part of the local path. A
    // ".." segment in either stops the request with error "-6".
    if (hasParentSegment(serviceCallback.remotePath) || hasParentSegment(serviceCallback.fileName)) {
      serviceCallback.bridge.sendError(serviceCallback.callbackName, serviceCallback.callbackId,
          new ActionException("-6"));
      return;
    }
    // App "abc" with remotePath "img/a.png" or "/img/a.png" gives "abc/img/a.png".
    String guestFilePath = appSymbName + (serviceCallback.remotePath.startsWith("/")
        ? serviceCallback.remotePath : "/" + serviceCallback.remotePath);
    ObjectStorage objectStorage = new ObjectStorage();
    objectStorage.setFilePath(guestFilePath);
    // No separator is added between localDir and fileName. "/data/x/" plus "a.txt" gives
    // "/data/x/a.txt", but "/data/x" would give "/data/xa.txt".
    objectStorage.setLocalPath(serviceCallback.localDir + serviceCallback.fileName);
    storageService.getObject(objectStorage, new DownloadResultCallback(this));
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
