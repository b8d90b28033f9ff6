/*
 * Storage error for a file system failure, built from a message alone with no code.
 */
package com.huawei.netopen.mobile.sdk.service.storage.exception;

import com.huawei.netopen.mobile.sdk.ActionException;

/**
 * 文件系统异常
 */
public class FileSystemStorageException extends ActionException {
    public FileSystemStorageException(String msg) {
        super(msg);
    }
}
