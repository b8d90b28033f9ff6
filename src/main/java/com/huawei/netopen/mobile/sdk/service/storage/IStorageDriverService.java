package com.huawei.netopen.mobile.sdk.service.storage;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.CloudInitParam;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.ObjectListing;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.ObjectStorage;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageReqListResult;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageReqResult;

/**
 * 云存储驱动。实现类还须提供 public static getInstance()，StorageConfigUtil 通过反射取得单例。
 */
public interface IStorageDriverService {
    /**
     * 上传对象
     *
     * @param objectStorage 本地文件与云端路径
     * @param callback 结果
     */
    void uploadObject(ObjectStorage objectStorage, Callback<StorageReqResult> callback);

    /**
     * 删除对象
     *
     * @param objectStorage 云端路径
     * @param callback 结果
     */
    void deleteObject(ObjectStorage objectStorage, Callback<StorageReqResult> callback);

    /**
     * 下载对象
     *
     * @param objectStorage 云端路径与本地保存路径
     * @param callback 结果，带下载后的对象
     */
    void getObject(ObjectStorage objectStorage, Callback<StorageReqResult> callback);

    /**
     * 获取对象缩略图
     *
     * @param objectStorage 云端路径
     * @param callback 结果，带缩略图对象
     */
    void getFileIcon(ObjectStorage objectStorage, Callback<StorageReqResult> callback);

    /**
     * 列出目录下的对象
     *
     * @param objectListing 目录与分页
     * @param callback 对象列表
     */
    void listObject(ObjectListing objectListing, Callback<StorageReqListResult> callback);

    /**
     * 初始化云存储信息
     *
     * @param cloudInitParam 参数
     * @param callback 结果
     */
    void initCloudInfo(CloudInitParam cloudInitParam, Callback<StorageReqResult> callback);
}
