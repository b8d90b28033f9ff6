/*
 * Describes one folder in a category browse: its name, path, a total count and its file entries,
 * each with a getter and a setter.
 */
package com.huawei.netopen.mobile.sdk.service.storage.pojo;

import java.util.List;

/**
 * 分类浏览中的一个目录
 */
public interface CategoryDirInfo {
    String getName();

    String getPath();

    int getTotal();

    List<StorageFileInfo> getFileInfoList();

    void setName(String name);

    void setPath(String path);

    void setTotal(int total);

    void setFileInfoList(List<StorageFileInfo> fileInfoList);
}
