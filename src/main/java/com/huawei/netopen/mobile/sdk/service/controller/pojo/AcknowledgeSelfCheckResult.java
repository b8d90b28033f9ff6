package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 确认自检结果的操作结果
 */
public class AcknowledgeSelfCheckResult extends BaseResult {
}
