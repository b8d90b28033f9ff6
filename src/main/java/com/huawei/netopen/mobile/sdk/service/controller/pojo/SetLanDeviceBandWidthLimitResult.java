package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 设置下挂设备限速的操作结果
 */
public class SetLanDeviceBandWidthLimitResult extends BaseResult {
}
