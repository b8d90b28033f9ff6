package com.huawei.netopen.mobile.sdk.service.message.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 注销消息处理结果
 */
public class UnregisterMessageResult extends BaseResult {
}
