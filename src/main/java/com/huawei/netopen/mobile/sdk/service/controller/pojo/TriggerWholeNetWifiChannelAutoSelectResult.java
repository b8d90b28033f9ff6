package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 触发全网WiFi信道自动选择的操作结果
 */
public class TriggerWholeNetWifiChannelAutoSelectResult extends BaseResult {
}
