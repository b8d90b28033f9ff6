package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 停止设备入网结果，只带成功标志
 */
public class DisableDeviceIncludeResult extends BaseResult {
}
