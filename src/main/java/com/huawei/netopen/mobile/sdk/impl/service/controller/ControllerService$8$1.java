package com.huawei.netopen.mobile.sdk.impl.service.controller;

import app.device.LocalLogin;
import app.device.Logger;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LocalNetworkInfo;

final class ControllerService$8$1 implements Callback {
    final ControllerService$8 parent;

    ControllerService$8$1(ControllerService$8 parent) {
        this.parent = parent;
    }

    @Override
    public final void exception(ActionException e) {
        Logger.info(ControllerService.logTag, "judgeLocalNetwork exception " + e);
        if ("LOCAL_AUTH_FAIL".equals(e.getErrorMessage())) {
            parent.networkInfo.setLoginGatewayStatus(LocalNetworkInfo.NeedLoginGateway.YES);
            parent.callback.handle(parent.networkInfo);
        } else {
            parent.callback.exception(new ActionException("-1", e.getErrorMessage()));
        }
    }

    @Override
    public final void handle(Object obj) {
        parent.networkInfo.setLoginGatewayStatus(LocalNetworkInfo.NeedLoginGateway.NO);
        parent.networkInfo.setLoginType(LocalLogin.TokenType.KERNAL == LocalLogin.getLocalTokenType(parent.mac)
                ? LocalNetworkInfo.LoginType.PLUGIN
                : LocalNetworkInfo.LoginType.GATEWAY);
        parent.callback.handle(parent.networkInfo);
    }
}
