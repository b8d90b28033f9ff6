package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;

import java.util.Map;

final class ControllerService$2 implements Callback {
    final ControllerService controllerService;
    final String deviceMac;
    final int index;
    final String apMac;
    final WifiInfo wifiInfo;
    final Callback callback;

    ControllerService$2(ControllerService service, String deviceMac, int index, String apMac, WifiInfo wifiInfo, Callback callback) {
        this.controllerService = service;
        this.deviceMac = deviceMac;
        this.index = index;
        this.apMac = apMac;
        this.wifiInfo = wifiInfo;
        this.callback = callback;
    }

    @Override
    public final void exception(ActionException e) {
        callback.exception(e);
    }

    @Override
    public final void handle(Object obj) {
        Map map = (Map) obj;
        ControllerService.applyWifiInfo(controllerService, deviceMac, index, apMac, wifiInfo, callback, map);
    }
}
