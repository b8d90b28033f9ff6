package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

/**
 * Wi-Fi 测试分组: 优化前 / 优化后。按 name() 存入 JSON "group" 与数据库列 TEST_GROUP。
 */
public enum WiFiTestGroup {
    /** 优化前测试 */
    DONE_BEFORE,
    /** 优化后测试 */
    DONE_AFTER
}
