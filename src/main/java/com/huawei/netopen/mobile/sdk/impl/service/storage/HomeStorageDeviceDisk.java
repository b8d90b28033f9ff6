/*
 * Implements the operations on one disk of a home storage device, identified by a session id and a
 * disk definition that every request carries. Copy, move, rename, delete, exists, directory
 * creation, listings, search, file and disk info, and thumbnails each build a JSON request through
 * HomeStorageWrapper, log it, and send it through a new HomeStorageService. The JSON reply is then
 * turned into result objects for the caller's callback, and failures are logged and passed on
 * unchanged. Byte transfer goes through HomeStorageClient instead: get wraps a new client in a
 * StorageInputStream, and put keeps its upload client so stopPut can reach it.
 */
package com.huawei.netopen.mobile.sdk.impl.service.storage;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.JsonUtils;
import app.device.Logger;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.storage.StorageDeviceDisk;
import com.huawei.netopen.mobile.sdk.service.storage.listener.UploadListener;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.Category;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.CategoryDirInfo;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.CategoryDirListResult;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.GetStorageDeviceDiskParam;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.SortType;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageDeviceDiskDefine;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageDiskInfo;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageFileInfo;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageFileListResult;
import com.huawei.netopen.mobile.sdk.wrapper.HomeStorageWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Results are delivered only through the callbacks or streams handed back; the request methods
 * return nothing, and each one creates its own HomeStorageService rather than sharing one.
 */
public class HomeStorageDeviceDisk implements Parcelable, StorageDeviceDisk {

    /**
     * Log tag for every message from this class: the fully qualified class name.
     */
    private static final String TAG = HomeStorageDeviceDisk.class.getName();

    /**
     * Fields are read back in the order writeToParcel writes them: session id first, then the disk
     * definition. The client field is not parcelled, so a recreated instance has no client until
     * put runs.
     */
    public static final Creator<HomeStorageDeviceDisk> CREATOR = new Creator() {
        public final HomeStorageDeviceDisk createFromParcel(Parcel parcel) {
            // readValue is given StorageDeviceDiskDefine's class loader so the definition written
            // generically by writeValue can be resolved when it is read back.
            return new HomeStorageDeviceDisk(parcel.readString(), (StorageDeviceDiskDefine) parcel.readValue(StorageDeviceDiskDefine.class.getClassLoader()));
        }

        public final HomeStorageDeviceDisk[] newArray(int size) {
            return new HomeStorageDeviceDisk[size];
        }
    };

    /**
     * Null until the first put. Every put overwrites it, so stopPut only ever reaches the client
     * created most recently by put.
     */
    private HomeStorageClient client;

    /**
     * Sent with every wrapper request, but never handed to HomeStorageClient, so uploads and
     * downloads do not depend on it.
     */
    private String sessionId;

    /**
     * Identifies the disk in every wrapper request and is the only value given to
     * HomeStorageClient; getDiskInfo instead copies its device id and disk name into a separate
     * parameter object.
     */
    private StorageDeviceDiskDefine diskDefine;

    /**
     * Both values are stored as given, without null checks; CREATOR also builds instances through
     * this constructor.
     */
    public HomeStorageDeviceDisk(String sessionId, StorageDeviceDiskDefine diskDefine) {
        this.sessionId = sessionId;
        this.diskDefine = diskDefine;
    }

