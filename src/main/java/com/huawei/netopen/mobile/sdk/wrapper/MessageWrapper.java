/*
 * Builds JSON request bodies for the message service: querying stored messages, sending chat and
 * notification messages, reporting uploaded files, and configuring or querying a device's message
 * reports. Most builders start from the token and clientId in SharedPrefs plus a family id, either
 * passed in or read from SdkConfig settings. The two device-report builders construct an inner
 * command with a random SequenceId and a CmdType, then hand it to getFarHead, which wraps it in an
 * outer envelope with credentials, target MAC and plugin name, serializing the inner JSON through
 * Base64Util.encodeIfEnabled. Builders that nest a parameter object encode it the same way. On
 * JSONException the error is logged and the partly filled packet is returned.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import app.device.Base64Util;
import app.device.DeviceUtils;
import app.device.Logger;
import app.device.SharedPrefs;
import app.device.StringUtils;
import app.sdk.SdkConfig;

import com.huawei.netopen.mobile.sdk.service.message.pojo.Direction;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageQueryMode;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageSendOption;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageSendOptionTypeEnum;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageType;
import com.huawei.netopen.mobile.sdk.service.message.pojo.SendMessageData;
import com.huawei.netopen.mobile.sdk.service.message.pojo.SetMessageSendOptionParam;
import com.huawei.netopen.mobile.sdk.service.message.pojo.UploadSuccessData;

import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * messages packet
 */
public final class MessageWrapper {
    private static final String LOG_TAG = MessageWrapper.class.getCanonicalName();

    private MessageWrapper() {
    }

    /**
     * create message packet
     *
     * @param phoneMac      phoneMac
     * @param configMsgData configMsgData
     * @return message packet
     */
    public static JSONObject createConfigMsgReport(String phoneMac, SetMessageSendOptionParam configMsgData) {
        // Builds one event object per non-null send option, then wraps the command with
        // getFarHead; messageSendOptionList and each option's type set are iterated directly, so
        // both must be non-null.
        JSONObject packet = new JSONObject();
        String sn = configMsgData.getDeviceSn();
        List<MessageSendOption> messageSendOptionList = configMsgData.getMessageSendOptionList();
        try {
            JSONArray eventlist = new JSONArray();
            for (MessageSendOption messageSendOption : messageSendOptionList) {
                // Null entries in the option list are skipped rather than producing empty events,
                // and null entries in a type set are likewise dropped below.
                if (messageSendOption != null) {
                    String name = messageSendOption.getName();
                    boolean isSwitch = messageSendOption.isSwitch();
                    Set<MessageSendOptionTypeEnum> typeSet = messageSendOption.getTypeSet();
                    JSONArray typeArray = new JSONArray();
                    for (MessageSendOptionTypeEnum messageSendOptionTypeEnum : typeSet) {
                        if (messageSendOptionTypeEnum != null) {
                            typeArray.put(messageSendOptionTypeEnum.name());
                        }
                    }
                    JSONObject event = new JSONObject();
                    event.put("name", name);
                    // The boolean is sent as a word: true becomes OPEN and false becomes CLOSE, so
                    // an option with its switch on and two non-null types yields an event with
                    // switch OPEN and a two-element type array holding their enum names.
                    event.put("switch", isSwitch ? "OPEN" : "CLOSE");
                    event.put("type", typeArray);
                    eventlist.put(event);
                }
            }
            // A new random hex SequenceId is drawn on each call.
            packet.put("SequenceId", DeviceUtils.randomHexString());
            packet.put("CmdType", "deviceManager.configMessageReport");
            packet.put("sn", sn);
            packet.put("eventList", eventlist);
        } catch (JSONException e) {
            Logger.errorWithThrowable(LOG_TAG, "JSONException", e);
        }
        String destPhoneMac = phoneMac;
        return MessageWrapper.getFarHead(destPhoneMac, packet);
    }

