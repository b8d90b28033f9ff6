/*
 * Carries the storage device ID and disk name that pick one disk, and turns them into the JSON
 * body for that lookup through toJSONObject.
 */
package com.huawei.netopen.mobile.sdk.service.storage.pojo;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取存储设备磁盘的参数
 */
public class GetStorageDeviceDiskParam implements IJSONObject {
    /** 存储设备ID */
    private String storageDeviceId;

    /** 磁盘名 */
    private String storageDeviceDiskName;

    public String getStorageDeviceId() {
        return storageDeviceId;
    }

    public void setStorageDeviceId(String storageDeviceId) {
        this.storageDeviceId = storageDeviceId;
    }

    public String getStorageDeviceDiskName() {
        return storageDeviceDiskName;
    }

    public void setStorageDeviceDiskName(String storageDeviceDiskName) {
        this.storageDeviceDiskName = storageDeviceDiskName;
    }

    /**
     * {"storageDeviceId":..., "storageDeviceDiskName":...}; a null field is left out.
     */
    @Override
    public JSONObject toJSONObject() {
        // A new object is built on every call, so repeated calls never share or accumulate keys.
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("storageDeviceId", this.storageDeviceId);
            jsonObject.put("storageDeviceDiskName", this.storageDeviceDiskName);
        } catch (JSONException jsonException) {
            Logger.error("GetStorageDeviceDiskParam", "JSONException");
        }
        // The object is returned even after a JSONException, so callers always get an object,
        // though it may lack keys that were not put before the failure.
        return jsonObject;
    }
}
