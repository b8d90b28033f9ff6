package com.huawei.netopen.mobile.sdk.impl.service.user;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserInfo;

final class UserService$2$1 implements Callback<UserInfo> {
    final UserService$2 this$1;
    final UserInfo userInfo;

    UserService$2$1(UserService$2 this$1, UserInfo userInfo) {
        this.this$1 = this$1;
        this.userInfo = userInfo;
    }

    @Override
    public final void handle(UserInfo info) {
        this.userInfo.setPhone(info.getPhone());
        this.userInfo.setEmail(info.getEmail());
        this.userInfo.setDefaultAccount(info.isDefaultAccount());
        this.this$1.callback.handle(this.userInfo);
    }

    @Override
    public final void exception(ActionException e) {
        this.this$1.callback.exception(e);
    }
}
