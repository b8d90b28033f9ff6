/*
 * Holds a reply to a feedback entry: content, replier name, phone and time. UserFeedback creates
 * one, fills it through the setters and nests it in its own Parcel with writeParcelable.
 * writeToParcel and the Parcel constructor share the order content, userName, phoneNum, dateTime,
 * and dates are copied in and out.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 终端用户反馈的回复
 */

public class UserFeedbackReply implements Parcelable {
    private String content;
    private String userName;
    private String phoneNum;
    private Date dateTime;

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.userName);
        dest.writeString(this.phoneNum);
        // writeValue stores the Date as a Serializable value and accepts null, so a reply with no
        // time comes back with dateTime null.
        dest.writeValue(this.dateTime);
    }

    public static final Creator<UserFeedbackReply> CREATOR = new Creator<UserFeedbackReply>() {
        @Override public UserFeedbackReply createFromParcel(Parcel source) {
            return new UserFeedbackReply(source);
        }

        @Override public UserFeedbackReply[] newArray(int size) {
            return new UserFeedbackReply[size];
        }
    };

    protected UserFeedbackReply(Parcel in) {
        this.content = in.readString();
        this.userName = in.readString();
        this.phoneNum = in.readString();
        this.dateTime = (Date) in.readValue(Date.class.getClassLoader());
    }

    public UserFeedbackReply() {
    }

    public String getContent() {
        return content;
    }

    public Date getDateTime() {
        return dateTime == null ? null : new Date(dateTime.getTime());
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getUserName() {
        return userName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * A null argument leaves the current value in place, so this setter cannot clear the time.
     */
    public void setDateTime(Date dateTime) {
        if (dateTime != null) {
            this.dateTime = new Date(dateTime.getTime());
        }
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