    /**
     * create upload files message packet
     *
     * @param data data
     * @return upload files message packet
     */
    public static JSONObject createFileUploadMsgPacket(UploadSuccessData data) {
        JSONObject packet = new JSONObject();
        JSONObject parameter = new JSONObject();
        try {
            packet.put("token", SharedPrefs.getCommonString("token"));
            packet.put("clientId", SharedPrefs.getCommonString("clientId"));
            String familyId = SdkConfig.getInstance().getSettings().getFamilyId();
            // A family id that StringUtils.isBlank reports blank is sent as an empty string
            // instead of the raw value.
            packet.put("familyID", StringUtils.isBlank(familyId) ? "" : familyId);
            // The upload report declares exactly one file: fileNum is the literal 1 and fileNames
            // holds the single name taken from data.
            parameter.put("fileNum", 1);
            parameter.put("fileNames", data.getFileName());
            parameter.put("fileDir", data.getFilePath());
            parameter.put("storageType", data.getStorageType());
            // The parameter object is serialized to a string and passed through
            // Base64Util.encodeIfEnabled, so the packet holds it as a string field rather than
            // nested JSON.
            packet.put("parameter", Base64Util.encodeIfEnabled(parameter.toString()));
        } catch (JSONException e) {
            Logger.errorWithThrowable(LOG_TAG, "JSONException", e);
        }
        return packet;
    }

