package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 添加已发现设备结果，只带成功标志
 */
public class AddDiscoverDeviceResult extends BaseResult {
}
