package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 设置WiFi发射功率的操作结果
 */
public class SetWifiTransmitPowerLevelResult extends BaseResult {
}
