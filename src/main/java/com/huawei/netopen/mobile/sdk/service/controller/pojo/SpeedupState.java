package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * 下挂设备加速状态
 */
public enum SpeedupState {
    /** 加速 */
    ON,

    /** 不加速 */
    OFF
}
