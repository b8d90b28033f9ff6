package com.huawei.netopen.mobile.sdk.impl.service.controller;

import app.device.Logger;
import app.device.SharedPrefs;
import app.device.StringUtils;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CheckGatewayPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResultInner;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindSearchResult;

final class ControllerService$5 implements Callback {
    final ControllerService controllerService;
    final String expectedMac;
    final Callback callback;
    final LoginGatewayParam loginParam;

    ControllerService$5(ControllerService service, String expectedMac, Callback callback, LoginGatewayParam param) {
        this.controllerService = service;
        this.expectedMac = expectedMac;
        this.callback = callback;
        this.loginParam = param;
    }

    @Override
    public final void exception(ActionException e) {
        SharedPrefs.remove2("BIND_SEARCH_PORT");
        Logger.errorWithThrowable(ControllerService.logTag, "bindSearchOriginal exception", e);
        callback.exception(e);
    }

    @Override
    public final void handle(Object obj) {
        BindSearchResult result = (BindSearchResult) obj;
        String rawMac = result.getDeviceMac();
        Logger.info(ControllerService.logTag, "bind serach succeed: " + rawMac);
        result.setDeviceMac(StringUtils.formatMac(result.getDeviceMac()));
        if (!StringUtils.isEmpty2(expectedMac)) {
            Callback target;
            ActionException e;
            if (!"0".equals(result.getStatus())) {
                target = callback;
                e = new ActionException("-1", "Gateway is not ready");
                target.exception(e);
                return;
            }
            if (!expectedMac.equalsIgnoreCase(result.getDeviceMac())) {
                target = callback;
                e = new ActionException("016");
                target.exception(e);
                return;
            }
        }
        if (ControllerService.saveLocal) {
            SharedPrefs.putCommonString("mac", result.getDeviceMac());
        }
        int port = SharedPrefs.getCommonInt("BIND_SEARCH_PORT", 0);
        Logger.info(ControllerService.logTag, new StringBuilder("bindSearch port is: ").append(port).toString());
        LoginGatewayResultInner result2 = new LoginGatewayResultInner();
        CheckGatewayPasswordParam checkParam = new CheckGatewayPasswordParam();
        checkParam.setGatewayAdminAccount(loginParam.getGatewayAdminAccount());
        checkParam.setGatewayAdminPassword(loginParam.getGatewayAdminPassword());
        // a search answered on port 27998 goes through the kernel plugin, any other straight to the gateway
        if (port == 27998) {
            ControllerService.checkPasswdKernel(controllerService, checkParam, new ControllerService$5$1(this, result2));
        } else {
            ControllerService.checkPasswdByGateWay(controllerService, checkParam, new ControllerService$5$2(this, result2));
        }
        SharedPrefs.remove2("BIND_SEARCH_PORT");
    }
}
