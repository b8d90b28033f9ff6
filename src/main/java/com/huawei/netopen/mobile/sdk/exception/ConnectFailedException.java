package com.huawei.netopen.mobile.sdk.exception;

import com.huawei.netopen.mobile.sdk.ActionException;

/**
 * 连接失败
 */
public class ConnectFailedException extends ActionException {
    public ConnectFailedException() {
        super("-3");
    }
}
