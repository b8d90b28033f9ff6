package com.huawei.netopen.mobile.sdk.service.storage;

/**
 * 家庭存储设备支持的能力
 */
public interface IStorageSupportOptions {
    /**
     * @return 是否支持分类浏览
     */
    boolean isSupportCategory();

    /**
     * @return 是否支持中等缩略图
     */
    boolean isSupportMedianThumbnail();

    /**
     * @return 是否支持小缩略图
     */
    boolean isSupportSmallThumbnail();
}
