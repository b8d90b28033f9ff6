/*
 * Names the two gateway speed-test directions; getValue() gives the text sent as testMode,
 * identical to each constant's name.
 */
package com.huawei.netopen.mobile.sdk.service.speedtest.pojo;

/**
 * 网关测速模式，getValue() 作为命令字段 testMode 发送
 */
public enum TestMode {
    /** 下行测速 */
    DOWNLOAD("DOWNLOAD"),
    /** 上行测速 */
    UPLOAD("UPLOAD");

    private final String value;

    TestMode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
