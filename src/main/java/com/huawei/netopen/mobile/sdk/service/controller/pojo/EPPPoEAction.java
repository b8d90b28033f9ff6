/*
 * Names the two PPPoE dial actions; getName returns the action text, which here is the same as
 * each constant's own name().
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * PPPoE拨号动作，name为网关的Action取值
 */
public enum EPPPoEAction {
    /** 开始拨号 */
    START("START"),

    /** 停止拨号 */
    STOP("STOP");

    private String name;

    EPPPoEAction(String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }
}
