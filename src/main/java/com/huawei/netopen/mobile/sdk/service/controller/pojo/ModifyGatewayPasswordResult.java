package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 修改网关管理员密码的操作结果
 */
public class ModifyGatewayPasswordResult extends BaseResult {
}
