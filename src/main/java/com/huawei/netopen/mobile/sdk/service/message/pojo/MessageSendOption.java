/*
 * A Parcelable switch entry made of a name, an on/off flag and a set of MessageSendOptionTypeEnum
 * values. The flag travels as one byte and the set as a count followed by each constant's ordinal,
 * so the ordinals both sides see must agree.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashSet;
import java.util.Set;

public class MessageSendOption implements Parcelable
{
    /*
     * 名称
     */
    private String name;

    /*
     * 是否选中
     */
    private boolean switchOn;

    /*
     * 消息类型
     */
    private Set<MessageSendOptionTypeEnum> typeSet;

    public static final Parcelable.Creator<MessageSendOption> CREATOR = new Parcelable.Creator()
    {
        @Override
        public Object createFromParcel(Parcel source)
        {
            MessageSendOption sendOption = new MessageSendOption();
            sendOption.setName(source.readString());
            // Only byte 1 means on; any other byte reads as off.
            sendOption.setSwitch(source.readByte() == 1);

            Set<MessageSendOptionTypeEnum> typeSet = new HashSet<MessageSendOptionTypeEnum>();
            int size = source.readInt();
            // Each int is used as an index into values(). For example, the set {EMAIL, SMS} is
            // written as 2, 1, 2 and rebuilt in the same way. An ordinal outside the enum throws
            // ArrayIndexOutOfBoundsException.
            for (int i = 0; i < size; i++)
            {
                typeSet.add(MessageSendOptionTypeEnum.values()[source.readInt()]);
            }
            sendOption.setTypeSet(typeSet);

            return sendOption;
        }

        @Override
        public Object[] newArray(int size)
        {
            return new MessageSendOption[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getName()
    {
        return name;
    }

    public Set<MessageSendOptionTypeEnum> getTypeSet()
    {
        return typeSet;
    }

    public boolean isSwitch()
    {
        return switchOn;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setSwitch(boolean isOn)
    {
        this.switchOn = isOn;
    }

    public void setTypeSet(Set<MessageSendOptionTypeEnum> typeSet)
    {
        this.typeSet = typeSet;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(name);
        // The flag is packed into one byte, 1 for on and 0 for off.
        dest.writeByte((byte) (switchOn ? 1 : 0));

        // A null set is written as count 0, so it arrives as an empty HashSet instead of null.
        if (null != typeSet)
        {
            dest.writeInt(typeSet.size());
            for (MessageSendOptionTypeEnum ele : typeSet)
            {
                dest.writeInt(ele.ordinal());
            }
        }
        else
        {
            dest.writeInt(0);
        }
    }
}
