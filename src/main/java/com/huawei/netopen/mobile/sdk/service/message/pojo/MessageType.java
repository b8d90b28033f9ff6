/*
 * Lists the three message types, each paired with a lowercase string, and converts a text value
 * back into its constant.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

import app.device.StringUtils;

/**
 * 消息类型
 *   
 */
public enum MessageType
{
        ALARM("alarm"), // alarm告警
        CHAT("chat"), // chat聊天
        EVENT("event"); // event事件

    private String value;

    /**
     * @param value 消息类型取值
     */
    MessageType(String value )
    {
        this.value = value;
    }

    /**
     * 转换消息类型
     * 
     * @param messageType messageType
     * @return MessageType
     */
    public static MessageType createMessageType(String messageType)
    {
        // Input that StringUtils.isBlank rejects gives null instead of an exception.
        if (StringUtils.isBlank(messageType))
        {
            return null;
        }
        for (MessageType typeEnum : MessageType.values())
        {
            // Compares against the stored value, not the constant name, ignoring case, so "ALARM"
            // and "alarm" both give ALARM. Unmatched text returns null.
            if (typeEnum.getValue().equalsIgnoreCase(messageType))
            {
                return typeEnum;
            }
        }
        return null;
    }

    public String getValue()
    {
        return this.value;
    }
}
