package com.huawei.netopen.mobile.sdk.impl.service.controller;

import app.device.LocalLogin;
import app.device.Logger;
import app.device.SharedPrefs;
import app.device.StringUtils;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CheckGatewayPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CheckGatewayPwdResultInnner;

final class ControllerService$6 implements Callback {
    final ControllerService controllerService;
    final CheckGatewayPasswordParam param;
    final Callback callback;

    ControllerService$6(ControllerService service, CheckGatewayPasswordParam param, Callback callback) {
        this.controllerService = service;
        this.param = param;
        this.callback = callback;
    }

    @Override
    public final void exception(ActionException e) {
        callback.exception(e);
    }

    @Override
    public final void handle(Object obj) {
        CheckGatewayPwdResultInnner result = (CheckGatewayPwdResultInnner) obj;
        Logger.info(ControllerService.logTag, new StringBuilder("checkPasswdByGateWay succeed! needSaveLocalLoginInfo:").append(ControllerService.saveLocal).toString());
        String localToken = SharedPrefs.getCommonString("local_token");
        if (ControllerService.saveLocal) {
            LocalLogin.setLocalLogin(true);
            String mac = SharedPrefs.getCommonString("mac");
            if (!StringUtils.isEmpty2(localToken)) {
                LocalLogin.saveLocalLogin(mac, localToken, LocalLogin.TokenType.ONT);
            }
        }
        SharedPrefs.putCommonString("LOCAL_USER_PWD", param.getGatewayAdminPassword());
        result.setLocalToken(localToken);
        callback.handle(result);
    }
}
