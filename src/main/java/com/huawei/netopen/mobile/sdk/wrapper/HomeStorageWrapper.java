/*
 * Builds JSON request packets for storage devices, disks and files reachable through a gateway.
 * Each public method takes the gateway MAC and gets an envelope from buildBasePacket with client
 * id, token, MAC, RPC method and plugin name. It then fills a parameter object with a SequenceId
 * from CryptoUtil, a CmdType from the constants below and the operation's own fields. That
 * object's string form, passed through Base64Util.encodeIfEnabled, is stored under Parameter. The
 * methods share no state beyond SharedPrefs reads and can be called in any order; a JSONException
 * is logged and the packet comes back without Parameter.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import app.device.Base64Util;
import app.device.CryptoUtil;
import app.device.Logger;
import app.device.SharedPrefs;

import com.huawei.netopen.mobile.sdk.service.storage.pojo.GetStorageDeviceDiskParam;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageDeviceDiskDefine;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HomeStorageWrapper {
    private static final String logTag = HomeStorageWrapper.class.getName();

    /**
     * CmdType values: each public method writes exactly one of these, and both getFileListByPath
     * overloads share GET_FILE_LIST_BY_PATH.
     */
    public static final String GET_STORAGE_DEVICE_LIST = "homeStorageService.getStorageDeviceList";
    public static final String GET_STORAGE_DEVICE = "homeStorageService.getStorageDevice";
    public static final String GET_STORAGE_DEVICE_DISK = "homeStorageService.getStorageDeviceDisk";
    public static final String GET_CATEGORY_FOLDER_LIST = "homeStorageService.getCategoryFolderList";
    public static final String CREATE_DIRECTORY = "homeStorageService.createDirectory";
    public static final String DELETE = "homeStorageService.delete";
    public static final String EXISTS = "homeStorageService.exists";
    public static final String GET_FILE_INFO = "homeStorageService.getFileInfo";
    public static final String GET_FILE_LIST_BY_PATH = "homeStorageService.getFileListByPath";
    public static final String GET_THUMBNAIL_MEDIAN_BY_PATH = "homeStorageService.getThumbnailMedianByPath";
    public static final String GET_THUMBNAIL_SMALL_BY_PATH = "homeStorageService.getThumbnailSmallByPath";
    public static final String MOVE = "homeStorageService.move";
    public static final String RENAME = "homeStorageService.rename";
    public static final String SEARCH_BY_PATH = "homeStorageService.searchByPath";
    public static final String COPY = "homeStorageService.copy";

    private HomeStorageWrapper() {

    }

    /**
     * Unlike the device envelope, this one has no familyID and names a different plugin. The
     * gateway value is put as given; org.json removes a key put with null, so a null MAC leaves
     * MAC out.
     */
    private static JSONObject buildBasePacket(String gateway) {
        final JSONObject json = new JSONObject();
        try {
            json.put("clientId", SharedPrefs.getCommonString("clientId"));
            json.put("token", SharedPrefs.getCommonString("token"));
            json.put("MAC", gateway);
            json.put("RpcMethod", "SetPlug-inParameterValues");
            json.put("Plugin_Name", "com.huawei.smarthome.kernel");
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "JSONException", e);
        }
        return json;
    }

    /**
     * Listing storage devices needs no fields beyond SequenceId and CmdType.
     */
    public static JSONObject getStorageDeviceList(String mac) {
        final JSONObject json = buildBasePacket(mac);
        JSONObject parameter = new JSONObject();
        try {
            parameter.put("SequenceId", CryptoUtil.generateRandomCode());
            parameter.put("CmdType", GET_STORAGE_DEVICE_LIST);
            // Parameter is written last, so a failure in any earlier put leaves it out entirely;
            // the same order holds in every method below.
            json.put("Parameter", Base64Util.encodeIfEnabled(parameter.toString()));
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "JSONException", e);
        }
        return json;
    }

    /**
     * Asks for one device by storageDeviceId. A null id drops the key, because org.json removes
     * keys put with null.
     */
    public static JSONObject getStorageDevice(String mac, String storageDeviceId) {
        final JSONObject json = buildBasePacket(mac);
        JSONObject parameter = new JSONObject();
        try {
            parameter.put("SequenceId", CryptoUtil.generateRandomCode());
            parameter.put("CmdType", GET_STORAGE_DEVICE);
            parameter.put("storageDeviceId", storageDeviceId);
            json.put("Parameter", Base64Util.encodeIfEnabled(parameter.toString()));
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "JSONException", e);
        }
        return json;
    }

    /**
     * The whole param object is nested under getStorageDeviceDiskParam through its toJSONObject. A
     * null param throws NullPointerException, which the JSONException handler does not catch.
     */
    public static JSONObject getStorageDeviceDisk(String mac, GetStorageDeviceDiskParam param) {
        final JSONObject json = buildBasePacket(mac);
        JSONObject parameter = new JSONObject();
        try {
            parameter.put("SequenceId", CryptoUtil.generateRandomCode());
            parameter.put("CmdType", GET_STORAGE_DEVICE_DISK);
            parameter.put("getStorageDeviceDiskParam", param.toJSONObject());
            json.put("Parameter", Base64Util.encodeIfEnabled(parameter.toString()));
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "JSONException", e);
        }
        return json;
    }

    /**
     * Pages through the folders of one category. startIndex and counts select the window and are
     * sent as startIndex and count, so startIndex 20 with counts 10 asks for ten entries starting
     * at position 20. sortType and subFileInfoLimit are passed through unchanged.
     */
    public static JSONObject getCategoryFolderList(String mac, StorageDeviceDiskDefine deviceDisk, String category, String sortType, int startIndex, int counts, int subFileInfoLimit) {
        final JSONObject json = buildBasePacket(mac);
        JSONObject parameter = new JSONObject();
        try {
            parameter.put("SequenceId", CryptoUtil.generateRandomCode());
            parameter.put("CmdType", GET_CATEGORY_FOLDER_LIST);
            // From here on, every file operation nests the disk descriptor from toJSONObject under
            // storageDeviceDisk. A null deviceDisk throws NullPointerException outside the catch.
            parameter.put("storageDeviceDisk", deviceDisk.toJSONObject());
            parameter.put("category", category);
            parameter.put("startIndex", startIndex);
            parameter.put("count", counts);
            parameter.put("sortType", sortType);
            parameter.put("subFileInfoLimit", subFileInfoLimit);
            json.put("Parameter", Base64Util.encodeIfEnabled(parameter.toString()));
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "JSONException", e);
        }
        return json;
    }

    /**
     * Sends the directory to create under dirPath, the same key exists uses for its path.
     */
    public static JSONObject createDirectory(String mac, StorageDeviceDiskDefine deviceDisk, String dirPath) {
        final JSONObject json = buildBasePacket(mac);
        JSONObject parameter = new JSONObject();
        try {
            parameter.put("SequenceId", CryptoUtil.generateRandomCode());
            parameter.put("CmdType", CREATE_DIRECTORY);
            parameter.put("storageDeviceDisk", deviceDisk.toJSONObject());
            parameter.put("dirPath", dirPath);
            json.put("Parameter", Base64Util.encodeIfEnabled(parameter.toString()));
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "JSONException", e);
        }
        return json;
    }

    /**
     * Deletes several paths in one request. The list is copied in order into a JSON array under
     * dirPathList, so an empty list sends an empty array, and a null list throws
     * NullPointerException in the loop.
     */
    public static JSONObject delete(String mac, StorageDeviceDiskDefine deviceDisk, List<String> filePath) {
        final JSONObject json = buildBasePacket(mac);
        JSONObject parameter = new JSONObject();
        try {
            parameter.put("SequenceId", CryptoUtil.generateRandomCode());
            parameter.put("CmdType", DELETE);
            parameter.put("storageDeviceDisk", deviceDisk.toJSONObject());
            JSONArray filePathJARR = new JSONArray();
            for (String path : filePath) {
                filePathJARR.put(path);
            }
            parameter.put("dirPathList", filePathJARR);
            json.put("Parameter", Base64Util.encodeIfEnabled(parameter.toString()));
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "JSONException", e);
        }
        return json;
    }

    /**
     * Checks a single path, sent under dirPath rather than the path key that getFileInfo and the
     * listing methods use.
     */
    public static JSONObject exists(String mac, StorageDeviceDiskDefine deviceDisk, String filePath) {
        final JSONObject json = buildBasePacket(mac);
        JSONObject parameter = new JSONObject();
        try {
            parameter.put("SequenceId", CryptoUtil.generateRandomCode());
            parameter.put("CmdType", EXISTS);
            parameter.put("storageDeviceDisk", deviceDisk.toJSONObject());
            parameter.put("dirPath", filePath);
            json.put("Parameter", Base64Util.encodeIfEnabled(parameter.toString()));
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "JSONException", e);
        }
        return json;
    }

    /**
     * Reads details for one path, sent under path.
     */
    public static JSONObject getFileInfo(String mac, StorageDeviceDiskDefine deviceDisk, String filePath) {
        final JSONObject json = buildBasePacket(mac);
        JSONObject parameter = new JSONObject();
        try {
            parameter.put("SequenceId", CryptoUtil.generateRandomCode());
            parameter.put("CmdType", GET_FILE_INFO);
            parameter.put("storageDeviceDisk", deviceDisk.toJSONObject());
            parameter.put("path", filePath);
            json.put("Parameter", Base64Util.encodeIfEnabled(parameter.toString()));
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "JSONException", e);
        }
        return json;
    }

    /**
     * Basic listing: path plus startIndex and count, with no category, sort order or detail flag.
     * The overload below adds those three.
     */
    public static JSONObject getFileListByPath(String mac, StorageDeviceDiskDefine deviceDisk, String filePath, int startIndex, int counts) {
        final JSONObject json = buildBasePacket(mac);
        JSONObject parameter = new JSONObject();
        try {
            parameter.put("SequenceId", CryptoUtil.generateRandomCode());
            parameter.put("CmdType", GET_FILE_LIST_BY_PATH);
            parameter.put("storageDeviceDisk", deviceDisk.toJSONObject());
            parameter.put("path", filePath);
            parameter.put("startIndex", startIndex);
            parameter.put("count", counts);
            json.put("Parameter", Base64Util.encodeIfEnabled(parameter.toString()));
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "JSONException", e);
        }
        return json;
    }

    /**
     * Extended listing. noDetail is sent as a JSON boolean, while a null category or sortType
     * drops that key under org.json rules.
     */
    public static JSONObject getFileListByPath(String mac, StorageDeviceDiskDefine deviceDisk, String filePath, int startIndex, int counts, String category, String sortType, boolean noDetail) {
        final JSONObject json = buildBasePacket(mac);
        JSONObject parameter = new JSONObject();
        try {
            parameter.put("SequenceId", CryptoUtil.generateRandomCode());
            parameter.put("CmdType", GET_FILE_LIST_BY_PATH);
            parameter.put("storageDeviceDisk", deviceDisk.toJSONObject());
            parameter.put("path", filePath);
            parameter.put("startIndex", startIndex);
            parameter.put("count", counts);
            parameter.put("category", category);
            parameter.put("sortType", sortType);
            parameter.put("noDetail", noDetail);
            json.put("Parameter", Base64Util.encodeIfEnabled(parameter.toString()));
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "JSONException", e);
        }
        return json;
    }

    /**
     * The medium and small thumbnail requests differ only in CmdType; both send the disk and one
     * path under path.
     */
    public static JSONObject getThumbnailMedianByPath(String mac, StorageDeviceDiskDefine deviceDisk, String filePath) {
        final JSONObject json = buildBasePacket(mac);
        JSONObject parameter = new JSONObject();
        try {
            parameter.put("SequenceId", CryptoUtil.generateRandomCode());
            parameter.put("CmdType", GET_THUMBNAIL_MEDIAN_BY_PATH);
            parameter.put("storageDeviceDisk", deviceDisk.toJSONObject());
            parameter.put("path", filePath);
            json.put("Parameter", Base64Util.encodeIfEnabled(parameter.toString()));
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "JSONException", e);
        }
        return json;
    }

    public static JSONObject getThumbnailSmallByPath(String mac, StorageDeviceDiskDefine deviceDisk, String filePath) {
        final JSONObject json = buildBasePacket(mac);
        JSONObject parameter = new JSONObject();
        try {
            parameter.put("SequenceId", CryptoUtil.generateRandomCode());
            parameter.put("CmdType", GET_THUMBNAIL_SMALL_BY_PATH);
            parameter.put("storageDeviceDisk", deviceDisk.toJSONObject());
            parameter.put("path", filePath);
            json.put("Parameter", Base64Util.encodeIfEnabled(parameter.toString()));
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "JSONException", e);
        }
        return json;
    }

    /**
     * move, copy and rename build identical parameter objects, with srcDir under sourcePath and
     * dstDir under destinationPath, and differ only in CmdType.
     */
    public static JSONObject move(String mac, StorageDeviceDiskDefine deviceDisk, String srcDir, String dstDir) {
        final JSONObject json = buildBasePacket(mac);
        JSONObject parameter = new JSONObject();
        try {
            parameter.put("SequenceId", CryptoUtil.generateRandomCode());
            parameter.put("CmdType", MOVE);
            parameter.put("storageDeviceDisk", deviceDisk.toJSONObject());
            parameter.put("sourcePath", srcDir);
            parameter.put("destinationPath", dstDir);
            json.put("Parameter", Base64Util.encodeIfEnabled(parameter.toString()));
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "JSONException", e);
        }
        return json;
    }

    /**
     * Same fields as move, with COPY as the command type.
     */
    public static JSONObject copy(String mac, StorageDeviceDiskDefine deviceDisk, String srcDir, String dstDir) {
        final JSONObject json = buildBasePacket(mac);
        JSONObject parameter = new JSONObject();
        try {
            parameter.put("SequenceId", CryptoUtil.generateRandomCode());
            parameter.put("CmdType", COPY);
            parameter.put("storageDeviceDisk", deviceDisk.toJSONObject());
            parameter.put("sourcePath", srcDir);
            parameter.put("destinationPath", dstDir);
            json.put("Parameter", Base64Util.encodeIfEnabled(parameter.toString()));
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "JSONException", e);
        }
        return json;
    }

    /**
     * Same fields as move and copy, with RENAME as the command type. dstDir goes under
     * destinationPath unchanged.
     */
    public static JSONObject rename(String mac, StorageDeviceDiskDefine deviceDisk, String srcDir, String dstDir) {
        final JSONObject json = buildBasePacket(mac);
        JSONObject parameter = new JSONObject();
        try {
            parameter.put("SequenceId", CryptoUtil.generateRandomCode());
            parameter.put("CmdType", RENAME);
            parameter.put("storageDeviceDisk", deviceDisk.toJSONObject());
            parameter.put("sourcePath", srcDir);
            parameter.put("destinationPath", dstDir);
            json.put("Parameter", Base64Util.encodeIfEnabled(parameter.toString()));
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "JSONException", e);
        }
        return json;
    }

    /**
     * searchTxt goes under keyword. needSearchIncludedSubDiectory is sent unchanged as a string
     * under currentOnly, so the caller must pass the text expected for that key.
     */
    public static JSONObject searchByPath(String mac, StorageDeviceDiskDefine deviceDisk, String filePath, String searchTxt, String needSearchIncludedSubDiectory) {
        final JSONObject json = buildBasePacket(mac);
        JSONObject parameter = new JSONObject();
        try {
            parameter.put("SequenceId", CryptoUtil.generateRandomCode());
            parameter.put("CmdType", SEARCH_BY_PATH);
            parameter.put("storageDeviceDisk", deviceDisk.toJSONObject());
            parameter.put("path", filePath);
            parameter.put("keyword", searchTxt);
            parameter.put("currentOnly", needSearchIncludedSubDiectory);
            json.put("Parameter", Base64Util.encodeIfEnabled(parameter.toString()));
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "JSONException", e);
        }
        return json;
    }
}
