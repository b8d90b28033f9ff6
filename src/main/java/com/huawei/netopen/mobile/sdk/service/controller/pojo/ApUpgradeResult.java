package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * AP升级的操作结果
 */
public class ApUpgradeResult extends BaseResult {
}
