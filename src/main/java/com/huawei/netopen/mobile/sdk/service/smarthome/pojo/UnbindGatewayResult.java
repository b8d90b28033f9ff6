package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 解绑网关结果，只带成功标志
 */
public class UnbindGatewayResult extends BaseResult {
}
