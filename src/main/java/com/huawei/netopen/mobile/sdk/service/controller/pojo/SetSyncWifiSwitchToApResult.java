package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 设置AP同步WiFi开关的操作结果
 */
public class SetSyncWifiSwitchToApResult extends BaseResult {
}
