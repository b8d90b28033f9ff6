package com.huawei.netopen.mobile.sdk.service.speedtest.pojo;

/**
 * 手机测速状态，name() 写入 JSON 字段 state
 */
public enum SpeedTestState {
    /** 测速中 */
    TESTING,
    /** 测速完成 */
    SUCCESS
}
