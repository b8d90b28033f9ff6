/*
 * Pairs a device serial number with that device's local snapshot storage path; both strings stay
 * null until their setters run and nothing here checks the path.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

/**
 * 本地快照存储路径信息
 */
public class LocalSnapshotStoragePathInfo {
    private String deviceSn;

    private String localSnapshotStoragePath;

    public String getDeviceSn() {
        return deviceSn;
    }

    public String getLocalSnapshotStoragePath() {
        return localSnapshotStoragePath;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setLocalSnapshotStoragePath(String localSnapshotStoragePath) {
        this.localSnapshotStoragePath = localSnapshotStoragePath;
    }
}
