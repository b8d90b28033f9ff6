package com.huawei.netopen.mobile.sdk.network.http;

import java.util.List;
import java.util.Map;

/**
 * HTTP原始响应：状态码、响应头、响应体文本
 */
public class HttpResponse {
    private int statusCode;
    private Map<String, List<String>> headers;
    private String httpContent;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, List<String>> headers) {
        this.headers = headers;
    }

    public String getHttpContent() {
        return httpContent;
    }

    public void setHttpContent(String httpContent) {
        this.httpContent = httpContent;
    }
}
