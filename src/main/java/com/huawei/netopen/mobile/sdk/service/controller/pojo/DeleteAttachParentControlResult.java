package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 删除下挂设备家长控制的操作结果
 */
public class DeleteAttachParentControlResult extends BaseResult {
}
