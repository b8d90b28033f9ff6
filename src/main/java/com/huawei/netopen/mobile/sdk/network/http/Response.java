package com.huawei.netopen.mobile.sdk.network.http;

import com.huawei.netopen.mobile.sdk.ActionException;

/**
 * HTTP请求解析后的结果，及请求结果的监听接口
 */
public class Response<T> {

    /**
     * 请求结果的监听，总在主线程上调用
     */
    public interface Listener<T> {
        void onSuccess(T result);

        void onError(ActionException e);
    }

    /** 解析后的结果 */
    public final T result;

    private Response(T result) {
        this.result = result;
    }

    /**
     * 成功解析的结果
     */
    public static <T> Response<T> success(T result) {
        return new Response<T>(result);
    }
}
