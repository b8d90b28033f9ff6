package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 下挂设备加入黑名单的操作结果
 */
public class AddLanDeviceToBlackListResult extends BaseResult {
}
