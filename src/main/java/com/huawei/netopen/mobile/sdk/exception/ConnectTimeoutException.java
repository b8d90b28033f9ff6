package com.huawei.netopen.mobile.sdk.exception;

import com.huawei.netopen.mobile.sdk.ActionException;

/**
 * 连接或读取超时
 */
public class ConnectTimeoutException extends ActionException {
    public ConnectTimeoutException() {
        super("-2");
    }
}
