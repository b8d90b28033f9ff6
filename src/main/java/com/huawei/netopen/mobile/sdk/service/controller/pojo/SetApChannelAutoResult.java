package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 设置AP自动信道的操作结果
 */
public class SetApChannelAutoResult extends BaseResult {
}
