/*
 * Result of sending a message to an OMUser account, holding a serial number, a message id and a
 * message time string on top of BaseResult, and it can be packed into a Parcel. The parcel layout
 * is two longs, messageSn then msgId, followed by the msgTime string, and CREATOR reads them back
 * in that order.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 发送OMUser消息结果对象
 * 
 */
public class SendOmuserMsgResult extends BaseResult implements Parcelable {
    
    private long messageSn;
    
    /**
     * 消息编号
     */
    private long msgId;
    
    /**
     * 消息时间
     */
    private String msgTime;
    
    /**
     * Reads must follow the write order exactly. The first two values are both longs, so swapping
     * them would not fail; it would quietly exchange the serial number and the id.
     */
    public static final Parcelable.Creator<SendOmuserMsgResult> CREATOR = new Parcelable.Creator() {
        @Override
        public SendOmuserMsgResult createFromParcel(Parcel in) {
            SendOmuserMsgResult instance = new SendOmuserMsgResult();
            instance.setMessageSn(in.readLong());
            instance.setMsgId(in.readLong());
            instance.setMsgTime(in.readString());
            return instance;
        }
        
        @Override
        public SendOmuserMsgResult[] newArray(int size) {
            return new SendOmuserMsgResult[size];
        }
    };
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public long getMessageSn() {
        return messageSn;
    }
    
    public long getMsgId() {
        return msgId;
    }
    
    public String getMsgTime() {
        return msgTime;
    }
    
    public void setMessageSn(long messageSn) {
        this.messageSn = messageSn;
    }
    
    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }
    
    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }
    
    @Override
    public String toString() {
        return "SendMessageResult{" + "messageSn=" + messageSn + ", msgId=" + msgId + ", msgTime='" + msgTime + '\'' + '}';
    }
    
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // msgTime may be null, because writeString and readString carry a null through unchanged.
        out.writeLong(messageSn);
        out.writeLong(msgId);
        out.writeString(msgTime);
    }
}
