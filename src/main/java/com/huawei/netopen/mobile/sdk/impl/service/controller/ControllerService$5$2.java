package com.huawei.netopen.mobile.sdk.impl.service.controller;

import app.device.LocalLogin;
import app.device.Logger;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CheckGatewayPwdResultInnner;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResultInner;

final class ControllerService$5$2 implements Callback {
    final ControllerService$5 parent;
    final LoginGatewayResultInner loginResult;

    ControllerService$5$2(ControllerService$5 parent, LoginGatewayResultInner loginGatewayResultInner) {
        this.parent = parent;
        this.loginResult = loginGatewayResultInner;
    }

    @Override
    public final void exception(ActionException e) {
        parent.callback.exception(e);
    }

    @Override
    public final void handle(Object obj) {
        CheckGatewayPwdResultInnner result = (CheckGatewayPwdResultInnner) obj;
        Logger.info(ControllerService.logTag, "checkPasswdByGateWay handle");
        loginResult.setSuccess(result.isSuccess());
        loginResult.setLocalToken(result.getLocalToken());
        loginResult.setLocalTokenType(LocalLogin.TokenType.ONT);
        parent.callback.handle(loginResult);
    }
}
