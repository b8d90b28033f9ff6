/*
 * Verification code purposes, each tied to a numeric string code returned by getValue. The codes
 * run from "1" to "14" but are not contiguous: no constant uses "4" or "11".
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

public enum VerifyCodeType {
    REGISTER_BY_ACCOUNT("1"),
    FIND_PASSWORD_BY_PHONE("2"),
    FIND_PASSWORD_BY_EMAIL("3"),
    /** 注册绑定邮箱验证码 */
    CHECK_USER_BIND_EMAIL("5"),
    /** 注册绑定手机验证码 */
    CHECK_USER_BIND_PHONE("6"),
    /** 重置登录密码 */
    RESET_PASSWORD_BY_ADMIN_PASSOWRD("7"),
    DISMISS_FAMILY("8"),
    /** 登录密码重置发送验证码 */
    FIND_MANAGE_PASSWORD_BY_PHONE("9"),
    /** 转移管理员发送验证码 */
    TRANSFER_ADMIN_RIGHTS("10"),
    FIND_PASSWORD_BY_ACCOUNT("12"),
    REGISTER_BY_PHONE("13"),
    REGISTER_BY_EMAIL("14");

    private String value;

    VerifyCodeType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
