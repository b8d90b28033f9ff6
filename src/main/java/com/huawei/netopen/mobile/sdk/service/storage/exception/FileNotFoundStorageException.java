/*
 * Storage error raised when a file does not exist; it passes a code and a message to
 * ActionException.
 */
package com.huawei.netopen.mobile.sdk.service.storage.exception;

import com.huawei.netopen.mobile.sdk.ActionException;

/**
 * 文件不存在
 */
public class FileNotFoundStorageException extends ActionException {
    public FileNotFoundStorageException(String code, String msg) {
        super(code, msg);
    }
}
