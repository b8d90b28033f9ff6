/*
 * Extends LoginGatewayResult with a local gateway token and its LocalLogin.TokenType, kept in
 * public fields that can also be reached through the getters and setters.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import app.device.LocalLogin;

/**
 * Controller登陆网关结果，提供给SDK内部使用
 */
public class LoginGatewayResultInner extends LoginGatewayResult {

    //app需要使用的本地网关的token
    public String localToken;

    //localToken的类型
    public LocalLogin.TokenType localTokenType;

    public String getLocalToken() {
        return localToken;
    }

    public LocalLogin.TokenType getLocalTokenType() {
        return localTokenType;
    }

    /**
     * Stores the reference as given with no check, so null is allowed.
     */
    public void setLocalToken(String localToken) {
        this.localToken = localToken;
    }

    public void setLocalTokenType(LocalLogin.TokenType localTokenType) {
        this.localTokenType = localTokenType;
    }
}
