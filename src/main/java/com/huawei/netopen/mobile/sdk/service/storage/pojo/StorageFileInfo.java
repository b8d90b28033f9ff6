package com.huawei.netopen.mobile.sdk.service.storage.pojo;

/**
 * 存储文件信息
 */
public interface StorageFileInfo {
    /**
     * @return 文件名
     */
    String getFileName();

    /**
     * @return 修改时间
     */
    long getMTime();

    /**
     * @return 路径
     */
    String getPath();

    /**
     * @return 大小
     */
    long getSize();

    /**
     * @return 是否目录
     */
    boolean isDir();
}
