package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 设置 Wi-Fi 测试配置结果，只带成功标志
 */
public class SetWifiTestSettingResult extends BaseResult {
}
