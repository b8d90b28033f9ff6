/*
 * Result of sending a message, adding a message serial number to what BaseResult holds, and it can
 * be packed into a Parcel. Only messageSn is written and read back, as a single long.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 发送消息结果对象
 * 
 */
public class SendMessageResult extends BaseResult implements Parcelable {
    
    private long messageSn;
    
    /**
     * Reads exactly the single long that writeToParcel writes. Any added field must go in the same
     * position on both sides.
     */
    public static final Parcelable.Creator<SendMessageResult> CREATOR = new Parcelable.Creator() {
        @Override
        public SendMessageResult createFromParcel(Parcel in) {
            SendMessageResult instance = new SendMessageResult();
            instance.setMessageSn(in.readLong());
            return instance;
        }
        
        @Override
        public SendMessageResult[] newArray(int size) {
            return new SendMessageResult[size];
        }
    };
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public long getMessageSn() {
        return messageSn;
    }
    
    public void setMessageSn(long messageSn) {
        this.messageSn = messageSn;
    }
    
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(messageSn);
    }
}
