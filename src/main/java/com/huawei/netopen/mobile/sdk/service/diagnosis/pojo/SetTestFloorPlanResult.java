package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 设置测试户型图结果，只带成功标志
 */
public class SetTestFloorPlanResult extends BaseResult {
}
