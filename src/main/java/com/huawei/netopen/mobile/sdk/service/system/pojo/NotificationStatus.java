package com.huawei.netopen.mobile.sdk.service.system.pojo;

/**
 * 消息通知状态，按名称收发（smsNotifyFalg / emailNotifyFalg）
 */
public enum NotificationStatus {
    /** 开启 */
    ENABLE,
    /** 关闭 */
    DISABLE,
    /** 未绑定（平台的 NOTCONFIG） */
    NOTBIND
}
