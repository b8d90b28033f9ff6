/*
 * Serves camera snapshot requests (delete, download, list, thumbnail icon and per-device local
 * folder) by checking arguments on the caller's thread and then handing the work to a background
 * thread. That thread looks up the storage driver and calls it. Small adapter callbacks turn the
 * driver's results into snapshot objects for the caller's callback. Several steps fetch the
 * "CLOUD_APP" cloud config again to choose behaviour per cloud type, such as numeric ids for "wo"
 * and Base64 icons for "netopen". Local snapshot folders are kept only in the "camera_cache"
 * preferences, keyed "storagePath-" plus the device serial.
 */
package com.huawei.netopen.mobile.sdk.impl.service.smarthome;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.device.Base64Util;
import app.device.CloudConfigManager;
import app.device.FileUtils;
import app.device.Logger;
import app.device.SharedPrefs;
import app.device.StringUtils;
import app.device.ThreadUtils;
import app.sdk.SdkConfig;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.homestorage.pojo.CloudConfig;
import com.huawei.netopen.mobile.sdk.service.smarthome.ICameraSnapshotService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.DownloadFileProgress;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.DownloadSnapshotFileParam;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.GetLocalSnapshotStoragePathParam;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.HwObjectListing;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.LocalSnapshotStoragePathInfo;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SetLocalSnapshotStoragePathParam;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SetLocalSnapshotStoragePathResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SnapshotFile;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SnapshotIconFile;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SnapshotResult;
import com.huawei.netopen.mobile.sdk.service.storage.IStorageDriverService;
import com.huawei.netopen.mobile.sdk.service.storage.StorageConfigUtil;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.ObjectListing;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.ObjectStorage;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageObject;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageReqListResult;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageReqResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Holds no per-request state. Each request carries its own caller callback through the chain of
 * anonymous and nested callbacks.
 */
public class CameraSnapshotService implements ICameraSnapshotService {
    /**
     * Log tag, also used by the nested classes.
     */
    static final String TAG = CameraSnapshotService.class.getName();

    // The "wo" cloud only accepts numeric file ids.
    static boolean nonNumericWoFileId(CloudConfig config, String snapshotId) {
        // Returns true only when the cloud type is "wo" and the id fails Long parsing. For
        // example, "12345" gives false, while "a1.jpg" gives true, and so does a digit string
        // beyond the long range. Every other cloud type gives false without looking at the id.
        if(config.getCloudtype().equals("wo")) {
            try{
                // The parsed value is only logged; the parse itself is the check.
                long woFileInt = Long.valueOf(snapshotId);
                Logger.info(TAG, "wo fileId is"+ woFileInt);
                return false;
            }catch (NumberFormatException e){
                return true;
            }
        }
        return false;
    }

