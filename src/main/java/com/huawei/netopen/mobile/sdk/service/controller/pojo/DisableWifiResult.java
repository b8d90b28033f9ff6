package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 关闭WiFi的操作结果
 */
public class DisableWifiResult extends BaseResult {
}
