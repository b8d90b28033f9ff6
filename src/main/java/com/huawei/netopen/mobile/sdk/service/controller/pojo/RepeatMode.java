package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * 家长控制时间段的重复方式，以name()在网关上传递
 */
public enum RepeatMode {
    /** 不重复 */
    NO_REPEAT,

    /** 每天 */
    DAILY,

    /** 每周 */
    WEEKLY
}
