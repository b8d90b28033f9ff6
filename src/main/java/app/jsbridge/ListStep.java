/*
 * Second stage of the list chain: builds a folder path from the app name and remotePath. It then
 * asks the storage service to list that folder, and the answer goes to a ListResultCallback.
 */
package app.jsbridge;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.storage.IStorageDriverService;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.ObjectListing;

final class ListStep implements Callback<String> {
  final ListServiceCallback serviceCallback;
  final IStorageDriverService storageService;

  ListStep(ListServiceCallback sc, IStorageDriverService service) {
    this.serviceCallback = sc;
    this.storageService = service;
  }

  @Override
  public final void handle(String appSymbName) {
    // A ".." segment in remotePath ends the request with error "-6" before any listing is made.
    if (hasParentSegment(serviceCallback.remotePath)) {
      serviceCallback.bridge.sendError(serviceCallback.callbackName, serviceCallback.callbackId,
          new ActionException("-6"));
      return;
    }
    String guestFilePath = appSymbName + (serviceCallback.remotePath.startsWith("/")
        ? serviceCallback.remotePath : "/" + serviceCallback.remotePath);
    // The trailing slash makes the path name a folder. App "abc" with "docs" gives "abc/docs/",
    // and an empty remotePath gives "abc/".
    if (!guestFilePath.endsWith("/")) guestFilePath = guestFilePath + "/";
    ObjectListing objectListing = new ObjectListing();
    objectListing.setFilePath(guestFilePath);
    // The page gets the whole folder in one answer (Integer.MAX_VALUE, as the drivers list a whole folder).
    objectListing.setLimit(Integer.MAX_VALUE);
    storageService.listObject(objectListing, new ListResultCallback(this));
  }

  @Override
  public final void exception(ActionException e) {
    serviceCallback.bridge.sendError(serviceCallback.callbackName, serviceCallback.callbackId, e);
  }

  /**
   * An empty path splits into one empty segment, so it passes; only a whole ".." segment between
   * slashes or backslashes fails.
   */
  private static boolean hasParentSegment(String path) {
    for (String segment : path.split("[/\\\\]")) {
      if ("..".equals(segment)) return true;
    }
    return false;
  }
}
