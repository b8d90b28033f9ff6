/*
 * Models one user feedback entry with its reply, built either from a server JSON object or from a
 * Parcel. The JSON constructor maps wire keys to fields, turns status and type codes into enum
 * constants through getValue, rewrites each picture path into a download URL carrying the stored
 * token and client id, and fills a new UserFeedbackReply from the process keys. writeToParcel and
 * the Parcel constructor share one field order and carry the two enums by name. Dates are copied
 * on set and on get, so callers never share the stored instance.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.SharedPrefs;
import app.device.Logger;
import app.device.ServerUrlBuilder;
import app.device.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserFeedback implements Parcelable {
    private static final String TAG = UserFeedback.class.getSimpleName();
    private String feedbackId;
    private String userName;
    private String phone;
    private String email;
    private String content;
    private String detail;
    private UserFeedbackCategory feedbackCategory;
    private Date dateTime;
    private UserFeedbackStatus status;
    private UserFeedbackReply reply;
    private List<String> picUrlList;
    /**
     * These are the JSON key names read by the JSON constructor; the process keys and omUserPhone
     * feed the reply, not this object.
     */
    private static final String USER_PHONE = "userPhone";
    private static final String FEEDBACK_TIME = "feedbackTime";
    private static final String FEEDBACK_ACCOUNT = "feedbackAccount";
    private static final String CONTENT = "content";
    private static final String FEEDBACK_ID = "feedbackID";
    private static final String EMAIL = "email";
    private static final String STATUS = "status";
    private static final String TYPE = "type";
    private static final String PIC_URLS = "pictureURLs";
    private static final String PROCESS_TIME = "processTime";
    private static final String PROCESS_ACCOUNT = "processAccount";
    private static final String OMUSER_PHONE = "omUserPhone";
    private static final String PROCESS_CONTENT = "processContent";

    public UserFeedback() {
    }

    protected UserFeedback(Parcel in) {
        feedbackId = in.readString();
        userName = in.readString();
        phone = in.readString();
        email = in.readString();
        content = in.readString();
        detail = in.readString();
        // The category arrives as its constant name; the empty string written for a null category
        // matches no name, so the field stays null. Example: "NETWORK" gives NETWORK.
        String feedbackCategoryString = in.readString();
        for (UserFeedbackCategory feedbackCategoryTmp : UserFeedbackCategory.values()) {
            if (feedbackCategoryTmp.name().equals(feedbackCategoryString)) {
                this.feedbackCategory = feedbackCategoryTmp;
                break;
            }
        }
        this.dateTime = new Date(in.readLong());
        String statusString = in.readString();
        for (UserFeedbackStatus statusTmp : UserFeedbackStatus.values()) {
            if (statusTmp.name().equals(statusString)) {
                this.status = statusTmp;
                break;
            }
        }
        this.reply = in.readParcelable(UserFeedbackReply.class.getClassLoader());
        this.picUrlList = in.createStringArrayList();
    }

    public UserFeedback(JSONObject object) {
        // The reply is attached before its fields are filled; because setReply keeps the
        // reference, the later setter calls on userFeedbackReply still reach the stored reply.
        UserFeedbackReply userFeedbackReply = new UserFeedbackReply();
        setReply(userFeedbackReply);
        // When StringUtils.isNullString flags the value, "" is stored instead; the same rule is
        // used for email and the reply phone.
        setPhone(StringUtils.isNullString(object.optString(USER_PHONE)) ? "" : object.optString(USER_PHONE));
        // optLong yields 0 for a missing key, so feedback without feedbackTime gets the epoch,
        // never a null date.
        setDateTime(new Date((object.optLong(FEEDBACK_TIME))));
        setUserName(object.optString(FEEDBACK_ACCOUNT));
        setContent(object.optString(CONTENT));
        setFeedbackId(object.optString(FEEDBACK_ID));
        setEmail(StringUtils.isNullString(object.optString(EMAIL)) ? "" : object.optString(EMAIL));
        // Status is matched on the wire code from getValue, not on the name; a code that matches
        // no constant leaves status null.
        for (UserFeedbackStatus feedbackStatusTmp : UserFeedbackStatus.values()) {
            if (feedbackStatusTmp.getValue().equals(object.optString(STATUS))) {
                setStatus(feedbackStatusTmp);
                break;
            }
        }

        // Same matching for type: "1" gives NETWORK, while "7" leaves the category null.
        for (UserFeedbackCategory feedbackCategoryTmp : UserFeedbackCategory.values()) {
            if (feedbackCategoryTmp.getValue().equals(object.optString(TYPE))) {
                setFeedbackCategory(feedbackCategoryTmp);
                break;
            }
        }

        // picUrlList is never null after this constructor; it is empty when pictureURLs is missing
        // or holds only blank entries.
        picUrlList = new ArrayList<>();
        JSONArray jsonArray = object.optJSONArray(PIC_URLS);
        if (jsonArray != null) {
            // One try wraps the whole loop, so a JSONException while building a parameter object
            // stops it; URLs already added stay in the list and the error is only logged.
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (!StringUtils.isBlank(jsonArray.optString(i))) {
                        // Each non-blank path becomes a URL for the fixed download endpoint, with
                        // the stored token, the stored clientId and the path itself as parameters.
                        JSONObject param = new JSONObject();
                        param.put("token", SharedPrefs.getCommonString("token"));
                        param.put("clientId", SharedPrefs.getCommonString("clientId"));
                        param.put("url", jsonArray.optString(i));
                        picUrlList.add(ServerUrlBuilder.buildUrl("rest/app/1.0/feedback/feedbackPictureDownload", param));
                    }
                }
            } catch (JSONException e) {
                Logger.error(TAG, String.valueOf(e));
            }
        }
        // The reply always exists, even with no reply data from the server; missing process keys
        // give empty strings and an epoch date.
        userFeedbackReply.setDateTime(new Date(object.optLong(PROCESS_TIME)));
        userFeedbackReply.setUserName(object.optString(PROCESS_ACCOUNT));
        userFeedbackReply.setPhoneNum(
                StringUtils.isNullString(object.optString(OMUSER_PHONE)) ? "" : object.optString(OMUSER_PHONE));
        userFeedbackReply.setContent(object.optString(PROCESS_CONTENT));

    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * This order defines the Parcel layout read by the protected constructor. Null enums are
     * written as "" so they read back as null. dateTime is dereferenced, so it must be set first:
     * both non-default constructors set it, the no-arg one does not.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(feedbackId);
        dest.writeString(userName);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(content);
        dest.writeString(detail);
        dest.writeString(feedbackCategory == null ? "" : feedbackCategory.name());
        dest.writeLong(dateTime.getTime());
        dest.writeString(status != null ? status.name() : "");
        dest.writeParcelable(reply, flags);
        dest.writeStringList(picUrlList);
    }

    public static final Creator<UserFeedback> CREATOR = new Creator<UserFeedback>() {
        @Override public UserFeedback createFromParcel(Parcel in) {
            return new UserFeedback(in);
        }

        @Override public UserFeedback[] newArray(int size) {
            return new UserFeedback[size];
        }
    };

    public String getContent() {
        return content;
    }

    public Date getDateTime() {
        return dateTime == null ? null : new Date(dateTime.getTime());
    }

    public String getDetail() {
        return detail;
    }

    public String getEmail() {
        return email;
    }

    public UserFeedbackCategory getFeedbackCategory() {
        return feedbackCategory;
    }

    public String getFeedbackId() {
        return feedbackId;
    }

    public String getPhone() {
        return phone;
    }

    public List<String> getPicUrlList() {
        return picUrlList;
    }

    public UserFeedbackReply getReply() {
        return reply;
    }

    public UserFeedbackStatus getStatus() {
        return status;
    }

    public String getUserName() {
        return userName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * A null argument is ignored and the previous value kept, so this setter cannot clear the
     * date.
     */
    public void setDateTime(Date dateTime) {
        if (dateTime != null) {
            this.dateTime = new Date(dateTime.getTime());
        }
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFeedbackCategory(UserFeedbackCategory feedbackCategory) {
        this.feedbackCategory = feedbackCategory;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPicUrlList(List<String> picUrlList) {
        this.picUrlList = picUrlList;
    }

    public void setReply(UserFeedbackReply reply) {
        this.reply = reply;
    }

    public void setStatus(UserFeedbackStatus status) {
        this.status = status;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
