package com.huawei.netopen.mobile.sdk.service.message;

import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;

/**
 * 推送消息的处理者，由应用注册
 */
public interface MessageHandle {

    /**
     * @param messageData 收到的消息
     */
    void handleMessage(MessageData messageData);
}
