package com.huawei.netopen.mobile.sdk.impl.service.user;

import app.device.LocalLogin;
import app.device.Logger;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.controller.ControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResultInner;
import com.huawei.netopen.mobile.sdk.service.user.pojo.JoinFamilyParam;

final class UserService$4 implements Callback<LoginGatewayResultInner> {
    final UserService this$0;
    final JoinFamilyParam joinFamilyParam;
    final Callback callback;
    final ControllerService controllerService;

    UserService$4(UserService this$0, JoinFamilyParam joinFamilyParam, Callback callback, ControllerService controllerService) {
        this.this$0 = this$0;
        this.joinFamilyParam = joinFamilyParam;
        this.callback = callback;
        this.controllerService = controllerService;
    }

    @Override
    public final void handle(LoginGatewayResultInner info) {
        if (info.isSuccess()) {
            // An ONT token needs no security code
            if (LocalLogin.TokenType.ONT == info.getLocalTokenType()) {
                Logger.info(UserService.TAG, "LocalTokenType ONT");
                UserService.access$3000(this.this$0, this.joinFamilyParam, "", this.callback);
                return;
            }
            this.controllerService.getOntSecurityCode(info.getLocalToken(), this.joinFamilyParam.getDeviceMac(), new UserService$4$1(this));
            return;
        }
        Logger.error(UserService.TAG, "checkGatewayPassword false");
    }

    @Override
    public final void exception(ActionException e) {
        this.callback.exception(e);
    }
}
