/*
 * Holds one file's creation time, path and size, together with the folder path and a paging window
 * (a start index and a count cap) for a listing query. All fields are plain values that are set
 * and read through accessors.
 */
package com.huawei.netopen.mobile.sdk.service.storage.pojo;

public class ObjectListing {

    /**
     * 文件创建时间
     */
    private String fileCreateTime;

    /**
     * 文件路径
     */
    private String filePath;

    /**
     * 文件大小
     */
    private long fileSize;

    /**
     * 文件夹路径
     */
    private String floderPath;

    /**
     * 本次查询开始的index
     */
    private int fromIndex;

    /**
     * 本次查询获得的文件数量上限
     */
    private int limit;

    /**
     * Sets the paging window to start at index 0 with a limit of 0, which are the same values Java
     * gives these int fields by default.
     */
    public ObjectListing() {
        this.fromIndex = 0;
        this.limit = 0;
    }

    public String getFileCreateTime() {
        return this.fileCreateTime;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public String getFloderPath() {
        return this.floderPath;
    }

    public int getFromIndex() {
        return this.fromIndex;
    }

    public int getLimit() {
        return this.limit;
    }

    public void setFileCreateTime(String fileCreateTime) {
        this.fileCreateTime = fileCreateTime;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Size is a long, so file sizes above 2^31 − 1 bytes still fit.
     */
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFloderPath(String floderPath) {
        this.floderPath = floderPath;
    }

    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
