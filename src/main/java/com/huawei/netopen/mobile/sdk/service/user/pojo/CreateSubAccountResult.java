package com.huawei.netopen.mobile.sdk.service.user.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 创建子账号的操作结果
 */
public class CreateSubAccountResult extends BaseResult {
}
