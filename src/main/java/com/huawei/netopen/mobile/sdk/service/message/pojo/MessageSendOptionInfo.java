/*
 * A Parcelable wrapper around a list of MessageSendOption entries. It hands the whole list to
 * writeList, and readArrayList restores it.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MessageSendOptionInfo implements Parcelable
{
    /*
     * 接收消息的信息
     */
    private List<MessageSendOption> messageSendOptionList;

    public static final Parcelable.Creator<MessageSendOptionInfo> CREATOR = new Parcelable.Creator()
    {
        @Override
        public Object createFromParcel(Parcel source)
        {
            MessageSendOptionInfo sendOptionInfo = new MessageSendOptionInfo();
            // MessageSendOption's class loader is passed so each element can be rebuilt through
            // its CREATOR. A list written as null comes back as null.
            sendOptionInfo.setMessageSendOptionList(source.readArrayList(MessageSendOption.class.getClassLoader()));
            return sendOptionInfo;
        }

        @Override
        public Object[] newArray(int size)
        {
            return new MessageSendOptionInfo[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    public List<MessageSendOption> getMessageSendOptionList()
    {
        return messageSendOptionList;
    }

    public void setMessageSendOptionList(List<MessageSendOption> messageSendOptionList)
    {
        this.messageSendOptionList = messageSendOptionList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // writeList writes each MessageSendOption through writeValue, which records its class
        // along with its own writeToParcel output.
        dest.writeList(messageSendOptionList);
    }
}