    /**
     * Checks run in a fixed order, so the caller sees the first one that fails: SDK initialised
     * (-9), then required fields non-blank (-5), then the user matching the stored "mac" value
     * (016). Only after all three pass is the deletion queued on a background thread.
     */
    @Override
    public void deleteSnapshotFile(String user, SnapshotFile deleteSnapshotsReq, Callback<SnapshotResult> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (callback == null || deleteSnapshotsReq == null
                || StringUtils.isBlank(deleteSnapshotsReq.getSnapshotId()) || StringUtils.isBlank(user)
                || StringUtils.isBlank(deleteSnapshotsReq.getDeviceSn())) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // The user must equal the string stored under the common "mac" key; the same check guards
        // download and icon requests.
        if (!user.equals(SharedPrefs.getCommonString("mac"))) {
            callback.exception(new ActionException("016"));
            return;
        }

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                final ObjectStorage storage = new ObjectStorage();

                // The snapshot id is used as the object path and the device serial as the root
                // path of the storage request.
                storage.setFilePath(deleteSnapshotsReq.getSnapshotId());
                storage.setRootPath(deleteSnapshotsReq.getDeviceSn());

                // A failed driver lookup is logged and reported as -12 in place of the lookup's
                // own error. The deletion outcome comes back through DeleteFileCallback.
                StorageConfigUtil.getStorageService(new Callback<IStorageDriverService>() {
                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "storage reflect fail");
                        callback.exception(new ActionException("-12"));
                    }

                    @Override
                    public void handle(IStorageDriverService iStorageDriverService) {
                        iStorageDriverService.deleteObject(storage,new DeleteFileCallback(callback));
                    }
                });
            }
        });
    }

    /**
     * Reports download progress to the caller, possibly many times. Validation and target-file
     * preparation happen synchronously; a background thread then reads the cloud config, checks
     * the id and asks the driver to fetch the object into the target path.
     */
    @Override
    public void downloadSnapshotFile(String user, DownloadSnapshotFileParam downloadSnapshotFileReq, final Callback<DownloadFileProgress> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isBlank(user) || downloadSnapshotFileReq == null
                || StringUtils.isBlank(downloadSnapshotFileReq.getTargetUrl())
                || StringUtils.isBlank(downloadSnapshotFileReq.getSnapshotId())) {
            callback.exception(new ActionException("-5"));
            return;
        }

        if (!user.equals(SharedPrefs.getCommonString("mac"))) {
            callback.exception(new ActionException("016"));
            return;
        }

        // The target must be a file path, not a folder. An existing directory is rejected with -5.
        // A missing file is created empty, so an unusable path raises an IOException and is
        // reported as -5 before any background work starts; a false return from createNewFile is
        // only logged.
        File rootDir = new File(downloadSnapshotFileReq.getTargetUrl());
        if (rootDir.exists()) {
            if (rootDir.isDirectory()) {
                callback.exception(new ActionException("-5"));
                return;
            }
        } else {
            try {
                boolean isNewFile = rootDir.createNewFile();
                if (!isNewFile) {
                    Logger.error(TAG, "create new file failed.");
                }
            } catch (IOException e) {
                callback.exception(new ActionException("-5"));
                return;
            }
        }

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The cloud config is fetched first so that the id check can depend on the cloud
                // type; its error reaches the caller unchanged.
                CloudConfigManager.getInstance().getCloudConfig("CLOUD_APP", new Callback<CloudConfig>() {
                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "initCloudInfo exception");
                        callback.exception(e);
                    }
                    @Override
                    public void handle(CloudConfig cloudConfig) {
                        // The "wo" id check can only run here, after the config arrives, because
                        // the cloud type is not known earlier.
                        if (nonNumericWoFileId(cloudConfig, downloadSnapshotFileReq.getSnapshotId() ) ) {
                            callback.exception(new ActionException("-5"));
                            return;
                        }
                        ObjectStorage storage = new ObjectStorage();
                        storage.setFilePath(downloadSnapshotFileReq.getSnapshotId());
                        storage.setLocalPath(downloadSnapshotFileReq.getTargetUrl());

                        // Any file already at the target, including the empty one created during
                        // validation, is deleted before the fetch. A failed delete is only logged,
                        // and the download still starts.
                        File rootDir = new File(storage.getLocalPath());
                        if (rootDir.exists()) {
                            boolean isDelete = rootDir.delete();
                            if (!isDelete) {
                                Logger.error(TAG, "delete file failed.");
                            }
                        }

                        // The start time is taken once before the fetch, so every progress report
                        // measures its speed from the same starting point.
                        final long time = Calendar.getInstance().getTimeInMillis();
                        StorageConfigUtil.getStorageService(new Callback<IStorageDriverService>() {
                            @Override
                            public void exception(ActionException e) {
                                Logger.error(TAG, "storage reflect fail");
                                callback.exception(new ActionException("-12"));
                            }

                            @Override
                            public void handle(IStorageDriverService iStorageDriverService) {
                                iStorageDriverService.getObject(storage, new Callback<StorageReqResult>() {
                                    @Override
                                    public void handle(StorageReqResult storageReqResult) {
                                        final long time2 = Calendar.getInstance().getTimeInMillis();

                                        // Runs for each report from the driver, and each report
                                        // builds a new progress object.
                                        DownloadFileProgress downloadFileProgress = new DownloadFileProgress();
                                        downloadFileProgress.setProgress(storageReqResult.getProcess());

                                        // Average speed in KB/s since the download started
                                        downloadFileProgress.setSpeed("" + Long.valueOf(storageReqResult.getSpeed()) * 1000 / (1024 * Math.max(1L, time2 - time)));
                                        // Status stays DOWNLOADING until the driver reports
                                        // exactly 100, then becomes STOPPED. In the speed line
                                        // above, * and / bind tighter than +, so the value is
                                        // computed in long arithmetic before it becomes a string.
                                        // For example, speed 2048000 after 1000 ms gives
                                        // 2048000*1000/(1024*1000) = 2000. Math.max keeps the
                                        // divisor at least 1024 when no time has passed.
                                        downloadFileProgress.setStatus(storageReqResult.getProcess() != 100
                                                ? DownloadFileProgress.DownloadStatus.DOWNLOADING
                                                : DownloadFileProgress.DownloadStatus.STOPPED);

                                        callback.handle(downloadFileProgress);
                                    }

                                    @Override
                                    public void exception(ActionException e) {
                                        callback.exception(e);
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void getFileIcon(String user,  SnapshotFile iconReq, Callback<SnapshotIconFile> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        // The file name must be a bare name, checked by isPlainFileName, because it is appended to
        // the download folder path below.
        if (StringUtils.isBlank(user) || iconReq == null
                || StringUtils.isBlank(iconReq.getSnapshotId()) || StringUtils.isBlank(iconReq.getFileName())
                || StringUtils.isBlank(iconReq.getDeviceSn())
                || !isPlainFileName(iconReq.getFileName())) {
            callback.exception(new ActionException("-5"));
            return;
        }

        if (!user.equals(SharedPrefs.getCommonString("mac"))) {
            callback.exception(new ActionException("016"));
            return;
        }

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                final ObjectStorage storage = new ObjectStorage();
                storage.setFilePath(iconReq.getSnapshotId());

                // The download folder is created if it is missing; a failed mkdirs is only logged
                // and the request still proceeds.
                final String path = FileUtils.getDownloadDir(SdkConfig.getInstance().getContext());
                File rootDir = new File(path);
                if (!rootDir.exists()) {
                    boolean isSuccess = rootDir.mkdirs();
                    if (!isSuccess) {
                        Logger.error(TAG, "mkdirs failed.");
                    }
                }

                // No separator is added here, so the result of getDownloadDir must already end in
                // one. For example, folder "/d/" and name "a.jpg" give "/d/icon_a.jpg".
                storage.setLocalPath(path  + "icon_" +iconReq.getFileName());
                storage.setRootPath(iconReq.getDeviceSn());

                File localRootDir = new File(storage.getLocalPath());
                // An existing icon at that path is removed before the fetch. A failed delete is
                // only logged.
                if (localRootDir.exists()) {
                    boolean isDelete = localRootDir.delete();
                    if (!isDelete) {
                        Logger.error(TAG, "delete file failed.");
                    }
                }

                StorageConfigUtil.getStorageService(new Callback<IStorageDriverService>() {
                    @Override
                    public void exception(ActionException e) {
                        // Unlike delete and download, this lookup failure logs the error code and
                        // message before replacing them with -12.
                        Logger.error(TAG, "storage reflect fail :" + e.getErrorCode() +":" +e.getErrorMessage());
                        callback.exception(new ActionException("-12"));
                    }

                    @Override
                    public void handle(IStorageDriverService iStorageDriverService) {
                        iStorageDriverService.getFileIcon(storage,new IconFileCallback(callback));
                    }
                });
            }
        });
    }

    /**
     * Answers on the caller's thread with one entry per requested serial, in request order; a
     * serial listed twice yields two entries.
     */
    @Override
    public void getLocalSnapshotStoragePath(String user, GetLocalSnapshotStoragePathParam getLocalSnapshotStoragePathParam, Callback<List<LocalSnapshotStoragePathInfo>> callback) {
        if (getLocalSnapshotStoragePathParam == null
                || getLocalSnapshotStoragePathParam.getDeviceList() == null
                || getLocalSnapshotStoragePathParam.getDeviceList().isEmpty()) {
            callback.exception(new ActionException("-5"));
            return;
        }

        List<String> deviceList = getLocalSnapshotStoragePathParam.getDeviceList();
        List<LocalSnapshotStoragePathInfo> localSnapshotStoragePathInfoList = new ArrayList<>();
        for (String device : deviceList) {
            // The path saved by setLocalSnapshotStoragePath for this serial is read back and
            // passed, with the serial, to FileUtils.getCameraDir. The caller sees whatever
            // getCameraDir returns.
            String defaultStoragePath = FileUtils.getCameraDir(SdkConfig.getInstance().getContext(), device, SharedPrefs.getString("camera_cache", "storagePath-" + device));
            LocalSnapshotStoragePathInfo localSnapshotStoragePathInfo = new LocalSnapshotStoragePathInfo();
            localSnapshotStoragePathInfo.setDeviceSn(device);
            localSnapshotStoragePathInfo.setLocalSnapshotStoragePath(defaultStoragePath);
            localSnapshotStoragePathInfoList.add(localSnapshotStoragePathInfo);
        }
        callback.handle(localSnapshotStoragePathInfoList);
    }

    /**
     * A negative limit is rejected with -5, while zero passes. The listing itself runs in the
     * background through ListSnapshotsTask.
     */
    @Override
    public void getSnapshotFileList(String user, HwObjectListing listSnapshotReq, Callback<List<SnapshotFile>> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isBlank(user) || listSnapshotReq == null
                || StringUtils.isBlank(listSnapshotReq.getDeviceSn())
                || listSnapshotReq.getLimit() < 0 ) {
            callback.exception(new ActionException("-5"));
            return;
        }

        ThreadUtils.execute(new ListSnapshotsTask(listSnapshotReq, callback));
    }

    @Override
    public void setLocalSnapshotStoragePath(String user, SetLocalSnapshotStoragePathParam setLocalSnapshotStoragePathParam, Callback<SetLocalSnapshotStoragePathResult> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        // Writes one preference per entry, so a serial repeated in the list keeps the last path
        // given for it. The call completes on the caller's thread and reports success once the
        // loop ends.
        if (setLocalSnapshotStoragePathParam == null
                || setLocalSnapshotStoragePathParam.getLocalSnapshotStoragePathInfoList() == null
                || setLocalSnapshotStoragePathParam.getLocalSnapshotStoragePathInfoList().isEmpty()) {
            callback.exception(new ActionException("-5"));
            return;
        }

        List<LocalSnapshotStoragePathInfo> localSnapshotStoragePathInfos = setLocalSnapshotStoragePathParam.getLocalSnapshotStoragePathInfoList();
        for (LocalSnapshotStoragePathInfo localSnapshotStoragePathInfo : localSnapshotStoragePathInfos) {
            String deviceSn = localSnapshotStoragePathInfo.getDeviceSn();
            String localSnapshotStoragePath = localSnapshotStoragePathInfo.getLocalSnapshotStoragePath();
            // This key format must match the one getLocalSnapshotStoragePath reads.
            SharedPrefs.putString("camera_cache", "storagePath-" + deviceSn, localSnapshotStoragePath);
        }
        SetLocalSnapshotStoragePathResult setLocalSnapshotStoragePathResult = new SetLocalSnapshotStoragePathResult();
        setLocalSnapshotStoragePathResult.setSuccess(true);
        callback.handle(setLocalSnapshotStoragePathResult);
    }

    /**
     * Accepts only names containing neither '/' nor the platform separator and whose File name
     * equals the whole string. For example, "a.jpg" passes and "x/a.jpg" fails. The name must be
     * non-null, and callers check that it is not blank before calling.
     */
    private static boolean isPlainFileName(String fileName) {
        return fileName.indexOf('/') < 0 && fileName.indexOf(File.separatorChar) < 0
                && new File(fileName).getName().equals(fileName);
    }

    /**
     * Maps the driver's delete result to a SnapshotResult that carries only the success flag;
     * errors pass through unchanged.
     */
    private static final class DeleteFileCallback implements Callback<StorageReqResult> {

        private Callback<SnapshotResult> callback;

        public DeleteFileCallback(Callback<SnapshotResult> callback) {
            this.callback = callback;
        }
        @Override
        public void exception(ActionException e) {
            callback.exception(e);
        }

        @Override
        public void handle(StorageReqResult storageReqResult) {
            SnapshotResult snapshotResult = new SnapshotResult();
            snapshotResult.setSuccess(storageReqResult.isSucess());
            callback.handle(snapshotResult);
        }
    }
    /**
     * Background job for getSnapshotFileList. It reads the cloud config, checks the start index,
     * builds a listing request under "webCam/" plus the serial, and hands the driver's result to
     * FileListCallback.
     */
    static final class ListSnapshotsTask implements Runnable {

        /**
         * The caller's request; its serial, fromIndex and limit are read when the task runs, not
         * when it is built.
         */
        HwObjectListing listing;

        Callback<List<SnapshotFile>> callback;

        public ListSnapshotsTask(HwObjectListing listing, Callback<List<SnapshotFile>> callback) {
            this.listing = listing;
            this.callback = callback;
        }
        @Override
        public void run() {
            CloudConfigManager.getInstance().getCloudConfig("CLOUD_APP", new Callback<CloudConfig>() {
                @Override
                public void exception(ActionException e) {
                    callback.exception(e);
                }

                @Override
                public void handle(final CloudConfig cloudConfig) {
                    // Every cloud type except the S3 type compared here needs a numeric fromIndex:
                    // "0" or "20" pass, while a non-numeric marker gets -5. The S3 type skips the
                    // check.
                    if (!cloudConfig.getCloudtype().equals("oceanstor_s3")) {
                        try{
                            long woFileInt = Long.valueOf(listing.getFromIndex());
                            Logger.info(TAG, "wo fileId is"+ woFileInt);
                        }catch (NumberFormatException e){
                            callback.exception(new ActionException("-5"));
                            return;
                        }
                    }
                    final ObjectListing listSnapcast = new ObjectListing();
                    // The listing is scoped to the device serial under the fixed "webCam/" prefix;
                    // fromIndex and limit are passed through unchanged.
                    listSnapcast.setFilePath("webCam/" + listing.getDeviceSn());
                    listSnapcast.setFromIndex(listing.getFromIndex());
                    listSnapcast.setLimit(listing.getLimit());

                    StorageConfigUtil.getStorageService(new Callback<IStorageDriverService>() {
                        @Override
                        public void exception(ActionException e) {
                            // Driver lookup errors are forwarded unchanged here rather than mapped
                            // to -12.
                            callback.exception(e);
                        }

                        @Override
                        public void handle(IStorageDriverService iStorageDriverService) {
                            iStorageDriverService.listObject(listSnapcast, new FileListCallback(callback));
                        }
                    });
                }
            });
        }

    }
    /**
     * Turns the driver's storage objects into SnapshotFile entries, fetching the cloud config once
     * per result to set the stream flag.
     */
    static final class FileListCallback implements Callback<StorageReqListResult> {

        Callback<List<SnapshotFile>> callback;

        public FileListCallback(Callback<List<SnapshotFile>> callback) {
            this.callback = callback;
        }

        @Override
        public void exception(ActionException e) {
            callback.exception(e);
        }

        @Override
        public void handle(final StorageReqListResult listObjectsResult) {
            CloudConfigManager.getInstance().getCloudConfig("CLOUD_APP", new Callback<CloudConfig>() {
                @Override
                public void exception(ActionException e) {
                    callback.exception(e);
                }
                @Override
                public void handle(CloudConfig cloudConfig) {
                    List<StorageObject> storageObjects = listObjectsResult.getStorageObjectList();
                    if (null != storageObjects) {
                        List<SnapshotFile> backups = new ArrayList<SnapshotFile>();
                        for (StorageObject storageObject : storageObjects) {
                            SnapshotFile backup = new SnapshotFile();
                            // The cloud path becomes the snapshot id, matching how the other
                            // methods use snapshotId as the object path for delete, download and
                            // icon requests.
                            backup.setSnapshotId(storageObject.getCloudPath());
                            backup.setFileName(storageObject.getName());
                            backup.setUrl(storageObject.getUrl());
                            backup.setCreatedTimestamp(storageObject.getCreatedTimestamp());
                            backup.setSize(storageObject.getSize());
                            // The driver's folder path is reported as the device serial.
                            backup.setDeviceSn(storageObject.getFoldPath());
                            // Streaming is marked unsupported only for "wo"; every other cloud
                            // type gets true.
                            backup.setSupportStream(!cloudConfig.getCloudtype().equals("wo"));
                            backups.add(backup);
                        }
                        callback.handle(backups);
                    }
                }
            });
        }
    }

    /**
     * Decodes the fetched icon into a Bitmap; where the image is read from depends on the cloud
     * type.
     */
    static final class IconFileCallback implements Callback<StorageReqResult>{

        Callback<SnapshotIconFile> callback;

        public IconFileCallback(Callback<SnapshotIconFile> callback) {
            this.callback = callback;
        }

        @Override
        public void exception(ActionException e) {
            callback.exception(e);
        }

        @Override
        public void handle(final StorageReqResult storageReqResult) {
            CloudConfigManager.getInstance().getCloudConfig("CLOUD_APP", new Callback<CloudConfig>() {
                @Override
                public void exception(ActionException e) {
                    callback.exception(e);
                }
                @Override
                public void handle(CloudConfig cloudConfig) {
                    Bitmap bitmap  = null;
                    SnapshotIconFile iconFile = new SnapshotIconFile();
                    // For "netopen", the bitmap stays null when there is no storage object or the
                    // md5 text is blank, and the icon file is still delivered without a bitmap.
                    if (cloudConfig.getCloudtype().equals("netopen")) {
                        // The netopen cloud returns the icon as Base64 text in the md5 field
                        if (null != storageReqResult.getStorageObject()) {
                            String iconStr = storageReqResult.getStorageObject().getMd5();
                            if (!StringUtils.isBlank(iconStr)) {
                                byte[] b = Base64Util.decodeBase64(iconStr);
                                // BitmapFactory returns null for bytes it cannot decode, so the
                                // bitmap can be null here as well.
                                bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
                                iconFile.setBitmap(bitmap);
                            }
                        }
                    } else {
                        // Other cloud types read the image from the local path given in the
                        // driver's result.
                        bitmap = BitmapFactory.decodeFile(storageReqResult.getStorageObject().getLocalPath());
                        iconFile.setBitmap(bitmap);
                    }
                    // The icon file is delivered even when its bitmap is null, so callers must
                    // handle a missing image.
                    callback.handle(iconFile);
                }
            });
        }
    }
}
