/*
 * Describes one storage disk by name, mount path, total capacity and used capacity, with matching
 * setters for filling an instance.
 */
package com.huawei.netopen.mobile.sdk.service.storage.pojo;

/**
 * 存储磁盘信息
 */
public interface StorageDiskInfo {
    /**
     * @return 磁盘名
     */
    String getName();

    /**
     * @return 挂载路径
     */
    String getNodePath();

    /**
     * @return 总容量
     */
    long getTotal();

    /**
     * @return 已用容量
     */
    long getUsed();

    void setName(String name);

    void setNodePath(String nodePath);

    void setTotal(long total);

    void setUsed(long used);
}
