/*
 * Builds JSON request bodies for feedback and notification settings: submitting feedback,
 * uploading feedback files, querying feedback lists and details, rating feedback, and reading or
 * changing notification flags. Some builders start from the token and clientId stored in
 * preferences, either directly or through createTokenHeadPacket, while the query, detail and
 * evaluate packets carry only their own fields. createSetNotificationConfigPacket extends the
 * packet from createGetNotificationConfigPacket, which in turn extends the token head. Optional
 * enum values that are null are left out or replaced by an empty string, and a JSONException is
 * only logged.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import app.device.Logger;
import app.device.SharedPrefs;

import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluateParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackType;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackDetailParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.NotificationStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * system Wrapper
 */
public final class SystemWrapper {
    private static final String LOG_TAG = SystemWrapper.class.getCanonicalName();

    private SystemWrapper() {
    }

    /**
     * Shared start for the notification packets: a fresh object holding the stored token and
     * clientId.
     */
    private static JSONObject createTokenHeadPacket() {
        JSONObject packet = new JSONObject();
        try {
            packet.put("token", SharedPrefs.getCommonString("token"));
            packet.put("clientId", SharedPrefs.getCommonString("clientId"));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException");
        }
        return packet;
    }

    /**
     * create feedback evaluate packet.
     *
     * @param param param
     * @return packet
     */
    public static JSONObject createFeedbackEvaluatePack(EvaluateParam param) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("feedbackId", param.getFeedbackId());
            // getEvaluateType() must be non-null since its value is read directly; the packet
            // carries no credentials.
            packet.put("feedbackStatus", param.getEvaluateType().getValue());
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException");
        }
        return packet;
    }

    /**
     * create Feedback Id packet
     *
     * @param mac  mac
     * @param info info
     * @return packet
     */
    public static JSONObject createFeedbackIdPack(String mac, FeedbackInfo info) {
        JSONObject packet = new JSONObject();
        // info must be non-null because its getters are called before the try block; description,
        // email, phone and MAC are put as given.
        String feedBackContent = info.getDescription();
        String email = info.getEmail();
        try {
            packet.put("token", SharedPrefs.getCommonString("token"));
            packet.put("clientId", SharedPrefs.getCommonString("clientId"));
            packet.put("account", SharedPrefs.getCommonString("account"));
            packet.put("feedbackContent", feedBackContent);
            packet.put("emailAddr", email);
            packet.put("MAC", mac);
            // The boolean flag is sent as the word YES or NO.
            packet.put("uploadOntLog", info.isUploadOntLog() ? "YES" : "NO");
            packet.put("userPhone", info.getPhone());
            // The category is optional: when null, the type key is omitted entirely instead of
            // being sent empty.
            if (info.getFeedbackCategory() != null) {
                packet.put("type", info.getFeedbackCategory().getValue());
            }
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException");
        }
        return packet;
    }

    /**
     * get feedback detail
     *
     * @param param param
     * @return packet
     */
    public static JSONObject createGetFeedbackDetailPack(GetFeedbackDetailParam param) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("feedbackId", param.getFeedbackId());
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException");
        }
        return packet;
    }

    /**
     * get Notification Config packet.
     *
     * @param familyId familyId
     * @return packet
     */
    public static JSONObject createGetNotificationConfigPacket(String familyId) {
        JSONObject packet = createTokenHeadPacket();
        try {
            packet.put("familyId", familyId);
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException");
        }
        return packet;
    }

    /**
     * create request feedbacks packet
     *
     * @param param param
     * @return packet
     */
    public static JSONObject createQueryFeedbacksPack(GetFeedbackParam param) {
        JSONObject packet = new JSONObject();
        try {
            // A null query type is sent as an empty string; page size and page number are passed
            // through unchanged.
            packet.put("feedbackStatus", param.getQueryType() == null ? "" : param.getQueryType().getValue());
            packet.put("pageSize", param.getPageSize());
            packet.put("pageNo", param.getPageNo());
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException");
        }
        return packet;
    }

    /**
     * set Notification Config packet
     *
     * @param familyId         familyId
     * @param smsNotifyFalg    smsNotifyFalg
     * @param emailNotifyFalag emailNotifyFalag
     * @return packet
     */
    public static JSONObject createSetNotificationConfigPacket(String familyId, NotificationStatus smsNotifyFalg,
                                                               NotificationStatus emailNotifyFalag) {
        // Starts from the get-config packet, so token, clientId and familyId are already set; each
        // flag is added only when non-null, so passing null for one leaves that setting out of the
        // request.
        JSONObject packet = createGetNotificationConfigPacket(familyId);
        try {
            if (smsNotifyFalg != null) {
                packet.put("smsNotifyFalg", smsNotifyFalg.name());
            }
            if (emailNotifyFalag != null) {
                packet.put("emailNotifyFalg", emailNotifyFalag.name());
            }
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException");
        }
        return packet;
    }

    /**
     * create upload pack
     *
     * @param fileName   fileName
     * @param feedbackId feedbackId
     * @param type       type
     * @return packet
     */
    public static JSONObject createUploadPack(String fileName, String feedbackId, FeedbackType type) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("token", SharedPrefs.getCommonString("token"));
            packet.put("clientId", SharedPrefs.getCommonString("clientId"));
            packet.put("feedbackId", feedbackId);
            String key;
            // The file name's key depends on type: LOG uses fileName and PICTURE uses pictureName;
            // any other type, including null, returns early with only credentials and feedbackId
            // and no file name.
            if (FeedbackType.LOG == type) {
                key = "fileName";
            } else if (FeedbackType.PICTURE == type) {
                key = "pictureName";
            } else {
                return packet;
            }
            packet.put(key, fileName);
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException");
        }
        return packet;
    }
}
