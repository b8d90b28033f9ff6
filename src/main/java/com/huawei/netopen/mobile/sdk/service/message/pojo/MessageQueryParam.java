/*
 * A Parcelable set of paging-query parameters: a current SN, a maximum count, a Direction and a
 * MessageType. It is written as two longs and then two values, and CREATOR reads them back in the
 * same order.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分页查询参数
 *   
 */
public class MessageQueryParam implements Parcelable
{

    /**
     * 当前SN
     */
    private long currentSn;

    /**
     * 最大条数
     */
    private long maxCount;

    /**
     * 方向
     */
    private Direction direction;

    /**
     * 消息类型
     */
    private MessageType messageType;

    /**
     * The read order must match writeToParcel: currentSn, maxCount, direction, messageType.
     */
    public static final Parcelable.Creator<MessageQueryParam> CREATOR = new Parcelable.Creator()
    {
        @Override
        public Object createFromParcel(Parcel source)
        {
            MessageQueryParam messageQueryParam = new MessageQueryParam();
            messageQueryParam.setCurrentSn(source.readLong());
            messageQueryParam.setMaxCount(source.readLong());
            // readValue is given Direction's class loader so the value written by writeValue can
            // be rebuilt. A null direction comes back as null.
            messageQueryParam.setDirection((Direction) source.readValue(Direction.class.getClassLoader()));
            messageQueryParam.setMessageType((MessageType) source.readValue(MessageType.class.getClassLoader()));
            return messageQueryParam;
        }

        @Override
        public Object[] newArray(int size)
        {
            return new MessageQueryParam[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    public long getCurrentSn()
    {
        return currentSn;
    }

    public Direction getDirection()
    {
        return direction;
    }

    public long getMaxCount()
    {
        return maxCount;
    }

    public MessageType getMessageType()
    {
        return messageType;
    }

    public void setCurrentSn(long currentSn)
    {
        this.currentSn = currentSn;
    }

    public void setDirection(Direction direction)
    {
        this.direction = direction;
    }

    public void setMaxCount(long maxCount)
    {
        this.maxCount = maxCount;
    }

    public void setMessageType(MessageType messageType)
    {
        this.messageType = messageType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Primitive longs cannot be null, so a field left unset travels as 0.
        dest.writeLong(currentSn);
        dest.writeLong(maxCount);
        dest.writeValue(direction);
        dest.writeValue(messageType);
    }
}
