/*
 * Wraps the list of device serial numbers whose local snapshot storage paths are requested.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import java.util.List;

/**
 * 查询本地快照存储路径输入参数
 */
public class GetLocalSnapshotStoragePathParam {
    private List<String> deviceList = null;

    public List<String> getDeviceList() {
        return deviceList;
    }

    /**
     * Stores the caller's list reference directly.
     */
    public void setDeviceSnList(List<String> deviceList) {
        this.deviceList = deviceList;
    }
}
