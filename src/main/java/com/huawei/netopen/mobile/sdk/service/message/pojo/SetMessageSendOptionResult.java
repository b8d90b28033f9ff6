package com.huawei.netopen.mobile.sdk.service.message.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 设置消息上报选项结果
 */
public class SetMessageSendOptionResult extends BaseResult {
}
