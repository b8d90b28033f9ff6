/*
 * Reports the outcome of a request on a single stored item: an error code and message, a success
 * flag, the item, and a progress value with a speed string. Every field is stored and returned
 * unchanged; unset strings and the item stay null, progress stays 0 and success stays false.
 */
package com.huawei.netopen.mobile.sdk.service.storage.pojo;

public class StorageReqResult {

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
     * 存储对象
     */
    private StorageObject storageObject;

    /**
     * 进度
     */
    private int process;

    /**
     * 速度
     */
    private String speed;

    public String getErrMsg() {
        return this.errMsg;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public int getProcess() {
        return this.process;
    }

    public String getSpeed() {
        return this.speed;
    }

    public StorageObject getStorageObject() {
        return this.storageObject;
    }

    public boolean isSucess() {
        return this.success;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Progress is stored as given, with no range check, and speed is kept as a preformatted
     * string.
     */
    public void setProcess(int process) {
        this.process = process;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setStorageObject(StorageObject storageObject) {
        this.storageObject = storageObject;
    }

    public void setSucess(boolean success) {
        this.success = success;
    }
}
