/*
 * Request holding a gateway serial number and a list of MessageSendOption entries for setting push
 * options, and it can be packed into a Parcel. The serial is written first and the list second,
 * and CREATOR reads them in that order.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 设置消息推送参数请求对象
 * 
 */
public class SetMessageSendOptionParam implements Parcelable {
    
    /**
     * 网关Sn
     */
    private String deviceSn;
    
    private List<MessageSendOption> messageSendOptionList;
    
    public static final Parcelable.Creator<SetMessageSendOptionParam> CREATOR = new Parcelable.Creator() {
        @Override
        public SetMessageSendOptionParam createFromParcel(Parcel in) {
            SetMessageSendOptionParam instance = new SetMessageSendOptionParam();
            instance.setDeviceSn(in.readString());
            // readArrayList returns a raw ArrayList loaded with MessageSendOption's class loader,
            // so the elements must be types that Parcel.writeValue can write. A null list is
            // written as length -1 and comes back as null.
            instance.setMessageSendOptionList(in.readArrayList(MessageSendOption.class.getClassLoader()));
            return instance;
        }
        
        @Override
        public SetMessageSendOptionParam[] newArray(int size) {
            return new SetMessageSendOptionParam[size];
        }
    };
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public String getDeviceSn() {
        return deviceSn;
    }
    
    public List<MessageSendOption> getMessageSendOptionList() {
        return messageSendOptionList;
    }
    
    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }
    
    public void setMessageSendOptionList(List<MessageSendOption> messageSendOptionList) {
        this.messageSendOptionList = messageSendOptionList;
    }
    
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(deviceSn);
        // writeList writes the size, then each element through writeValue.
        out.writeList(messageSendOptionList);
    }
}
