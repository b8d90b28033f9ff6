package com.huawei.netopen.mobile.sdk.impl.service.user;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserInfo;

final class UserService$2 implements Callback<UserInfo> {
    final Callback callback;
    final UserService this$0;

    UserService$2(UserService this$0, Callback callback) {
        this.this$0 = this$0;
        this.callback = callback;
    }

    @Override
    public final void handle(UserInfo info) {
        this.this$0.getUserContactInfo(new UserService$2$1(this, info));
    }

    @Override
    public final void exception(ActionException e) {
        this.callback.exception(e);
    }
}
