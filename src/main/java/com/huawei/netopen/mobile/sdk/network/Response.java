package com.huawei.netopen.mobile.sdk.network;

import com.huawei.netopen.mobile.sdk.Callback;

import java.util.Map;

/**
 * 请求队列的处理结果：响应文本或异常，及随请求带回的回调、业务号和透传参数
 */
public class Response<T> {
    private String responseStr;
    private Exception exception;
    private Callback<T> callback;
    private int serviceNumber;
    private Map<Object, Object> tourParams;

    public Response() {
    }

    public String getResponseStr() {
        return responseStr;
    }

    public void setResponseStr(String responseStr) {
        this.responseStr = responseStr;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public Callback<T> getCallback() {
        return callback;
    }

    public void setCallback(Callback<T> callback) {
        this.callback = callback;
    }

    public int getServiceNumber() {
        return serviceNumber;
    }

    public void setServiceNumber(int serviceNumber) {
        this.serviceNumber = serviceNumber;
    }

    public Map<Object, Object> getTourParams() {
        return tourParams;
    }

    public void setTourParams(Map<Object, Object> tourParams) {
        this.tourParams = tourParams;
    }
}
