package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 下挂设备重命名的操作结果
 */
public class RenameLanDeviceResult extends BaseResult {
}
