package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 修改房间结果，只带成功标志
 */
public class ModifyRoomResult extends BaseResult {
}
