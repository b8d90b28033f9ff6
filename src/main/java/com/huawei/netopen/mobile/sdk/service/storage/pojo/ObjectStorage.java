/*
 * Groups three path strings for one file operation: the file's storage path, its path on the local
 * device and the root directory. Each is stored and returned unchanged through plain accessors,
 * and all three start as null.
 */
package com.huawei.netopen.mobile.sdk.service.storage.pojo;

/**
 * 文件处理信息
 */
public class ObjectStorage {

    /**
     * 文件路径
     */
    private String filePath;

    /**
     * 本地路径
     */
    private String localPath;

    /**
     * 根目录
     */
    private String rootPath;

    public String getFilePath() {
        return this.filePath;
    }

    public String getLocalPath() {
        return this.localPath;
    }

    public String getRootPath() {
        return this.rootPath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

}
