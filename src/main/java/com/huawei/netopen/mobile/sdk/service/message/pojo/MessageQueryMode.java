/*
 * Each query mode fixes its request text at construction, and final getValue keeps that text from
 * being overridden.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

/**
 * 消息查询方式，value为请求中的queryMode取值
 */
public enum MessageQueryMode {
    /** 从最新处开始 */
    ZERO("0"),
    /** 从参照SN往前 */
    ONE("1"),
    /** 按SN列表 */
    TWO("2");

    private String value;

    private MessageQueryMode(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
