package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 下挂设备移出黑名单的操作结果
 */
public class DeleteLanDeviceFromBlackListResult extends BaseResult {
}
