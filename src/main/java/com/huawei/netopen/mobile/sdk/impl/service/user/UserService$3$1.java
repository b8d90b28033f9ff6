package com.huawei.netopen.mobile.sdk.impl.service.user;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

final class UserService$3$1 implements Callback<String> {
    final UserService$3 this$1;

    UserService$3$1(UserService$3 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public final void handle(String str) {
        Logger.info(UserService.TAG, "ontSecurityCode received");
        this.this$1.replaceOnt(str);
    }

    @Override
    public final void exception(ActionException e) {
        String str = UserService.TAG;
        Logger.infoWithThrowable(str, "ontSecurityCode exception", e);
        // Go on without a security code
        this.this$1.replaceOnt("");
    }
}
