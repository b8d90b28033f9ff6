/*
 * Describes one page of a category browse: its count, start index, overall total and the folders
 * on the page, each settable and readable.
 */
package com.huawei.netopen.mobile.sdk.service.storage.pojo;

import java.util.List;

/**
 * 分类浏览目录分页结果
 */
public interface CategoryDirListResult {
    void setCount(int count);

    void setStartIndex(int startIndex);

    void setTotal(int total);

    void setCategoryDirInfoList(List<CategoryDirInfo> categoryDirInfoList);

    int getCount();

    int getStartIndex();

    int getTotal();

    List<CategoryDirInfo> getCategoryDirInfoList();
}