    /**
     * create query message packet
     *
     * @param messageType     messageType
     * @param referenceSerial referenceSerial
     * @param maxNum          maxNum
     * @param direction       direction
     * @param familyId        familyId
     * @return query message packet
     */
    public static JSONObject createQueryMsgPacket(MessageType messageType, long referenceSerial, long maxNum, Direction
            direction, String familyId) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("token", SharedPrefs.getCommonString("token"));
            packet.put("clientId", SharedPrefs.getCommonString("clientId"));
            packet.put("familyId", StringUtils.isBlank(familyId) ? "" : familyId);
            // Query mode depends on direction and reference: BACK with referenceSerial -1 sends
            // mode ZERO without referenceSN; BACK with, say, 42 sends mode ONE and referenceSN 42;
            // any other direction, including null, sends mode ZERO and includes referenceSN even
            // when it is -1.
            if (Direction.BACK == direction) {
                if (-1 == referenceSerial) {
                    packet.put("queryMode", MessageQueryMode.ZERO.getValue());
                } else {
                    packet.put("queryMode", MessageQueryMode.ONE.getValue());
                    packet.put("referenceSN", referenceSerial);
                }
            } else {
                packet.put("queryMode", MessageQueryMode.ZERO.getValue());
                packet.put("referenceSN", referenceSerial);
            }
            packet.put("maxNum", maxNum);
            // messageType.toString() is called with no null check, so messageType must be
            // non-null.
            packet.put("msgType", messageType.toString());
        } catch (JSONException e) {
            Logger.errorWithThrowable(LOG_TAG, "JSONException", e);
        }
        return packet;
    }

    /**
     * create query message packet
     *
     * @param messageType messageType
     * @param idList      idList
     * @return query message packet
     */
    public static JSONObject createQueryMsgPacket(MessageType messageType, List<String> idList) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("token", SharedPrefs.getCommonString("token"));
            packet.put("clientId", SharedPrefs.getCommonString("clientId"));
            String familyID = SdkConfig.getInstance().getSettings().getFamilyId();
            packet.put("familyId", StringUtils.isBlank(familyID) ? "" : familyID);
            // Mode TWO is paired with snList and sends neither referenceSN nor maxNum; the family
            // id here comes from settings rather than a parameter.
            packet.put("queryMode", MessageQueryMode.TWO.getValue());
            packet.put("msgType", messageType.toString());
            packet.put("snList", idList);
        } catch (JSONException e) {
            Logger.errorWithThrowable(LOG_TAG, "JSONException", e);
        }
        return packet;
    }

    /**
     * create message packet
     *
     * @param phoneMac phoneMac
     * @param sn       sn
     * @return message packet
     */
    public static JSONObject createQueryMsgReport(String phoneMac, String sn) {
        JSONObject packet = new JSONObject();
        try {
            // Only the device serial goes into this command; the inner packet is wrapped by
            // getFarHead just as in createConfigMsgReport.
            packet.put("SequenceId", DeviceUtils.randomHexString());
            packet.put("CmdType", "deviceManager.queryMessageReport");
            packet.put("sn", sn);
        } catch (JSONException e) {
            Logger.errorWithThrowable(LOG_TAG, "JSONException", e);
        }
        String destPhoneMac = phoneMac;
        return MessageWrapper.getFarHead(destPhoneMac, packet);
    }

    /**
     * send chat message packet
     *
     * @param sendData sendData
     * @return message packet
     */
    public static JSONObject createSendChatPacket(SendMessageData sendData) {
        JSONObject packet = new JSONObject();
        try {
            // Unlike the other builders, this packet carries no token or clientId;
            // getDestAccountType() must be non-null since its value is read directly.
            packet.put("destAccountType", sendData.getDestAccountType().getValue());
            packet.put("msgDest", sendData.getMsgDest());
            packet.put("chatInfo", sendData.getContent());
            packet.put("params", sendData.getParams());
        } catch (JSONException e) {
            Logger.errorWithThrowable(LOG_TAG, "JSONException", e);
        }
        return packet;
    }

    /**
     * send message packet
     *
     * @param content content
     * @return message packet
     */
    public static JSONObject createSendMsgPacket(String content) {
        JSONObject packet = new JSONObject();
        JSONObject parameter = new JSONObject();
        try {
            packet.put("token", SharedPrefs.getCommonString("token"));
            packet.put("clientId", SharedPrefs.getCommonString("clientId"));
            String familyId = SdkConfig.getInstance().getSettings().getFamilyId();
            packet.put("familyID", StringUtils.isBlank(familyId) ? "" : familyId);
            packet.put("IMEI", SharedPrefs.getCommonString("telIMEI"));
            // The chat content travels inside an encoded parameter object with CmdType
            // NOTIFY_CHAT_INFO and chatType fixed to the string 0.
            parameter.put("CmdType", "NOTIFY_CHAT_INFO");
            parameter.put("chatInfo", content);
            parameter.put("chatType", "0");
            packet.put("parameter", Base64Util.encodeIfEnabled(parameter.toString()));
        } catch (JSONException e) {
            Logger.errorWithThrowable(LOG_TAG, "JSONException", e);
        }
        return packet;
    }

    /**
     * create message packet
     *
     * @param phoneMac phoneMac
     * @param jPacket  jPacket
     * @return message packet
     */
    public static JSONObject getFarHead(String phoneMac, JSONObject jPacket) {
        // Wraps any inner command in the outer envelope: credentials from preferences, target MAC
        // from the caller, the family id from settings without blank normalization, and a fixed
        // RpcMethod and Plugin_Name.
        JSONObject packet = new JSONObject();
        try {
            packet.put("clientId", SharedPrefs.getCommonString("clientId"));
            packet.put("token", SharedPrefs.getCommonString("token"));
            packet.put("MAC", phoneMac);
            packet.put("familyID", SdkConfig.getInstance().getSettings().getFamilyId());
            packet.put("RpcMethod", "SetPlug-inParameterValues");
            packet.put("Plugin_Name", "com.huawei.smarthome.kernel.driver");
            // jPacket is serialized once via toString at this point, so later changes to it do not
            // affect the returned envelope.
            packet.put("Parameter", Base64Util.encodeIfEnabled(jPacket.toString()));
        } catch (JSONException e) {
            Logger.errorWithThrowable(LOG_TAG, "JSONException", e);
        }
        return packet;
    }
}
