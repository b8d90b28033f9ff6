/*
 * Lists the gateway speed-test stages as enum constants, each carrying the exact text that the
 * reply's status field is compared with.
 */
package com.huawei.netopen.mobile.sdk.service.speedtest.pojo;

/**
 * 网关测速状态，getValue() 与回复字段 status 比较
 */
public enum SpeedTestStatus {
    /** PPPoE 拨号中 */
    STAT_PPPOE_DIALING("STAT_PPPOE_DIALING"),
    /** 正在连接测速服务器 */
    STAT_SERVER_CONNECTING("STAT_SERVER_CONNECTING"),
    /** 已连接测速服务器 */
    STAT_SERVER_CONNECTED("STAT_SERVER_CONNECTED"),
    /** 测速中 */
    STAT_SPEED_TESTING("STAT_SPEED_TESTING"),
    /** 测速完成 */
    STAT_TEST_FINISHED("STAT_TEST_FINISHED"),
    /** 上报测速结果 */
    STAT_UPLOAD_TEST_RESULT("STAT_UPLOAD_TEST_RESULT");

    private final String value;

    SpeedTestStatus(String value) {
        this.value = value;
    }

    /**
     * For every constant this returns the same text as name(), because each value repeats its
     * constant's own name.
     */
    public String getValue() {
        return value;
    }
}
