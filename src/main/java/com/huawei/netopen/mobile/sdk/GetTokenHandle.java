package com.huawei.netopen.mobile.sdk;

import com.huawei.netopen.mobile.sdk.service.user.pojo.AppAuthToken;

/**
 * 三方应用认证时由调用方提供token
 */
public interface GetTokenHandle {

    /**
     * @return 三方应用的认证token
     */
    AppAuthToken getToken();
}
