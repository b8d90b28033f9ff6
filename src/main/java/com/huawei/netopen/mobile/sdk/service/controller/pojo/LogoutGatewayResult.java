package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 退出网关登录的结果
 */
public class LogoutGatewayResult extends BaseResult {
}
