package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 设置WiFi定时开关的操作结果
 */
public class SetWifiTimerResult extends BaseResult {
}
