/*
 * Reports the outcome of a request that lists stored items: an error code and message, a success
 * flag, the list of items and whether more items remain to be listed.
 */
package com.huawei.netopen.mobile.sdk.service.storage.pojo;

import java.util.List;

public class StorageReqListResult {

    /**
     * 错误码
     */
    private String errorCode;

    /**
     * 错误消息
     */
    private String errMsg;

    /**
     * 是否成功
     */
    private boolean success;

    /**
     * 存储对象列表
     */
    private List<StorageObject> storageObjectList;

    public String getErrMsg() {
        return this.errMsg;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public List<StorageObject> getStorageObjectList() {
        return this.storageObjectList;
    }

    /**
     * isSucess and setSucess are the accessors for the success field, which is false until it is
     * set.
     */
    public boolean isSucess() {
        return this.success;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setStorageObjectList(List<StorageObject> storageObjectList) {
        this.storageObjectList = storageObjectList;
    }

    public void setSucess(boolean success) {
        this.success = success;
    }

    /**
     * 是否还有未列出的对象
     */
    private boolean truncated;

    /**
     * truncated starts false, so a result that is never marked otherwise reads as a complete
     * listing.
     */
    public void setTruncated(boolean truncated) {
        this.truncated = truncated;
    }

    public boolean isTruncated() {
        return this.truncated;
    }
}
