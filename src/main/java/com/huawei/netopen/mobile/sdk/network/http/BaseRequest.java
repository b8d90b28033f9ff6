package com.huawei.netopen.mobile.sdk.network.http;

/**
 * HTTP请求基类
 */
public abstract class BaseRequest {
}
