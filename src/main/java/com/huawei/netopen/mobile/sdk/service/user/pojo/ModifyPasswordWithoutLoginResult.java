package com.huawei.netopen.mobile.sdk.service.user.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 未登录时修改密码的操作结果
 */
public class ModifyPasswordWithoutLoginResult extends BaseResult {
}
