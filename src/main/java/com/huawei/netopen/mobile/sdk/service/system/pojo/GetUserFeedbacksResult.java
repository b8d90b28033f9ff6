/*
 * Holds the result of a user-feedback query: two counts and a list of UserFeedback entries, filled
 * through the setters or rebuilt from an Android Parcel. writeToParcel and the Parcel constructor,
 * which CREATOR calls, must handle the fields in the same order: initialCount, processedCount,
 * then the list.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.user.pojo.UserFeedback;

import java.util.List;

/**
 * 获取用户反馈信息结果
 */
public class GetUserFeedbacksResult implements Parcelable {

    private int initialCount;
    private int processedCount;
    private List<UserFeedback> userFeedbackList;

    public GetUserFeedbacksResult() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so changing only one side
     * shifts every later read.
     */
    protected GetUserFeedbacksResult(Parcel in) {
        initialCount = in.readInt();
        processedCount = in.readInt();
        userFeedbackList = in.createTypedArrayList(UserFeedback.CREATOR);
    }

    public int getInitialCount() {
        return initialCount;
    }

    public int getProcessedCount() {
        return processedCount;
    }

    public List<UserFeedback> getUserFeedbackList() {
        return userFeedbackList;
    }

    public void setInitialCount(int initialCount) {
        this.initialCount = initialCount;
    }

    public void setProcessedCount(int processedCount) {
        this.processedCount = processedCount;
    }

    public void setUserFeedbackList(List<UserFeedback> userFeedbackList) {
        this.userFeedbackList = userFeedbackList;
    }

    public static final Creator<GetUserFeedbacksResult> CREATOR = new Creator<GetUserFeedbacksResult>() {
        @Override
        public GetUserFeedbacksResult createFromParcel(Parcel in) {
            return new GetUserFeedbacksResult(in);
        }

        @Override
        public GetUserFeedbacksResult[] newArray(int size) {
            return new GetUserFeedbacksResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(initialCount);
        dest.writeInt(processedCount);
        // The list is written as a typed list and read back with UserFeedback.CREATOR, so each
        // element must itself be Parcelable. A null list is written as a length of -1 and comes
        // back as null.
        dest.writeTypedList(userFeedbackList);
    }
}
