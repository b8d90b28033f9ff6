/*
 * Describes an outgoing message: destination type and account, content, a JSON parameter object
 * and the source account, and it can be packed into an Android Parcel. writeToParcel flattens
 * params to its JSON text and CREATOR parses it back. Both sides must keep the same five-field
 * order: type, destination, content, params, source.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息发送对象
 * 
 */
public class SendMessageData implements Parcelable {
    
    /**
     * 消息目的地类型
     */
    private DestAccountType destAccountType;
    
    /**
     * 消息目的地：接收方账号
     */
    private String msgDest;
    
    /**
     * 消息内容
     */
    private String content;
    
    /**
     * 消息节点参数
     */
    private JSONObject params;
    
    /**
     * 消息源账号
     */
    private String msgSrc;
    
    /**
     * Reads the fields in write order. The enum comes back through readValue with its class
     * loader, matching the writeValue call on the writing side.
     */
    public static final Parcelable.Creator<SendMessageData> CREATOR = new Parcelable.Creator() {
        @Override
        public SendMessageData createFromParcel(Parcel in) {
            SendMessageData instance = new SendMessageData();
            instance.setDestAccountType((DestAccountType) in.readValue(DestAccountType.class.getClassLoader()));
            instance.setMsgDest(in.readString());
            instance.setContent(in.readString());
            String paramsText = in.readString();
            // A null string means params was null when it was written, so the field keeps its
            // default null and no parsing is attempted.
            if (paramsText != null) {
                try {
                    instance.setParams(new JSONObject(paramsText));
                } catch (JSONException e) {
                    // Text that cannot be parsed becomes a null params instead of aborting the
                    // read. msgSrc is still read afterwards, so the parcel position stays correct.
                    instance.setParams(null);
                }
            }
            instance.setMsgSrc(in.readString());
            return instance;
        }
        
        @Override
        public SendMessageData[] newArray(int size) {
            return new SendMessageData[size];
        }
    };
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public String getContent() {
        return content;
    }
    
    public DestAccountType getDestAccountType() {
        return destAccountType;
    }
    
    public String getMsgDest() {
        return msgDest;
    }
    
    public String getMsgSrc() {
        return msgSrc;
    }
    
    public JSONObject getParams() {
        return params;
    }
    
    public void setContent(String content) {
        this.content = content;
    }
    
    public void setDestAccountType(DestAccountType destAccountType) {
        this.destAccountType = destAccountType;
    }
    
    public void setMsgDest(String msgDest) {
        this.msgDest = msgDest;
    }
    
    public void setMsgSrc(String msgSrc) {
        this.msgSrc = msgSrc;
    }
    
    public void setParams(JSONObject params) {
        this.params = params;
    }
    
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(destAccountType);
        out.writeString(msgDest);
        out.writeString(content);
        // JSONObject is not written directly, so it travels as its string form. A null is written
        // as a null string so that the reader's null check can skip parsing.
        out.writeString(params == null ? null : params.toString());
        out.writeString(msgSrc);
    }
}
