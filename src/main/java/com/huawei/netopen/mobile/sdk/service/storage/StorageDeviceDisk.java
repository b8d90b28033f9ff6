package com.huawei.netopen.mobile.sdk.service.storage;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.storage.listener.UploadListener;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.Category;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.CategoryDirListResult;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.SortType;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageDiskInfo;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageFileInfo;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageFileListResult;

import java.io.InputStream;
import java.util.List;

/**
 * 家庭存储磁盘上的文件操作
 */
public interface StorageDeviceDisk {
    /**
     * 复制文件或目录
     */
    void copy(String sourcePath, String targetPath, Callback<Boolean> callback);

    /**
     * 创建目录
     */
    void createDirectory(String path, Callback<Boolean> callback);

    /**
     * 删除一个文件或目录
     */
    void delete(String path, Callback<Boolean> callback);

    /**
     * 删除多个文件或目录
     */
    void delete(List<String> paths, Callback<Boolean> callback);

    /**
     * 判断路径是否存在
     */
    void exists(String path, Callback<Boolean> callback);

    /**
     * 读取文件
     */
    InputStream get(String path);

    /**
     * 从指定位置读取文件
     */
    InputStream get(String path, long start);

    /**
     * 分类浏览目录
     */
    void getCategoryFolderList(Category category, SortType sortType, int offset, int limit, int limitFileCount,
            Callback<CategoryDirListResult> callback);

    /**
     * 获取磁盘信息
     */
    void getDiskInfo(Callback<StorageDiskInfo> callback);

    /**
     * 获取文件信息
     */
    void getFileInfo(String path, Callback<StorageFileInfo> callback);

    /**
     * 分页列出目录下的文件
     */
    void getFileListByPath(String path, int startIndex, int count, Callback<StorageFileListResult> callback);

    /**
     * 按分类与排序分页列出目录下的文件
     */
    void getFileListByPath(String path, int offset, int limit, Category category, SortType sortType, boolean reverse,
            Callback<StorageFileListResult> callback);

    /**
     * 获取中等缩略图
     */
    void getThumbnailMedianByPath(String path, Callback<InputStream> callback);

    /**
     * 获取小缩略图
     */
    void getThumbnailSmallByPath(String path, Callback<InputStream> callback);

    /**
     * 移动文件或目录
     */
    void move(String sourcePath, String targetPath, Callback<Boolean> callback);

    /**
     * 上传文件
     */
    void put(String remotePath, InputStream dataStream, UploadListener callback);

    /**
     * 从指定位置续传文件
     */
    void put(String remotePath, InputStream dataStream, UploadListener callback, long position);

    /**
     * 重命名文件或目录
     */
    void rename(String sourcePath, String targetPath, Callback<Boolean> callback);

    /**
     * 按关键字搜索文件
     */
    void searchByPath(String path, String searchValue, boolean containSubDirFile,
            Callback<List<StorageFileInfo>> callback);

    /**
     * 停止上传
     */
    void stopPut();
}
