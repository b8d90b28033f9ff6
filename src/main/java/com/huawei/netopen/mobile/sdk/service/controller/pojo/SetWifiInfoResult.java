package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 设置WiFi信息的操作结果
 */
public class SetWifiInfoResult extends BaseResult {
}
