package com.huawei.netopen.mobile.sdk.impl.service.user;

import app.device.LocalLogin;
import app.device.Logger;
import app.device.SharedPrefs;
import app.device.UrlBuilder2;
import app.jsbridge.model.FamilyBean;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.controller.ControllerService;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResultInner;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ReplaceGatewayParam;
import com.huawei.netopen.mobile.sdk.wrapper.UserWrapper;

import org.json.JSONObject;

final class UserService$3 implements Callback<LoginGatewayResultInner> {
    final ControllerService controllerService;
    final ReplaceGatewayParam replaceGatewayParam;
    final FamilyBean familyBean;
    final String oldDeviceId;
    final Callback callback;
    final UserService this$0;

    UserService$3(UserService this$0, ControllerService controllerService, ReplaceGatewayParam replaceGatewayParam, FamilyBean familyBean, String str, Callback callback) {
        this.this$0 = this$0;
        this.controllerService = controllerService;
        this.replaceGatewayParam = replaceGatewayParam;
        this.familyBean = familyBean;
        this.oldDeviceId = str;
        this.callback = callback;
    }

    @Override
    public final void handle(LoginGatewayResultInner loginGatewayResultInner) {
        if (loginGatewayResultInner.isSuccess()) {
            // An ONT token needs no security code
            if (LocalLogin.TokenType.ONT == loginGatewayResultInner.getLocalTokenType()) {
                Logger.info(UserService.TAG, "LocalTokenType ONT");
                replaceOnt("");
                return;
            }
            this.controllerService.getOntSecurityCode(loginGatewayResultInner.getLocalToken(), this.replaceGatewayParam.getDeviceMac(), new UserService$3$1(this));
            return;
        }
        Logger.error(UserService.TAG, "checkGatewayPassword false");
    }

    @Override
    public final void exception(ActionException e) {
        this.callback.exception(e);
    }

    // Stores the new gateway's MAC and admin login, then sends the replaceONT request
    final void replaceOnt(String securityCode) {
        SharedPrefs.putCommonString("TEMP_MAC", this.replaceGatewayParam.getDeviceMac());
        SharedPrefs.putCommonString("LOCAL_USER_NAME", this.replaceGatewayParam.getGatewayAdminAccount());
        SharedPrefs.putCommonString("LOCAL_USER_PWD", this.replaceGatewayParam.getGatewayAdminPassword());
        JSONObject packet = UserWrapper.createReplaceOntPacket(this.familyBean.getFamilyId(), this.familyBean.getFamilyName(), this.oldDeviceId, this.replaceGatewayParam.getDeviceMac(), securityCode);
        this.this$0.sendRequest(UrlBuilder2.buildUrl("rest/app/1.0/replaceONT?", packet), Request.Method.GET, 5005, this.callback, packet);
    }
}
