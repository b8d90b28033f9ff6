package com.huawei.netopen.mobile.sdk;

/**
 * 异步请求回调
 *
 * @param <T> 结果类型
 */
public interface Callback<T> {

    /**
     * 请求成功
     *
     * @param result 结果
     */
    void handle(T result);

    /**
     * 请求失败
     *
     * @param e 异常
     */
    void exception(ActionException e);
}
