package com.huawei.netopen.mobile.sdk.service.storage.pojo;

import java.util.List;

/**
 * 文件列表分页结果
 */
public interface StorageFileListResult {
    /**
     * @return 本页条数
     */
    int getCount();

    /**
     * @return 文件列表
     */
    List<StorageFileInfo> getFileList();

    /**
     * @return 起始位置
     */
    int getStartIndex();

    /**
     * @return 总数
     */
    int getTotal();
}
