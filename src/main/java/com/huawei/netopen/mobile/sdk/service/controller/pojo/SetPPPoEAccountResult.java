package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 设置PPPoE账号的操作结果
 */
public class SetPPPoEAccountResult extends BaseResult {
}
