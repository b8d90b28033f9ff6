package com.huawei.netopen.mobile.sdk.impl.service.user;

import app.device.LocalLogin;
import app.device.Logger;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.controller.ControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResultInner;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindGatewayParam;

final class UserService$1 implements Callback<LoginGatewayResultInner> {
    final UserService this$0;
    final BindGatewayParam bindGatewayParam;
    final Callback callback;
    final ControllerService controllerService;

    UserService$1(UserService this$0, BindGatewayParam bindGatewayParam, Callback callback, ControllerService controllerService) {
        this.this$0 = this$0;
        this.bindGatewayParam = bindGatewayParam;
        this.callback = callback;
        this.controllerService = controllerService;
    }

    @Override
    public final void handle(LoginGatewayResultInner info) {
        if (info.isSuccess()) {
            // An ONT token needs no security code
            if (LocalLogin.TokenType.ONT == info.getLocalTokenType()) {
                Logger.info(UserService.TAG, "LocalTokenType ONT");
                UserService.access$2900(this.this$0, this.bindGatewayParam, "", this.callback);
                return;
            }
            this.controllerService.getOntSecurityCode(info.getLocalToken(), this.bindGatewayParam.getDeviceMac(), new UserService$1$1(this));
            return;
        }
        Logger.error(UserService.TAG, "checkGatewayPassword false");
    }

    @Override
    public final void exception(ActionException e) {
        this.callback.exception(e);
    }
}
