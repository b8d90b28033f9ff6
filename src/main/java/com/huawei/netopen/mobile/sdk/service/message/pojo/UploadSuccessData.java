/*
 * Holds the name, path and storage location of an uploaded file, filled through setters and read
 * through getters. Unlike the other classes here it is not Parcelable.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

/**
 * 上传成功文件响应对象
 * 
 */
public class UploadSuccessData {
    
    /**
     * Names the two possible storage locations, the cloud or the smart gateway. storageType stays
     * null until setStorageType is called.
     */
    public enum StorageType {
        /**
         * 云端
         */
        CLOUD,
        /**
         * 智能网关
         */
        SMARTGATEWAY
    }
    
    /**
     * 上传后的文件名
     */
    private String fileName;
    
    /**
     * 上传后的文件路径
     */
    private String filePath;
    
    /**
     * 文件存储类型
     */
    private StorageType storageType;
    
    /**
     * @return String fileName
     */
    public String getFileName() {
        return fileName;
    }
    
    /**
     * @return String filePath
     */
    public String getFilePath() {
        return filePath;
    }
    
    /**
     * @return storageType 文件存储类型
     */
    public StorageType getStorageType() {
        return storageType;
    }
    
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
    
    public void setStorageType(StorageType storageType) {
        this.storageType = storageType;
    }
    
}
