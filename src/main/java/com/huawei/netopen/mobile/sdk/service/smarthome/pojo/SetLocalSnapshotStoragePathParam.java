/*
 * Carries the list of local snapshot storage path entries used when setting snapshot storage. The
 * list is kept by reference, not copied, and may be null.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import java.util.List;

/**
 * 设置本地存储参数类
 */
public class SetLocalSnapshotStoragePathParam {
    /**
     * 存储路径列表
     */
    private List<LocalSnapshotStoragePathInfo> localSnapshotStoragePathInfoList;

    public List<LocalSnapshotStoragePathInfo> getLocalSnapshotStoragePathInfoList() {
        return localSnapshotStoragePathInfoList;
    }

    public void setLocalSnapshotStoragePathInfoList(List<LocalSnapshotStoragePathInfo> localSnapshotStoragePathInfoList) {
        this.localSnapshotStoragePathInfoList = localSnapshotStoragePathInfoList;
    }
}
