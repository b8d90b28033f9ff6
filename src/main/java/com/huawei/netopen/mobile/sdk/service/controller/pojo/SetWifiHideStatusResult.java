package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 设置WiFi隐藏状态的操作结果
 */
public class SetWifiHideStatusResult extends BaseResult {
}
