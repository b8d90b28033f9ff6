package com.huawei.netopen.mobile.sdk.service.storage;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.GetStorageDeviceDiskParam;

import java.util.List;

/**
 * 家庭存储能力接口
 */
public interface IHomeStorageService {
    /**
     * 查询一个存储设备
     *
     * @param sessionId 网关会话ID
     * @param storageDeviceId 存储设备ID
     * @param callback 存储设备
     */
    void getStorageDevice(String sessionId, String storageDeviceId, Callback<IHomeStorageDevice> callback);

    /**
     * 获取存储设备上的一个磁盘
     *
     * @param sessionId 网关会话ID
     * @param param 存储设备ID与磁盘名
     * @param callback 磁盘
     */
    void getStorageDeviceDisk(String sessionId, GetStorageDeviceDiskParam param, Callback<StorageDeviceDisk> callback);

    /**
     * 查询所有存储设备
     *
     * @param sessionId 网关会话ID
     * @param callback 存储设备列表
     */
    void getStorageDeviceList(String sessionId, Callback<List<IHomeStorageDevice>> callback);
}
