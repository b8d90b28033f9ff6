package com.huawei.netopen.mobile.sdk.service.storage;

import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageDiskInfo;

import java.util.List;

/**
 * 家庭存储设备
 */
public interface IHomeStorageDevice {
    /**
     * 存储设备类型，按 name() 与回复字段 storageDeviceType 匹配
     */
    enum StorageDeviceType {
        /** USB 存储 */
        USB,
        /** 设备存储 */
        DEVICE,
        /** 云存储 */
        CLOUD
    }

    /**
     * 存储设备状态
     */
    enum StorageDeviceStatus {
        /** 在线 */
        ONLINE
    }

    /**
     * @return 存储设备ID
     */
    String getDeviceId();

    /**
     * @return 存储设备类型
     */
    StorageDeviceType getStorageDeviceType();

    /**
     * @return 存储设备下的磁盘信息
     */
    List<StorageDiskInfo> getStorageDiskInfos();
}
