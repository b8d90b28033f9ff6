package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 设置下挂设备加速状态的操作结果
 */
public class SetLanDeviceSpeedupStateResult extends BaseResult {
}
