/*
 * Mutable carrier for the old and new gateway admin passwords in a change-password request. Both
 * are plain Strings with no checks, so either may be null, and the two may be equal.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * 修改网关管理员密码的参数
 */
public class ModifyGatewayPasswordParam {
    private String oldPassword;

    private String newPassword;

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
