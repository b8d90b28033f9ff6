package com.huawei.netopen.mobile.sdk.impl.service.controller;

import app.device.Logger;
import app.device.SharedPrefs;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.user.UserService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CheckGatewayPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CheckGatewayPwdResultInnner;

final class ControllerService$7 implements Callback {
    final ControllerService controllerService;
    final Callback callback;
    final CheckGatewayPasswordParam param;

    ControllerService$7(ControllerService service, Callback callback, CheckGatewayPasswordParam param) {
        this.controllerService = service;
        this.callback = callback;
        this.param = param;
    }

    @Override
    public final void exception(ActionException e) {
        Logger.errorWithThrowable(ControllerService.logTag, "checkPasswdKernel exception", e);
        // fall back to the gateway's own port, search again and check there
        SharedPrefs.putCommonInt("BIND_SEARCH_PORT", 17998);
        new UserService().bindSearchOriginal(new Callback() {
            @Override
            public final void exception(ActionException e) {
                callback.exception(e);
            }

            @Override
            public final void handle(Object obj) {
                ControllerService.checkPasswdByGateWay(controllerService, param, callback);
            }
        });
    }

    @Override
    public final void handle(Object obj) {
        CheckGatewayPwdResultInnner result = (CheckGatewayPwdResultInnner) obj;
        Logger.info(ControllerService.logTag, "checkPasswdKernel succeed! ");
        callback.handle(result);
    }
}
