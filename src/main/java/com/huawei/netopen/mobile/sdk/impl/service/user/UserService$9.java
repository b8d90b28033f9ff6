package com.huawei.netopen.mobile.sdk.impl.service.user;

import app.device.LocalLogin;
import app.device.Logger;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.controller.ControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResultInner;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.RegisterParam;

final class UserService$9 implements Callback<LoginGatewayResultInner> {
    final RegisterParam registerParam;
    final BindGatewayParam bindGatewayParam;
    final Callback callback;
    final UserService this$0;
    final ControllerService controllerService;

    UserService$9(UserService this$0, RegisterParam registerParam, BindGatewayParam bindGatewayParam, Callback callback, ControllerService controllerService) {
        this.this$0 = this$0;
        this.registerParam = registerParam;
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
                UserService.access$3100(this.this$0, this.registerParam, this.bindGatewayParam, this.callback, "");
                return;
            }
            this.controllerService.getOntSecurityCode(info.getLocalToken(), this.bindGatewayParam.getDeviceMac(), new UserService$9$1(this));
            return;
        }
        Logger.error(UserService.TAG, "checkGatewayPassword false");
    }

    @Override
    public final void exception(ActionException e) {
        this.callback.exception(e);
    }
}
