/*
 * Declares the SDK's message operations: paged queries, sending to users or to customer service,
 * reading and setting per-device report options, and one slot for a push handler. Every operation
 * except registerMessageHandle reports its outcome asynchronously through a Callback.
 */
package com.huawei.netopen.mobile.sdk.service.message;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageQueryParam;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageSendOptionInfo;
import com.huawei.netopen.mobile.sdk.service.message.pojo.OmuserResult;
import com.huawei.netopen.mobile.sdk.service.message.pojo.SendMessageData;
import com.huawei.netopen.mobile.sdk.service.message.pojo.SendMessageResult;
import com.huawei.netopen.mobile.sdk.service.message.pojo.SendOmuserMsgResult;
import com.huawei.netopen.mobile.sdk.service.message.pojo.SetMessageSendOptionParam;
import com.huawei.netopen.mobile.sdk.service.message.pojo.SetMessageSendOptionResult;
import com.huawei.netopen.mobile.sdk.service.message.pojo.UnregisterMessageResult;
import com.huawei.netopen.mobile.sdk.service.message.pojo.UploadSuccessData;

import java.util.List;

/**
 * 消息服务：查询、发送消息，消息上报选项，推送消息处理的注册
 */
public interface IMessageService {

    void queryMessage(MessageQueryParam param, Callback<List<MessageData>> callback);

    /**
     * Same query, with a list of sources added to narrow the result.
     */
    void queryMessage(MessageQueryParam param, List<String> sources, Callback<List<MessageData>> callback);

    /**
     * Variant that names the account whose messages are queried.
     */
    void queryMessage(String accountName, MessageQueryParam param, Callback<List<MessageData>> callback);

    void queryMessageSendOption(String parentDevSn, String deviceSN, Callback<MessageSendOptionInfo> callback);

    void queryOmuserList(Callback<List<OmuserResult>> callback);

    void registerMessageHandle(MessageHandle messageHandle);

    void sendMessage(SendMessageData sendMessageData, Callback<SendMessageResult> callback);

    /**
     * Older plain-text send whose callback carries only a Boolean; the SendMessageData overload
     * returns a full SendMessageResult instead.
     */
    @Deprecated
    void sendMessage(String content, Callback<Boolean> callback);

    void sendMsgToCustomer(SendMessageData content, Callback<SendOmuserMsgResult> callback);

    void sendUploadSuccessMessage(UploadSuccessData uploadSuccessData, Callback<SendMessageResult> callback);

    void setMessageSendOption(String parentDevSn, SetMessageSendOptionParam param, Callback<SetMessageSendOptionResult> callback);

    /**
     * Removes the registered handler; unlike registration, it reports the outcome through a
     * callback.
     */
    void unregisterMessageHandle(Callback<UnregisterMessageResult> callback);
}
