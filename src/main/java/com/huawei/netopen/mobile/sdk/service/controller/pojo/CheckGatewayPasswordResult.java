package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 校验网关管理员密码的结果
 */
public class CheckGatewayPasswordResult extends BaseResult {
}
