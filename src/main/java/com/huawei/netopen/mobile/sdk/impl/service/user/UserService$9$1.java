package com.huawei.netopen.mobile.sdk.impl.service.user;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

final class UserService$9$1 implements Callback<String> {
    final UserService$9 this$1;

    UserService$9$1(UserService$9 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public final void handle(String str) {
        Logger.info(UserService.TAG, "ontSecurityCode received");
        UserService.access$3100(this.this$1.this$0, this.this$1.registerParam, this.this$1.bindGatewayParam, this.this$1.callback, str);
    }

    @Override
    public final void exception(ActionException e) {
        String str = UserService.TAG;
        Logger.infoWithThrowable(str, "ontSecurityCode exception", e);
        // Go on without a security code
        UserService.access$3100(this.this$1.this$0, this.this$1.registerParam, this.this$1.bindGatewayParam, this.this$1.callback, "");
    }
}
