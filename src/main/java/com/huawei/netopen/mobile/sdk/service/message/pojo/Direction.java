package com.huawei.netopen.mobile.sdk.service.message.pojo;

/**
 * 分页查询方向：以当前SN为参照向新或向旧翻页
 */
public enum Direction {
    /** 向更新的消息 */
    FORWARD,
    /** 向更早的消息 */
    BACK
}
