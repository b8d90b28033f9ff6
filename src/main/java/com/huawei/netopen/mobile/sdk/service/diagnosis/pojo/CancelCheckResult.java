package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 取消网关检测结果，只带成功标志
 */
public class CancelCheckResult extends BaseResult {
}
