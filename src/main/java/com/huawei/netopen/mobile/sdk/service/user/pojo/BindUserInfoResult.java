package com.huawei.netopen.mobile.sdk.service.user.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 绑定手机/邮箱的操作结果
 */
public class BindUserInfoResult extends BaseResult {
}
