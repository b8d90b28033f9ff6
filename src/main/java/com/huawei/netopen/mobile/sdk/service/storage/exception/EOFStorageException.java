/*
 * Storage error raised when a data stream has been read to its end; it carries a code and a
 * message.
 */
package com.huawei.netopen.mobile.sdk.service.storage.exception;

import com.huawei.netopen.mobile.sdk.ActionException;

/**
 * 数据流读完
 */
public class EOFStorageException extends ActionException {
    public EOFStorageException(String code, String msg) {
        super(code, msg);
    }
}
