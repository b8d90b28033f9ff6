/*
 * Lists the ways a message can be sent and maps a text name to one of them.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

import app.device.StringUtils;

/**
 * 消息发送方式
 *   
 */
public enum MessageSendOptionTypeEnum
{
    /**
     * The declaration order fixes the ordinals that MessageSendOption writes to parcels.
     */
    MESSAGE, // 0消息推送
    EMAIL, // 1 Email
    SMS; // 2 短信

    /**
     * 转换消息类型
     * 
     * @param msgType msgType
     * @return MessageSendOptionTypeEnum
     */
    public static MessageSendOptionTypeEnum createMessageType(String msgType)
    {
        if (StringUtils.isBlank(msgType))
        {
            return null;
        }
        for (MessageSendOptionTypeEnum typeEnum : MessageSendOptionTypeEnum.values())
        {
            // Matches the constant's own name, ignoring case, so "email" gives EMAIL. Blank or
            // unmatched input returns null.
            if (typeEnum.name().equalsIgnoreCase(msgType))
            {
                return typeEnum;
            }
        }
        return null;
    }
}
