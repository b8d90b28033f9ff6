/*
 * Implements the message part of the SDK: querying, sending and configuring messages over REST,
 * and receiving live messages from a bound Android service. Most request methods check SDK state
 * and their arguments, build a JSON packet through MessageWrapper and pass sendRequest a Request
 * tagged with a service number. The response comes back into processResult, which picks the
 * parsing step by that number and hands the outcome to the caller's callback. sendMsgToCustomer
 * instead posts its own HTTP request and parses the reply in an inline listener. Live delivery
 * starts with registerMessageHandle, which binds the service; the connection callback passes
 * credentials and registers taskCallback, which turns each pushed JSON string into MessageData and
 * forwards it to the stored handle until unregisterMessageHandle unbinds and clears that state.
 */
package com.huawei.netopen.mobile.sdk.impl.service.message;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import app.jsbridge.model.BaseLoginBean;
import app.device.UrlBuilder;
import app.device.SharedPrefs;
import app.device.JsonUtils;
import app.device.Logger;
import app.device.ServerUrlBuilder;
import app.device.StringUtils;
import app.sdk.SdkConfig;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.HwNetopenMobileSDKImpl;
import com.huawei.netopen.mobile.sdk.network.OkHttpQueue;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.http.HttpJsonRequest;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.network.http.request.XCHttpJsonRequest;
import com.huawei.netopen.mobile.sdk.service.message.IMessageService;
import com.huawei.netopen.mobile.sdk.service.message.ITaskBinder;
import com.huawei.netopen.mobile.sdk.service.message.ITaskCallback;
import com.huawei.netopen.mobile.sdk.service.message.MessageHandle;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageQueryParam;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageSendOption;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageSendOptionInfo;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageSendOptionTypeEnum;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageType;
import com.huawei.netopen.mobile.sdk.service.message.pojo.OmuserResult;
import com.huawei.netopen.mobile.sdk.service.message.pojo.SendMessageData;
import com.huawei.netopen.mobile.sdk.service.message.pojo.SendMessageResult;
import com.huawei.netopen.mobile.sdk.service.message.pojo.SendOmuserMsgResult;
import com.huawei.netopen.mobile.sdk.service.message.pojo.SetMessageSendOptionParam;
import com.huawei.netopen.mobile.sdk.service.message.pojo.SetMessageSendOptionResult;
import com.huawei.netopen.mobile.sdk.service.message.pojo.UnregisterMessageResult;
import com.huawei.netopen.mobile.sdk.service.message.pojo.UploadSuccessData;
import com.huawei.netopen.mobile.sdk.wrapper.MessageWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageService extends BaseService implements IMessageService
{

    private static final String CLASS_NAME = MessageService.class.getName();

    /**
     * Remote interface of the bound service; set in onServiceConnected, and reset to null on
     * disconnect or by unregisterMessageHandle.
     */
    private ITaskBinder taskBinder;

    /**
     * Receiver for live messages; taskCallback reads it at delivery time, so messages are
     * forwarded only while it is non-null.
     */
    private MessageHandle messageHandle;

    /**
     * Connection callbacks for the message service bound in registerMessageHandle; they push
     * credentials to the remote side and attach or detach taskCallback.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder)
        {
            Logger.error(CLASS_NAME, "onServiceConnected");
            taskBinder = ITaskBinder.Stub.asInterface(iBinder);
            String token = SharedPrefs.getCommonString("token");
            String clientId = SharedPrefs.getCommonString("clientId");
            try
            {
                // Empty strings are sent when no login settings exist, so initAuth and initXCAuth
                // still receive non-null names.
                String username = "";
                String accountId = "";
                BaseLoginBean userAccount = SdkConfig.getInstance().getSettings();
                if (null != userAccount)
                {
                    username = userAccount.getUserName();
                    accountId = userAccount.getUserId();
                }
                // Credentials are passed before registerCallback, so the callback is attached only
                // after the remote side has received them; a RemoteException at any step skips the
                // remaining calls.
                taskBinder.initAuth(ServerUrlBuilder.getPort10003Url(), username, token, clientId);
                // A second authentication with the API URL and account id is added only in hosting
                // mode.
                if (HwNetopenMobileSDKImpl.isHostingMode())
                {
                    taskBinder.initXCAuth(UrlBuilder.getApiUrl(), accountId, token, clientId);
                }
                taskBinder.registerCallback(taskCallback);
            }
            catch (RemoteException e)
            {
                Logger.errorWithThrowable(CLASS_NAME, "RemoteException", e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName)
        {
            Logger.error(CLASS_NAME, "onServiceDisconnected");
            // Cleared first so a later unregisterMessageHandle does not call unbindService for a
            // lost connection.
            isBound = false;
            try
            {
                // The callback is removed from the old binder before the reference is dropped; a
                // failure there is only logged and leaves taskBinder set.
                if (taskBinder != null)
                {
                    taskBinder.unRegisterCallback(taskCallback);
                    taskBinder = null;
                }
            }
            catch (RemoteException e)
            {
                Logger.errorWithThrowable(CLASS_NAME, "RemoteException", e);
            }
        }
    };

    /**
     * Binder callback invoked by the remote service with each pushed message as a JSON string.
     */
    private ITaskCallback taskCallback = new ITaskCallback.Stub() {
        @Override
        public void notifyMessage(String arg0)
        {
            Logger.error(CLASS_NAME, "arg0 = " + arg0);
            try
            {
                MessageData data = parseMessage(arg0);
                // The field is copied once into a local so the null check and the call use the
                // same handle even if unregisterMessageHandle clears the field in between.
                MessageHandle messageHandle = MessageService.this.messageHandle;
                if (messageHandle != null)
                {
                    messageHandle.handleMessage(data);
                }
            }
            catch (JSONException e)
            {
                // A message that fails to parse is logged and dropped; the handle is not called
                // for it.
                Logger.errorWithThrowable(CLASS_NAME, "JSONException", e);
            }

        }
    };

    /**
     * Holds the result of bindService, so unbindService is only called after a successful bind.
     */
    private boolean isBound = false;

    /**
     * Builds MessageData from one message string that nests JSON in strings: the top-level
     * "parameter" object holds "msgContent" as a string, which is parsed again, and inside it
     * "params" is a string parsed a third time. A JSONException from any nested parse propagates
     * to the caller.
     */
    private static MessageData parseMessage(String queryResult) throws JSONException
    {
        MessageData result = new MessageData();
        JSONObject jsonObject = JsonUtils.getJsonObject(new JSONObject(queryResult), "parameter");
        String msgContent = JsonUtils.getString(jsonObject, "msgContent");
        JSONObject jsonMsgContent = new JSONObject(msgContent);
        String params = JsonUtils.getString(jsonMsgContent, "params");
        JSONObject jsonParams = new JSONObject();
        // A "params" value that is blank or the text "null" is logged and leaves jsonParams empty,
        // so paramDic ends up as an empty map.
        if (params.equals("null") || StringUtils.isBlank(params))
        {
            Logger.error(CLASS_NAME, "message :" + params);
            Logger.error(CLASS_NAME, "message :" + queryResult);
        }
        else
        {
            jsonParams = new JSONObject(params);
        }
        // An unknown or missing msgType falls back to EVENT.
        MessageType messageType = MessageType.createMessageType(JsonUtils.getString(jsonObject, "msgType"));
        if (messageType == null)
        {
            messageType = MessageType.EVENT;
        }
        result.setMessageType(messageType);
        result.setMessageName(JsonUtils.getString(jsonObject, ""));
        result.setMessageContent(JsonUtils.getString(jsonMsgContent, "content"));
        // Every key of the "parameter" object is copied into the data map as its string value,
        // nested "msgContent" included.
        Iterator<String> iterator = jsonObject.keys();
        Map<String,Object> tempMap = new HashMap<>();
        while (iterator.hasNext())
        {
            String key = iterator.next();
            tempMap.put(key, JsonUtils.getString(jsonObject, key));
        }
        result.setData(tempMap);
        // The test searches the whole raw string, not only the "parameter" object; if
        // "accountMsgId" appears anywhere, the sn comes from it and all three category fields are
        // set to "SERVICE_MESSAGE".
        if (queryResult.contains("accountMsgId"))
        {
            result.setSn(JsonUtils.getString(jsonObject, "accountMsgId"));
            result.setCategoryType("SERVICE_MESSAGE");
            result.setCategoryNameID("SERVICE_MESSAGE");
            result.setCategoryName("SERVICE_MESSAGE");
        }
        else
        {
            // 默认应该是familyMsgId
            result.setSn(JsonUtils.getString(jsonObject, "familyMsgId"));
            result.setCategoryType(JsonUtils.getString(jsonObject, "categoryType"));
            result.setCategoryNameID(JsonUtils.getString(jsonObject, "categoryNameID"));
            result.setCategoryName(JsonUtils.getString(jsonObject, "categoryName"));
        }
        result.setMsgSrcType(JsonUtils.getString(jsonObject, "msgSrcType"));
        result.setMsgSrc(JsonUtils.getString(jsonObject, "msgSrc"));
        result.setMsgSrcName(JsonUtils.getString(jsonObject, "msgSrcName"));
        result.setMsgTime(JsonUtils.getString(jsonObject, "msgTime"));
        String content = JsonUtils.getString(jsonMsgContent, "content");
        // For content such as <img src=\"a.jpg\" thumb-url=\"b.jpg\"/> the thumb list gets "b.jpg"
        // (text from thumb-url= to />) and the image list gets "a.jpg " (text from src= to
        // thumb-url=, trailing space kept), both with backslashes and quotes removed.
        result.setThumbImageArray(extractValues(content, "thumb-url=", "/>"));
        result.setImageOrVideoArray(extractValues(content, "src=", "thumb-url="));
        result.setMsgEvent(JsonUtils.getString(jsonMsgContent, "msgEvent"));
        result.setTitle(JsonUtils.getString(jsonMsgContent, "title"));
        result.setSymbolicName(JsonUtils.getString(jsonMsgContent, "symbolicName"));
        result.setAppName(JsonUtils.getString(jsonMsgContent, "appName"));
        result.setDetailView(JsonUtils.getString(jsonMsgContent, "detailView"));

        // The keys of the third-level params object become paramDic, each value stored as a
        // string.
        Iterator<String> iterator1 = jsonParams.keys();
        Map<String,Object> paramDicMap = new HashMap<>();
        while (iterator1.hasNext())
        {
            String key = iterator1.next();
            paramDicMap.put(key, JsonUtils.getString(jsonParams, key));
        }
        result.setParamDic(paramDicMap);

        // The keys of the parsed msgContent object become msgContentDic in the same way.
        Iterator<String> tempKeys = jsonMsgContent.keys();
        Map<String,Object> tempKeysMap = new HashMap<>();
        while (tempKeys.hasNext())
        {
            String key = tempKeys.next();
            tempKeysMap.put(key, JsonUtils.getString(jsonMsgContent, key));
        }
        result.setMsgContentDic(tempKeysMap);
        return result;
    }

    // Collects every text found between startStr and the following endStr, stripped of backslashes and quotes
    private static List<String> extractValues(String origStr, String startStr, String endStr)
    {
        List<String> imageArray = new ArrayList<>();
        if (origStr.contains(startStr))
        {
            int n = 0;
            while (true)
            {
                // On the first pass the contains check guarantees a match; later passes start at a
                // known match, so indexOf never returns -1 here.
                int statIndex = origStr.indexOf(startStr, n) + startStr.length();
                int endIndex = origStr.indexOf(endStr, statIndex);
                // A start marker with no end marker after it ends the scan, and the text after it
                // is not collected.
                if (endIndex < 0)
                {
                    break;
                }
                // replaceAll takes a regex, so "\\\\" matches a single backslash.
                imageArray.add(origStr.substring(statIndex, endIndex).replaceAll("\\\\", "").replaceAll("\"", ""));
                // The next search starts at or after the current end marker, so each pass moves
                // forward and the loop stops when no further start marker exists.
                int nextIndex = origStr.indexOf(startStr, endIndex);
                if (nextIndex >= 0)
                {
                    n = nextIndex;
                }
                else
                {
                    break;
                }
            }
        }
        return imageArray;
    }

    /**
     * Shared by the two queryMessage overloads that take an account: the SDK must be initialized
     * and the param must carry a direction, otherwise the callback gets "-9" or "-5" and nothing
     * is sent.
     */
    private void doQueryMessage(String accountId, MessageQueryParam param, Callback<List<MessageData>> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (param == null || param.getDirection() == null)
        {
            callback.exception(new ActionException("-5"));
            return;
        }
        MessageType messageType = param.getMessageType();
        if (messageType == null)
        {
            messageType = MessageType.EVENT;
        }
        // The requested count is capped at 100: 250 becomes 100, while 30, zero or negative values
        // pass unchanged.
        long maxCount = param.getMaxCount();
        if (100L < maxCount)
        {
            maxCount = 100L;
        }
        JSONObject parameters = MessageWrapper.createQueryMsgPacket(messageType, param.getCurrentSn(), maxCount, param.getDirection(),
                accountId);
        // Service number 4002 routes the response to the MsgList parsing in processResult.
        sendRequest(new Request<>(this, 4002, Request.Method.GET, "rest/queryNewFamilyNews?", parameters, callback));
    }

    /**
     * Turns the "eventList" array of a send-option query into MessageSendOption entries and always
     * calls the callback once, with or without a list.
     */
    private static void parseMessageSendOptionInfo(JSONObject response, Callback<MessageSendOptionInfo> callback)
    {
        MessageSendOptionInfo messageSendOptionInfo = new MessageSendOptionInfo();
        try
        {
            List<MessageSendOption> messageSendOptionList = new ArrayList<>();
            JSONArray eventList = JsonUtils.getJsonArray(response, "eventList");
            for (int i = 0; i < eventList.length(); i++)
            {
                MessageSendOption messageSendOption = new MessageSendOption();
                JSONObject subNode = eventList.getJSONObject(i);
                String name = subNode.optString("name");
                String switchName = subNode.optString("switch");
                JSONArray type = JsonUtils.getJsonArray(subNode, "type");
                // A set is used, so a type repeated in the "type" array is kept once.
                Set<MessageSendOptionTypeEnum> messageSendOptionSet = new HashSet<>();
                for (int j = 0; j < type.length(); j++)
                {
                    String opType = type.optString(j);
                    MessageSendOptionTypeEnum messageSendOptionTypeEnum = MessageSendOptionTypeEnum.createMessageType(opType);
                    messageSendOptionSet.add(messageSendOptionTypeEnum);
                }
                messageSendOption.setName(name);
                // The switch is on only for "OPEN" in any letter case; any other or missing value
                // gives false.
                messageSendOption.setSwitch("OPEN".equalsIgnoreCase(switchName));
                messageSendOption.setTypeSet(messageSendOptionSet);
                messageSendOptionList.add(messageSendOption);
            }
            // The list is attached only after the whole array parses; a JSONException on any entry
            // leaves the result without a list, and the callback still receives it.
            messageSendOptionInfo.setMessageSendOptionList(messageSendOptionList);
        }
        catch (JSONException e)
        {
            Logger.errorWithThrowable(CLASS_NAME, "", e);
        }
        callback.handle(messageSendOptionInfo);
    }

    /**
     * Builds one OmuserResult per "userList" entry; a missing or empty array gives an empty list,
     * and an entry that fails to parse is logged and skipped.
     */
    private static void parseOmuserList(JSONObject response, Callback<List<OmuserResult>> callback)
    {
        List<OmuserResult> list = new ArrayList<>();
        JSONArray userList = JsonUtils.getJsonArray(response,"userList");
        if (userList != null && userList.length() > 0) {
            int size = userList.length();

            for(int i=0;i<size;i++){
                try {
                    JSONObject object = userList.getJSONObject(i);
                    OmuserResult omuserResult = new OmuserResult();
                    String account = JsonUtils.getString(object,"account");
                    String phoneNumber = JsonUtils.getString(object,"phoneNumber");
                    String nickName = JsonUtils.getString(object,"nickName");
                    omuserResult.setAccount(account);
                    omuserResult.setPhoneNumber(phoneNumber);
                    omuserResult.setNickName(nickName);
                    list.add(omuserResult);
                } catch (JSONException e) {
                    Logger.errorWithThrowable(CLASS_NAME, "Error to parse response.", e);
                }
            }
        }
        callback.handle(list);
    }


    /**
     * Called with the response of each Request sent by this class; the service number set when the
     * request was built selects how the response becomes the callback's result.
     */
    @Override
    public void processResult(Request request, JSONObject response, Callback callback)
    {
        Object result;
        switch (request.getServiceNumber())
        {
            // The deprecated sendMessage uses 4001, whose caller receives just true on success.
            case 4001:
                result = true;
                break;
            case 4002:
                List<MessageData> list = new ArrayList<>();
                // Each MsgList element is re-serialized and run through parseMessage; elements
                // that fail are logged and left out, so the list may be shorter than the array or
                // empty.
                JSONArray pkgsArray = JsonUtils.getJsonArray(response, "MsgList");
                if (pkgsArray != null && pkgsArray.length() > 0)
                {
                    int size = pkgsArray.length();
                    for (int n = 0; n < size; n++)
                    {
                        try
                        {
                            list.add(MessageService.parseMessage(pkgsArray.get(n).toString()));
                        }
                        catch (JSONException e)
                        {
                            Logger.errorWithThrowable(CLASS_NAME, "Error to parse response.", e);
                        }
                    }
                }
                callback.handle(list);
                return;
            case 4003:
                SetMessageSendOptionResult setMessageSendOptionResult = new SetMessageSendOptionResult();
                setMessageSendOptionResult.setSuccess(true);
                result = setMessageSendOptionResult;
                break;
            case 4004:
                // 4004 and 4007 call the callback inside their parsing helpers, so the method
                // returns instead of reaching the shared handle call.
                parseMessageSendOptionInfo(response, callback);
                return;
            case 4005:
                SendMessageResult msgToFamilyResult = new SendMessageResult();
                msgToFamilyResult.setSuccess(true);
                // optLong yields 0 when "familyMsgID" is missing or not a number.
                msgToFamilyResult.setMessageSn(response.optLong("familyMsgID"));
                result = msgToFamilyResult;
                break;
            case 4006:
                SendMessageResult uploadMessageResult = new SendMessageResult();
                uploadMessageResult.setSuccess(true);
                uploadMessageResult.setMessageSn(response.optLong("familyMsgID"));
                result = uploadMessageResult;
                break;
            case 4007:
                parseOmuserList(response, callback);
                return;
            // Any other service number returns without calling the callback.
            default:
                return;
        }
        callback.handle(result);
    }

    @Override
    public void queryMessage(MessageQueryParam param, Callback<List<MessageData>> callback)
    {
        // Queries for the logged-in user id; initialization and parameter checks happen in
        // doQueryMessage.
        String userId = SdkConfig.getInstance().getSettings().getUserId();
        doQueryMessage(userId, param, callback);
    }

    @Override
    public void queryMessage(MessageQueryParam param, List<String> sources, Callback<List<MessageData>> callback)
    {
        // This overload filters by source list; only the message type is taken from param, so
        // direction, current sn and max count are neither checked nor sent.
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (param == null || sources == null)
        {
            callback.exception(new ActionException("-5"));
            return;
        }
        MessageType messageType = param.getMessageType();
        if (messageType == null)
        {
            messageType = MessageType.EVENT;
        }
        JSONObject parameters = MessageWrapper.createQueryMsgPacket(messageType, sources);
        sendRequest(
                new Request<>(this, 4002, Request.Method.GET, "rest/queryNewFamilyNews?", parameters, callback));
    }

    @Override
    public void queryMessage(String accountName, MessageQueryParam param, com.huawei.netopen.mobile.sdk.Callback<List<MessageData>> callback)
    {
        // The account id is looked up from the given account name before the shared query path
        // runs.
        String userId = SdkConfig.getInstance().getSettings().getAccountIdByName(accountName);
        doQueryMessage(userId, param, callback);
    }

    @Override
    public void queryMessageSendOption(String parentDevSn, String deviceSN, Callback<MessageSendOptionInfo> callback)
    {
        // Checks run in order: SDK initialized ("-9"), login settings present ("-10"), then both
        // serial numbers non-blank ("-5"); only when all pass is the request sent.
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
        }
        else if (SdkConfig.getInstance().getSettings() == null)
        {
            callback.exception(new ActionException("-10"));
        }
        else if (StringUtils.isBlank(parentDevSn) || StringUtils.isBlank(deviceSN))
        {
            callback.exception(new ActionException("-5"));
        }
        else
        {
            JSONObject parameters = MessageWrapper.createQueryMsgReport(parentDevSn, deviceSN);
            // The parent device serial is passed to the Request as an extra argument after the
            // callback; the response is parsed under number 4004.
            sendRequest(new Request<>(this, 4004, Request.Method.GET, "rest/deviceChannel",
                    parameters, callback, parentDevSn));
        }
    }

    @Override
    public void queryOmuserList(com.huawei.netopen.mobile.sdk.Callback<List<OmuserResult>> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
        }else {
            // An empty parameter object is sent; the response is parsed by parseOmuserList under
            // number 4007.
            JSONObject parameters = new JSONObject();
            sendRequest(new Request<>(this, 4007, Request.Method.GET, "rest/app/consumer/v1/tenant/omuser-list?", parameters, callback));
        }
    }



    /**
     * Binds the message service and stores the handle; a null application context logs an error
     * and returns without binding or storing the handle.
     */
    @Override
    public void registerMessageHandle(MessageHandle messageHandle)
    {
        Context appCtx = SdkConfig.getInstance().getContext();
        if (appCtx == null)
        {
            Exception exception = new ActionException("-9");
            Logger.errorWithThrowable(CLASS_NAME, "android content is null", exception);
            return;
        }
        // The action intent is limited to this app's own package, so only a service of the same
        // app can be bound.
        Intent service = new Intent("com.huawei.netopen.mobilesdk.message");
        service.setPackage(appCtx.getPackageName());
        isBound = appCtx.bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
        // The handle is stored whatever bindService returned; messages reach it only once
        // onServiceConnected has registered taskCallback.
        this.messageHandle = messageHandle;
    }

    @Override
    public void sendMessage(SendMessageData sendMessageData, Callback<SendMessageResult> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }
        // Null data or blank content fails with "-5" before any packet is built.
        if (sendMessageData == null || StringUtils.isBlank(sendMessageData.getContent()))
        {
            callback.exception(new ActionException("-5"));
            return;
        }
        // Only the content string goes into the packet; the response is parsed under 4005 into a
        // SendMessageResult carrying the returned message serial.
        JSONObject parameters = MessageWrapper.createSendMsgPacket(sendMessageData.getContent());
        sendRequest(
                new Request<>(this, 4005, Request.Method.GET, "rest/notifyMsgToFamily?", parameters,
                        callback));
    }

    /**
     * Older send path: content is not checked for blankness, and the callback receives just true
     * on success through service number 4001.
     */
    @Override
    @Deprecated
    public void sendMessage(String content, Callback<Boolean> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
        }
        else
        {
            JSONObject parameters = MessageWrapper.createSendMsgPacket(content);
            sendRequest(new Request<>(this, 4001, Request.Method.GET, "rest/notifyMsgToFamily?", parameters, callback));
        }
    }

    @Override
    public void sendMsgToCustomer(SendMessageData content, Callback<SendOmuserMsgResult> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
        }else{
            // Sent through its own HTTP request rather than sendRequest, so processResult is not
            // involved and the listener below builds the result.
            JSONObject parameters = MessageWrapper.createSendChatPacket(content);
            HttpMethod method = HttpMethod.POST;
            Response.Listener listener = new Response.Listener() {
                @Override
                public void onSuccess(Object response) {
                    JSONObject data = (JSONObject) response;
                    // A null response body calls neither handle nor exception on the callback.
                    if (data != null) {
                        com.huawei.netopen.mobile.sdk.service.message.pojo.SendOmuserMsgResult result = new com.huawei.netopen.mobile.sdk.service.message.pojo.SendOmuserMsgResult();
                        String msgId = JsonUtils.getString(data,"msgId");
                        String sn = JsonUtils.getString(data,"sn");
                        String msgTime = JsonUtils.getString(data,"msgTime");
                        // Integer.parseInt is used here, so non-blank "sn" and "msgId" must be
                        // decimal integers within int range; blank values leave those fields
                        // unset.
                        if (!StringUtils.isBlank(sn)){
                            result.setMessageSn(Integer.parseInt(sn));
                        }
                        if (!StringUtils.isBlank(msgId)){
                            result.setMsgId(Integer.parseInt(msgId));
                        }
                        result.setMsgTime(msgTime);
                        result.setSuccess(true);
                        callback.handle(result);
                    }
                }

                @Override
                public void onError(ActionException ex) {
                    callback.exception(ex);
                }
            };
            String path = "rest/app/msgpush/v1/hosting-chat-info";
            HttpJsonRequest.HttpJsonRequestBuilder builder = new HttpJsonRequest.HttpJsonRequestBuilder();
            builder.setHttpPath(path);
            builder.setMethod(method);
            builder.setParameters(parameters);
            builder.setResponseListener(listener);
            // Token and client id are read from shared preferences and sent as headers, the same
            // values passed to the bound service in onServiceConnected.
            Map<String,String> header = new HashMap<String,String>();
            header.put("token",SharedPrefs.getCommonString("token"));
            header.put("clientId",SharedPrefs.getCommonString("clientId"));
            builder.setHeader(header);
            Logger.info(CLASS_NAME, "request path: " + path);
            Logger.info(CLASS_NAME, "request parameters: " + parameters);

            // The hosting-mode flag is handed to the request, which is queued on the shared OkHttp
            // queue and answers through the listener above.
            XCHttpJsonRequest httpJsonRequest = new XCHttpJsonRequest(builder, HwNetopenMobileSDK.isHostingMode());
            OkHttpQueue.getQueue().add(httpJsonRequest);
        }
    }

    @Override
    public void sendUploadSuccessMessage(UploadSuccessData uploadSuccessData, Callback<SendMessageResult> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }
        // A null upload record fails with "-5"; otherwise the response is parsed under 4006 like a
        // family message, taking the serial from "familyMsgID".
        if (uploadSuccessData == null)
        {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject parameters = MessageWrapper.createFileUploadMsgPacket(uploadSuccessData);
        sendRequest(new Request<>(this, 4006, Request.Method.GET, "rest/uploadFileToFamily?", parameters,
                callback));
    }

    /**
     * Uses the same check order and the same deviceChannel path as queryMessageSendOption, but
     * number 4003, whose success result carries only a success flag.
     */
    @Override
    public void setMessageSendOption(String parentDevSn, SetMessageSendOptionParam param, Callback<SetMessageSendOptionResult> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
        }
        else if (SdkConfig.getInstance().getSettings() == null)
        {
            callback.exception(new ActionException("-10"));
        }
        else if (StringUtils.isBlank(parentDevSn) || StringUtils.isBlank(param.getDeviceSn()) ||
                param.getMessageSendOptionList() == null)
        {
            callback.exception(new ActionException("-5"));
        }
        else
        {
            JSONObject parameters = MessageWrapper.createConfigMsgReport(parentDevSn, param);
            sendRequest(new Request<>(this, 4003, Request.Method.GET, "rest/deviceChannel",
                    parameters, callback, parentDevSn));
        }
    }

    @Override
    public void unregisterMessageHandle(Callback<UnregisterMessageResult> callback)
    {
        if (!SdkConfig.isInitialized())
        {
            callback.exception(new ActionException("-9"));
            return;
        }
        Context appCtx = SdkConfig.getInstance().getContext();
        if (appCtx == null)
        {
            Exception exception = new ActionException("-9");
            Logger.errorWithThrowable(CLASS_NAME, "android content is null", exception);
            return;
        }
        // Unbinding is skipped when no successful bind is recorded, for example after
        // onServiceDisconnected has cleared the flag.
        if (isBound)
        {
            appCtx.unbindService(serviceConnection);
            isBound = false;
        }
        // Clearing the handle stops forwarding at once, since taskCallback reads the field for
        // every message.
        messageHandle = null;
        taskBinder = null;
        // Success is reported whether or not a binding existed, so calling this twice is harmless.
        BaseResult result = new UnregisterMessageResult();
        result.setSuccess(true);
        ((Callback) callback).handle(result);
    }
}
