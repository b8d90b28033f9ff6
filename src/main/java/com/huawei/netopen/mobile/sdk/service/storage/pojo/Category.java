package com.huawei.netopen.mobile.sdk.service.storage.pojo;

/**
 * 文件分类，name() 作为请求字段 category 发送
 */
public enum Category {
    /** 图片 */
    PICTURE,
    /** 视频 */
    VIDEO,
    /** 音乐 */
    MUSIC,
    /** 文档 */
    DOCUMENT
}
