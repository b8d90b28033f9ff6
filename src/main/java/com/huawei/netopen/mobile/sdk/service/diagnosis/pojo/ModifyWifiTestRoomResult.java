package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 修改 Wi-Fi 测试房间结果，只带成功标志
 */
public class ModifyWifiTestRoomResult extends BaseResult {
}
