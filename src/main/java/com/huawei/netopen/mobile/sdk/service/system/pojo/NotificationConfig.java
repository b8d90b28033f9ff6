/*
 * Pairs the SMS and email notification states, each one of enable, disable or not bound, and each
 * null if never set.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

/**
 * 消息通知配置：短信与邮件通知的状态
 */
public class NotificationConfig {
    private NotificationStatus sms;
    private NotificationStatus email;

    public NotificationStatus getSms() {
        return sms;
    }

    public void setSms(NotificationStatus sms) {
        this.sms = sms;
    }

    public NotificationStatus getEmail() {
        return email;
    }

    public void setEmail(NotificationStatus email) {
        this.email = email;
    }
}
