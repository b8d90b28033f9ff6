/*
 * Adds a device id and a local token string to BaseResult. They are held in public fields that the
 * getters and setters read and write directly.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class CheckGatewayPwdResultInnner extends BaseResult {
    public String getDeviceId() {
        return deviceId;
    }

    public String getLocalToken() {
        return localToken;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLocalToken(String localToken) {
        this.localToken = localToken;
    }

    public String deviceId;

    public String localToken;
}
