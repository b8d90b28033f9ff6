package com.huawei.netopen.mobile.sdk.service.system.pojo;

/**
 * 反馈附件的类型
 */
public enum FeedbackType {
    /** 日志文件 */
    LOG,
    /** 截图 */
    PICTURE
}
