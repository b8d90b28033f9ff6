package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 设备本地存储返回值
 */
public class SetLocalSnapshotStoragePathResult extends BaseResult {
}
