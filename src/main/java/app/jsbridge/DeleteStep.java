/*
 * Second stage of the delete chain: receives the app name and builds the remote path as app name
 * plus remotePath, joined by exactly one slash. It then asks the storage service to delete that
 * path. The answer goes to a DeleteResultCallback, and a failure to get the app name goes straight
 * to sendError.
 */
package app.jsbridge;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.storage.IStorageDriverService;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.ObjectStorage;

final class DeleteStep implements Callback<String> {
  final DeleteServiceCallback serviceCallback;
  final IStorageDriverService storageService;

  DeleteStep(DeleteServiceCallback sc, IStorageDriverService service) {
    this.serviceCallback = sc;
    this.storageService = service;
  }

  @Override
  public final void handle(String appSymbName) {
    // Any ".." segment in remotePath ends the request with error "-6" before the storage service
    // is called, so the built path stays under the app name prefix.
    if (hasParentSegment(serviceCallback.remotePath)) {
      serviceCallback.bridge.sendError(serviceCallback.callbackName, serviceCallback.callbackId,
          new ActionException("-6"));
      return;
    }
    // Example: app name "abc" with either "docs/a.txt" or "/docs/a.txt" gives "abc/docs/a.txt".
    String guestFilePath = appSymbName + (serviceCallback.remotePath.startsWith("/")
        ? serviceCallback.remotePath : "/" + serviceCallback.remotePath);
    ObjectStorage objectStorage = new ObjectStorage();
    objectStorage.setFilePath(guestFilePath);
    storageService.deleteObject(objectStorage, new DeleteResultCallback(this));
  }

  @Override
  public final void exception(ActionException e) {
    serviceCallback.bridge.sendError(serviceCallback.callbackName, serviceCallback.callbackId, e);
  }

  /**
   * Splits on both forward and back slashes and matches only whole ".." segments, so a name such
   * as "a..b" passes.
   */
  private static boolean hasParentSegment(String path) {
    for (String segment : path.split("[/\\\\]")) {
      if ("..".equals(segment)) return true;
    }
    return false;
  }
}
