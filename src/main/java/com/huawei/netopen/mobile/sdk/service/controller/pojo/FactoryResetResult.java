package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 网关恢复出厂设置的操作结果
 */
public class FactoryResetResult extends BaseResult {
}
