package com.huawei.netopen.mobile.sdk.impl.service.controller;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.Callback;

import java.util.TimerTask;

final class ControllerService$1 extends TimerTask {
    final ControllerService controllerService;
    final String mac;
    final String apId;
    final Callback callback;

    ControllerService$1(ControllerService service, String mac, String apId, Callback callback) {
        super();
        this.controllerService = service;
        this.mac = mac;
        this.apId = apId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        controllerService.retryCount = 1 + controllerService.retryCount;
        controllerService.getApTrafficInfo(mac, apId, callback);
        Logger.debug(ControllerService.logTag, new StringBuilder("retry times is ").append(controllerService.retryCount).toString());
    }
}
