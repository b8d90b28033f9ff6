package com.huawei.netopen.mobile.sdk.impl.service.controller;

import app.device.LocalLogin;
import app.device.Logger;
import app.device.StringUtils;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LocalNetworkInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;

import java.util.List;

final class ControllerService$8 implements Callback {
    final ControllerService controllerService;
    final String mac;
    final LocalNetworkInfo networkInfo;
    final Callback callback;

    ControllerService$8(ControllerService service, String mac, LocalNetworkInfo networkInfo, Callback callback) {
        this.controllerService = service;
        this.mac = mac;
        this.networkInfo = networkInfo;
        this.callback = callback;
    }

    @Override
    public final void exception(ActionException e) {
        networkInfo.setLocalNetworkStatus(LocalNetworkInfo.LocalNetworkStatus.NO);
        callback.handle(networkInfo);
    }

    @Override
    public final void handle(Object obj) {
        List<SearchedUserGateway> gateways = (List) obj;
        boolean exist = false;
        for (SearchedUserGateway gateway : gateways){
            if (mac.equalsIgnoreCase(gateway.getDeviceMac())) {
                exist = true;
                break;
            }
        }
        if (exist) {
            networkInfo.setLocalNetworkStatus(LocalNetworkInfo.LocalNetworkStatus.YES);
            if (StringUtils.isEmpty2(LocalLogin.getLocalToken(mac))) {
                Logger.info(ControllerService.logTag, "local token for " + mac + "is empty");
                networkInfo.setLoginGatewayStatus(LocalNetworkInfo.NeedLoginGateway.YES);
                callback.handle(networkInfo);
                return;
            }
            ControllerService.judgeLocalNetwork(controllerService, new ControllerService$8$1(this), mac);
            return;
        }
        networkInfo.setLocalNetworkStatus(LocalNetworkInfo.LocalNetworkStatus.NO);
        callback.handle(networkInfo);
    }
}
