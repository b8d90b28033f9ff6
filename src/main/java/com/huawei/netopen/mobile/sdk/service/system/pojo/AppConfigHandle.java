package com.huawei.netopen.mobile.sdk.service.system.pojo;

import com.huawei.netopen.mobile.sdk.Callback;

/**
 * 登录前由应用注册的应用配置处理：页面给出标记，处理方通过回调交回配置内容
 */
public interface AppConfigHandle {

    /**
     * @param tag 页面给出的配置标记；注销时为空串
     */
    void handlerTag(String tag);

    /**
     * @param callback 交回配置内容的回调；注销时为null
     */
    void handlerAppConfigInfo(Callback<String> callback);
}
