/*
 * Fetches message media (images, thumbnails and videos) through the storage driver and hands back
 * local file paths or playback views by callback. Each fetching method first asks
 * StorageConfigUtil for the driver asynchronously. It then builds an ObjectStorage with the remote
 * path and a local target under the download directory, calls the driver, and translates the
 * result. Driver exceptions pass straight to the caller's exception callback, while an
 * unsuccessful result becomes an ActionException with code "-3". playVideoWithUrl alone skips the
 * driver and wraps the given URL in a view.
 */
package com.huawei.netopen.mobile.sdk.impl.service.video;

import android.content.Context;

import app.device.Base64Util;
import app.device.FileUtils;
import app.device.Logger;
import app.sdk.SdkConfig;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.storage.IStorageDriverService;
import com.huawei.netopen.mobile.sdk.service.storage.StorageConfigUtil;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.ObjectStorage;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageObject;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageReqResult;
import com.huawei.netopen.mobile.sdk.service.video.IMessageMultiMediaService;
import com.huawei.netopen.smarthome.videoview.VideoDisplayCallback;
import com.huawei.netopen.smarthome.videoview.PlaybackVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MessageMultiMediaService implements IMessageMultiMediaService {
    /**
     * Full class name, used as the log tag by every method here.
     */
    static final String TAG = MessageMultiMediaService.class.getName();

    /**
     * The SDK's download directory, made when missing, into which the driver fetches the file (as
     * CameraSnapshotService does for its icons).
     */
    private static String downloadDir() {
        final String path = FileUtils.getDownloadDir(SdkConfig.getInstance().getContext());
        File rootDir = new File(path);
        // A failed mkdirs is only logged and does not stop the call; the path is returned either
        // way.
        if (!rootDir.exists() && !rootDir.mkdirs()) {
            Logger.error(TAG, "mkdirs failed.");
        }
        return path;
    }

    @Override
    public void getImage(String filePath, Callback<String> callback) {
        // The driver arrives asynchronously and all work happens inside this callback, so getImage
        // returns before anything is fetched.
        StorageConfigUtil.getStorageService(new Callback<IStorageDriverService>() {
            @Override
            public void handle(IStorageDriverService service) {
                ObjectStorage os = new ObjectStorage();
                os.setFilePath(filePath);
                // Only the directory is given here; the path passed to the caller is whatever the
                // result's StorageObject reports.
                os.setLocalPath(downloadDir());

                service.getObject(os, new Callback<StorageReqResult>() {
                    @Override
                    public void handle(StorageReqResult result) {
                        if (result.isSucess()) {
                            StorageObject storage = result.getStorageObject();
                            String localPath = storage.getLocalPath();// 文件本地路径
                            callback.handle(localPath);
                        } else {
                            // A result that is not successful but raised no exception is mapped to
                            // code "-3", the same code the other fetch methods use.
                            callback.exception(new ActionException("-3", "get object failed"));
                        }
                    }

                    @Override
                    public void exception(ActionException exception) {
                        callback.exception(exception);
                    }
                });
            }

            @Override
            public void exception(ActionException exception) {
                callback.exception(exception);
            }
        });
    }

    @Override
    public void getThumbnail(String filePath, Callback<String> callback) {
        StorageConfigUtil.getStorageService(new Callback<IStorageDriverService>() {
            @Override
            public void handle(IStorageDriverService service) {
                ObjectStorage os = new ObjectStorage();
                os.setFilePath(filePath);
                // The icon gets its own file name, "icon_" plus the last segment of the remote
                // path, appended directly to the download-directory string; for example
                // "/msg/a.jpg" gives the download directory followed by "icon_a.jpg".
                os.setLocalPath(downloadDir() + "icon_" + new File(filePath).getName());

                service.getFileIcon(os, new Callback<StorageReqResult>() {
                    @Override
                    public void handle(StorageReqResult result) {
                        if (result.isSucess()) {
                            StorageObject storage = result.getStorageObject();
                            String localPath = storage.getLocalPath();// 文件本地路径
                            // DFS hands the icon over as Base64 text in md5 (as CameraSnapshotService
                            // reads it), so it is written to the local path here.
                            if (localPath == null) {
                                // With no local path from the driver, the target chosen above is
                                // used and the decoded bytes are written there, overwriting any
                                // earlier file of that name.
                                localPath = os.getLocalPath();
                                try (FileOutputStream out = new FileOutputStream(localPath)) {
                                    out.write(Base64Util.decodeBase64(storage.getMd5()));
                                } catch (IOException e) {
                                    callback.exception(new ActionException("-3", e.getMessage()));
                                    // Returning here keeps the caller's handle from also being
                                    // called after the error was reported.
                                    return;
                                }
                            }
                            callback.handle(localPath);
                        } else {
                            callback.exception(new ActionException("-3", "get file icon failed"));
                        }
                    }

                    @Override
                    public void exception(ActionException exception) {
                        callback.exception(exception);
                    }
                });
            }

            @Override
            public void exception(ActionException exception) {
                callback.exception(exception);
            }
        });
    }

    @Override
    public PlaybackVideoView playVideoWithUrl(String url, Context context, VideoDisplayCallback displayCallback) {
        // No download takes place: the view is built from the URL and returned synchronously.
        return new PlaybackVideoView(context, displayCallback, url);
    }

    @Override
    public void playVideoWithLocalUrl(String filePath, Context context, VideoDisplayCallback displayCallback, Callback<PlaybackVideoView> callback) {
        StorageConfigUtil.getStorageService(new Callback<IStorageDriverService>() {
            @Override
            public void handle(IStorageDriverService service) {
                ObjectStorage os = new ObjectStorage();
                os.setFilePath(filePath);
                os.setLocalPath(downloadDir());

                service.getObject(os, new Callback<StorageReqResult>() {
                    @Override
                    public void handle(StorageReqResult result) {
                        if (result.isSucess()) {
                            StorageObject storage = result.getStorageObject();
                            String localPath = storage.getLocalPath();// 文件本地路径
                            // The view can only be created after the file has been fetched, so it
                            // is delivered through the callback instead of being returned.
                            callback.handle(new PlaybackVideoView(context, displayCallback, localPath));
                        } else {
                            callback.exception(new ActionException("-3", "get object failed"));
                        }
                    }

                    @Override
                    public void exception(ActionException exception) {
                        callback.exception(exception);
                    }
                });
            }

            @Override
            public void exception(ActionException exception) {
                callback.exception(exception);
            }
        });
    }
}