    @Override
    public void copy(String sourcePath, String targetPath, Callback<Boolean> callback) {
        JSONObject jsonObject = HomeStorageWrapper.copy(sessionId, diskDefine, sourcePath, targetPath);
        Logger.debug(TAG, "copy Parameter = " + jsonObject);
        // A new service object is made per call, and the anonymous callback adapts its JSON reply
        // to the caller's Boolean callback.
        new HomeStorageService().transmissionStorage(jsonObject, new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject returnParameter) {
                Logger.debug(TAG, "copy returnParameter = " + returnParameter);
                callback.handle(returnParameter.optBoolean("Result"));
            }

            @Override
            public void exception(ActionException exception) {
                Logger.errorWithThrowable(TAG, "copy exception", exception);
                // The exception goes to the caller as received, after logging; nothing is retried.
                callback.exception(exception);
            }
        });
    }

    @Override
    public void createDirectory(String path, Callback<Boolean> callback) {
        JSONObject jsonObject = HomeStorageWrapper.createDirectory(sessionId, diskDefine, path);
        Logger.debug(TAG, "createDirectory Parameter = " + jsonObject);
        new HomeStorageService().transmissionStorage(jsonObject, new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject returnParameter) {
                Logger.debug(TAG, "createDirectory returnParameter = " + returnParameter);
                callback.handle(returnParameter.optBoolean("Result"));
            }

            @Override
            public void exception(ActionException exception) {
                Logger.errorWithThrowable(TAG, "createDirectory exception", exception);
                callback.exception(exception);
            }
        });
    }

    @Override
    public void delete(String path, Callback<Boolean> callback) {
        List<String> paths = new ArrayList<>(1);
        paths.add(path);
        delete(paths, callback);
    }

    @Override
    public void delete(List<String> paths, Callback<Boolean> callback) {
        JSONObject jsonObject = HomeStorageWrapper.delete(sessionId, diskDefine, paths);
        Logger.debug(TAG, "delete Parameter = " + jsonObject);
        new HomeStorageService().transmissionStorage(jsonObject, new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject returnParameter) {
                Logger.debug(TAG, "delete returnParameter = " + returnParameter);
                callback.handle(returnParameter.optBoolean("Result"));
            }

            @Override
            public void exception(ActionException exception) {
                Logger.errorWithThrowable(TAG, "delete exception", exception);
                callback.exception(exception);
            }
        });
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void exists(String path, Callback<Boolean> callback) {
        JSONObject jsonObject = HomeStorageWrapper.exists(sessionId, diskDefine, path);
        Logger.debug(TAG, "exists Parameter = " + jsonObject);
        new HomeStorageService().transmissionStorage(jsonObject, new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject returnParameter) {
                Logger.debug(TAG, "exists returnParameter = " + returnParameter);
                callback.handle(returnParameter.optBoolean("Result"));
            }

            @Override
            public void exception(ActionException exception) {
                Logger.errorWithThrowable(TAG, "exists exception", exception);
                callback.exception(exception);
            }
        });
    }

    @Override
    public InputStream get(String path) {
        return get(path, 0);
    }

    @Override
    public InputStream get(String path, long start) {
        // The download uses its own client, so the upload client kept for stopPut stays in place.
        HomeStorageClient downloadClient = new HomeStorageClient(diskDefine);
        InputStream inputStream = new StorageInputStream(downloadClient, path);
        try {
            // An IOException from skip is only logged, and the stream is returned either way, so
            // the caller receives no exception from this step.
            inputStream.skip(start);
        } catch (IOException e) {
            Logger.errorWithThrowable(TAG, "get offset Exception", e);
        }
        return inputStream;
    }

    @Override
    public void getCategoryFolderList(Category category, SortType sortType, int offset, int limit, int limitFileCount,
                                      Callback<CategoryDirListResult> callback) {
        if (category == null || sortType == null) {
            // This error is raised directly inside the call, before anything is sent, and no reply
            // callback follows.
            callback.exception(new ActionException("-5"));
        } else {
            JSONObject jsonObject = HomeStorageWrapper
                    .getCategoryFolderList(sessionId, diskDefine, category.name(), sortType.name(),
                            offset, limit, limitFileCount);
            Logger.debug(TAG, "getCategoryFolderList Parameter = " + jsonObject);
            new HomeStorageService().transmissionStorage(jsonObject, new Callback<JSONObject>() {
                @Override
                public void handle(JSONObject returnParameter) {
                    Logger.debug(TAG, "getCategoryFolderList returnParameter = " + returnParameter);
                    HomeCategoryDirListResult categoryDirListResult = new HomeCategoryDirListResult();
                    // Paging fields become 0 when missing, because optInt falls back to zero.
                    categoryDirListResult.setTotal(returnParameter.optInt("total"));
                    categoryDirListResult.setStartIndex(returnParameter.optInt("startIndex"));
                    categoryDirListResult.setCount(returnParameter.optInt("count"));
                    List<CategoryDirInfo> categoryDirInfoList = new ArrayList<>();
                    JSONArray categoryDirInfoListArray = JsonUtils
                            .getJsonArray(returnParameter, "categoryDirInfoList");
                    // Entries that are not JSON objects are skipped, so the resulting list can be
                    // shorter than the array or the reply's count.
                    for (int index = 0; index < categoryDirInfoListArray.length(); index++) {
                        JSONObject categoryDirInfoMap = categoryDirInfoListArray.optJSONObject(index);
                        if (categoryDirInfoMap != null) {
                            HomeCategoryDirInfo categoryDirInfo = new HomeCategoryDirInfo();
                            // Each folder's total is read from its own field, not from the size of
                            // its fileList below.
                            categoryDirInfo.setTotal(categoryDirInfoMap.optInt("total"));
                            categoryDirInfo.setName(categoryDirInfoMap.optString("name"));
                            categoryDirInfo.setPath(categoryDirInfoMap.optString("path"));
                            List<StorageFileInfo> fileInfoList = new ArrayList<>();
                            JSONArray fileListArray = JsonUtils
                                    .getJsonArray(categoryDirInfoMap, "fileList");
                            // File entries inside each folder use the same keys and the same
                            // skipping of non-object entries as the flat listings further down.
                            for (int index1 = 0; index1 < fileListArray.length(); index1++) {
                                JSONObject fileListMap = fileListArray.optJSONObject(index1);
                                if (fileListMap != null) {
                                    HomeStorageFileInfo fileInfo = new HomeStorageFileInfo();
                                    fileInfo.setFileName(fileListMap.optString("fileName"));
                                    fileInfo.setPath(fileListMap.optString("path"));
                                    // Missing mTime or size become 0, and missing names or paths
                                    // become empty strings, following the opt* defaults.
                                    fileInfo.setMTime(fileListMap.optLong("mTime"));
                                    fileInfo.setSize(fileListMap.optLong("size"));
                                    fileInfo.setDir(fileListMap.optBoolean("isDir"));
                                    fileInfoList.add(fileInfo);
                                }
                            }
                            categoryDirInfo.setFileInfoList(fileInfoList);
                            categoryDirInfoList.add(categoryDirInfo);
                        }
                    }
                    categoryDirListResult.setCategoryDirInfoList(categoryDirInfoList);
                    callback.handle(categoryDirListResult);
                }

                @Override
                public void exception(ActionException exception) {
                    Logger.errorWithThrowable(TAG, "getCategoryFolderList exception", exception);
                    callback.exception(exception);
                }
            });
        }
    }

    @Override
    public void getDiskInfo(Callback<StorageDiskInfo> callback) {
        GetStorageDeviceDiskParam param = new GetStorageDeviceDiskParam();
        param.setStorageDeviceId(diskDefine.getStorageDeviceId());
        param.setStorageDeviceDiskName(diskDefine.getStorageDeviceDiskName());
        JSONObject jsonObject = HomeStorageWrapper.getStorageDeviceDisk(sessionId, param);
        Logger.debug(TAG, "getDiskInfo Parameter = " + jsonObject);
        new HomeStorageService().transmissionStorage(jsonObject, new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject returnParameter) {
                Logger.debug(TAG, "getDiskInfo returnParameter = " + returnParameter);
                HomeStorageDiskInfo homeStorageDiskInfo = new HomeStorageDiskInfo();
                // name and nodePath are read through JsonUtils.getString instead of optString,
                // unlike the file fields parsed elsewhere in this class.
                homeStorageDiskInfo.setName(JsonUtils.getString(returnParameter, "name"));
                homeStorageDiskInfo.setNodePath(JsonUtils.getString(returnParameter, "nodePath"));
                // total and used are read as numbers, fall back to 0 when absent, and are stored
                // in whatever units the reply uses.
                homeStorageDiskInfo.setTotal(returnParameter.optLong("total"));
                homeStorageDiskInfo.setUsed(returnParameter.optLong("used"));
                callback.handle(homeStorageDiskInfo);
            }

            @Override
            public void exception(ActionException exception) {
                Logger.errorWithThrowable(TAG, "getDiskInfo exception", exception);
                callback.exception(exception);
            }
        });
    }

    @Override
    public void getFileInfo(String path, Callback<StorageFileInfo> callback) {
        JSONObject jsonObject = HomeStorageWrapper.getFileInfo(sessionId, diskDefine, path);
        Logger.debug(TAG, "getFileInfo Parameter = " + jsonObject);
        new HomeStorageService().transmissionStorage(jsonObject, new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject returnParameter) {
                Logger.debug(TAG, "getFileInfo returnParameter = " + returnParameter);
                HomeStorageFileInfo homeStorageFileInfo = new HomeStorageFileInfo();
                homeStorageFileInfo.setFileName(returnParameter.optString("fileName"));
                homeStorageFileInfo.setPath(returnParameter.optString("path"));
                homeStorageFileInfo.setMTime(returnParameter.optLong("mTime"));
                homeStorageFileInfo.setSize(returnParameter.optLong("size"));
                homeStorageFileInfo.setDir(returnParameter.optBoolean("isDir"));
                callback.handle(homeStorageFileInfo);
            }

            @Override
            public void exception(ActionException exception) {
                Logger.errorWithThrowable(TAG, "getFileInfo exception", exception);
                callback.exception(exception);
            }
        });
    }

    @Override
    public void getFileListByPath(String path, int startIndex, int count, Callback<StorageFileListResult> callback) {
        JSONObject jsonObject = HomeStorageWrapper.getFileListByPath(sessionId, diskDefine, path, startIndex, count);
        Logger.debug(TAG, "getFileListByPath Parameter = " + jsonObject);
        new HomeStorageService().transmissionStorage(jsonObject, new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject returnParameter) {
                Logger.debug(TAG, "getFileListByPath returnParameter = " + returnParameter);
                HomeStorageFileListResult fileListResult = new HomeStorageFileListResult();
                fileListResult.setTotal(returnParameter.optInt("total"));
                fileListResult.setStartIndex(returnParameter.optInt("startIndex"));
                fileListResult.setCount(returnParameter.optInt("count"));
                List<StorageFileInfo> fileInfoList = new ArrayList<>();
                JSONArray fileListArray = JsonUtils.getJsonArray(returnParameter, "fileList");
                // Non-object entries are dropped, so the size of the file list can differ from the
                // count the reply reports.
                for (int index = 0; index < fileListArray.length(); index++) {
                    JSONObject fileListMap = fileListArray.optJSONObject(index);
                    if (fileListMap != null) {
                        HomeStorageFileInfo fileInfo = new HomeStorageFileInfo();
                        fileInfo.setFileName(fileListMap.optString("fileName"));
                        fileInfo.setPath(fileListMap.optString("path"));
                        fileInfo.setMTime(fileListMap.optLong("mTime"));
                        fileInfo.setSize(fileListMap.optLong("size"));
                        fileInfo.setDir(fileListMap.optBoolean("isDir"));
                        fileInfoList.add(fileInfo);
                    }
                }
                fileListResult.setFileList(fileInfoList);
                callback.handle(fileListResult);
            }

            @Override
            public void exception(ActionException exception) {
                Logger.errorWithThrowable(TAG, "getFileListByPath exception", exception);
                callback.exception(exception);
            }
        });
    }

    @Override
    public void getFileListByPath(String path, int offset, int limit, Category category,
                                  SortType sortType, boolean reverse, Callback<StorageFileListResult> callback) {
        if (category == null || sortType == null) {
            callback.exception(new ActionException("-5"));
        } else {
            JSONObject jsonObject = HomeStorageWrapper
                    .getFileListByPath(sessionId, diskDefine, path, offset, limit, category.name(), sortType.name(), reverse);
            Logger.debug(TAG, "getFileListByPath Parameter = " + jsonObject);
            new HomeStorageService().transmissionStorage(jsonObject, new Callback<JSONObject>() {
                @Override
                public void handle(JSONObject returnParameter) {
                    Logger.debug(TAG, "getFileListByPath returnParameter = " + returnParameter);
                    HomeStorageFileListResult fileListResult = new HomeStorageFileListResult();
                    fileListResult.setTotal(returnParameter.optInt("total"));
                    fileListResult.setStartIndex(returnParameter.optInt("startIndex"));
                    fileListResult.setCount(returnParameter.optInt("count"));
                    List<StorageFileInfo> fileInfoList = new ArrayList<>();
                    JSONArray fileListArray = JsonUtils.getJsonArray(returnParameter, "fileList");
                    for (int index = 0; index < fileListArray.length(); index++) {
                        JSONObject fileListMap = fileListArray.optJSONObject(index);
                        if (fileListMap != null) {
                            HomeStorageFileInfo fileInfo = new HomeStorageFileInfo();
                            fileInfo.setFileName(fileListMap.optString("fileName"));
                            fileInfo.setPath(fileListMap.optString("path"));
                            fileInfo.setMTime(fileListMap.optLong("mTime"));
                            fileInfo.setSize(fileListMap.optLong("size"));
                            fileInfo.setDir(fileListMap.optBoolean("isDir"));
                            fileInfoList.add(fileInfo);
                        }
                    }
                    fileListResult.setFileList(fileInfoList);
                    callback.handle(fileListResult);
                }

                @Override
                public void exception(ActionException exception) {
                    Logger.errorWithThrowable(TAG, "getFileListByPath exception", exception);
                    callback.exception(exception);
                }
            });
        }
    }

    @Override
    public void getThumbnailMedianByPath(String path, Callback<InputStream> callback) {
        JSONObject jsonObject = HomeStorageWrapper.getThumbnailMedianByPath(sessionId, diskDefine, path);
        Logger.debug(TAG, "getThumbnailMedianByPath Parameter = " + jsonObject);
        new HomeStorageService().transmissionStorage(jsonObject, new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject returnParameter) {
                Logger.debug(TAG, "getThumbnailMedianByPath returnParameter = " + returnParameter);
                // Opening the stream goes through get, which uses its own client just like a
                // direct download.
                callback.handle(get(JsonUtils.getString(returnParameter, "path")));
            }

            @Override
            public void exception(ActionException exception) {
                Logger.errorWithThrowable(TAG, "getThumbnailMedianByPath exception", exception);
                callback.exception(exception);
            }
        });
    }

    @Override
    public void getThumbnailSmallByPath(String path, Callback<InputStream> callback) {
        JSONObject jsonObject = HomeStorageWrapper.getThumbnailSmallByPath(sessionId, diskDefine, path);
        Logger.debug(TAG, "getThumbnailSmallByPath Parameter = " + jsonObject);
        new HomeStorageService().transmissionStorage(jsonObject, new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject returnParameter) {
                Logger.debug(TAG, "getThumbnailSmallByPath returnParameter = " + returnParameter);
                callback.handle(get(JsonUtils.getString(returnParameter, "path")));
            }

            @Override
            public void exception(ActionException exception) {
                Logger.errorWithThrowable(TAG, "getThumbnailSmallByPath exception", exception);
                callback.exception(exception);
            }
        });
    }

    @Override
    public void move(String sourcePath, String targetPath, Callback<Boolean> callback) {
        JSONObject jsonObject = HomeStorageWrapper.move(sessionId, diskDefine, sourcePath, targetPath);
        Logger.debug(TAG, "move Parameter = " + jsonObject);
        new HomeStorageService().transmissionStorage(jsonObject, new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject returnParameter) {
                Logger.debug(TAG, "move returnParameter = " + returnParameter);
                callback.handle(returnParameter.optBoolean("Result"));
            }

            @Override
            public void exception(ActionException exception) {
                Logger.errorWithThrowable(TAG, "move exception", exception);
                callback.exception(exception);
            }
        });
    }

    @Override
    public void put(String remotePath, InputStream dataStream, UploadListener callback) {
        client = new HomeStorageClient(diskDefine);
        client.uploadFile(remotePath, dataStream, callback);
    }

    @Override
    public void put(String remotePath, InputStream dataStream, UploadListener callback, long position) {
        client = new HomeStorageClient(diskDefine, position);
        client.uploadFile(remotePath, dataStream, callback);
    }

    @Override
    public void rename(String sourcePath, String targetPath, Callback<Boolean> callback) {
        JSONObject jsonObject = HomeStorageWrapper.rename(sessionId, diskDefine, sourcePath, targetPath);
        Logger.debug(TAG, "rename Parameter = " + jsonObject);
        new HomeStorageService().transmissionStorage(jsonObject, new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject returnParameter) {
                Logger.debug(TAG, "rename returnParameter = " + returnParameter);
                callback.handle(returnParameter.optBoolean("Result"));
            }

            @Override
            public void exception(ActionException exception) {
                Logger.errorWithThrowable(TAG, "rename exception", exception);
                callback.exception(exception);
            }
        });
    }

    @Override
    public void searchByPath(String path, String searchValue, boolean containSubDirFile,
                             Callback<List<StorageFileInfo>> callback) {
        JSONObject jsonObject = HomeStorageWrapper
                .searchByPath(sessionId, diskDefine, path, searchValue, String.valueOf(containSubDirFile));
        Logger.debug(TAG, "searchByPath Parameter = " + jsonObject);
        new HomeStorageService().transmissionStorage(jsonObject, new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject returnParameter) {
                Logger.debug(TAG, "searchByPath returnParameter = " + returnParameter);
                List<StorageFileInfo> fileInfoList = new ArrayList<>();
                JSONArray fileListArray = JsonUtils.getJsonArray(returnParameter, "fileList");
                for (int index = 0; index < fileListArray.length(); index++) {
                    JSONObject fileListMap = fileListArray.optJSONObject(index);
                    if (fileListMap != null) {
                        HomeStorageFileInfo fileInfo = new HomeStorageFileInfo();
                        fileInfo.setFileName(fileListMap.optString("fileName"));
                        fileInfo.setPath(fileListMap.optString("path"));
                        fileInfo.setMTime(fileListMap.optLong("mTime"));
                        fileInfo.setSize(fileListMap.optLong("size"));
                        fileInfo.setDir(fileListMap.optBoolean("isDir"));
                        fileInfoList.add(fileInfo);
                    }
                }
                callback.handle(fileInfoList);
            }

            @Override
            public void exception(ActionException exception) {
                Logger.errorWithThrowable(TAG, "searchByPath exception", exception);
                callback.exception(exception);
            }
        });
    }

    @Override
    public void stopPut() {
        // Does nothing until put has run on this same instance. Before that, including after
        // unparcelling, client is null.
        if (client != null) {
            client.stopUpload();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sessionId);
        dest.writeValue(diskDefine);
    }
}
