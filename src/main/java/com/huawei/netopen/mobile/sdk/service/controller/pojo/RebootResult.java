package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 网关重启的操作结果
 */
public class RebootResult extends BaseResult {
}
