package com.huawei.netopen.mobile.sdk;

import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.Response;

/**
 * 服务基础接口：网络队列在主线程上把请求结果交给发出请求的服务
 */
public interface IService {

    /**
     * 处理请求的响应
     *
     * @param request  请求
     * @param response 响应
     */
    void doResponse(Request<?> request, Response<?> response);
}
