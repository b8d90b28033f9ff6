/*
 * HTTP verbs a request can use; GET and DELETE send no body, POST and PUT send one.
 */
package com.huawei.netopen.mobile.sdk.network.http;

/**
 * http请求的方法类型
 */
public enum HttpMethod {
    GET, POST, PUT, DELETE;
}
