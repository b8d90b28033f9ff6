/*
 * Pairs a room id with a room name and parcels them as two strings, id first, which
 * createFromParcel reads back in the same order. Either value may be null, because writeString and
 * readString carry null through.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomMeta implements Parcelable
{
    
    public static final Parcelable.Creator<RoomMeta> CREATOR = new Parcelable.Creator<RoomMeta>()
    {
        
        @Override
        public RoomMeta createFromParcel(Parcel source)
        {
            RoomMeta meta = new RoomMeta();
            meta.setRoomId(source.readString());
            meta.setRoomName(source.readString());
            return meta;
        }
        
        @Override
        public RoomMeta[] newArray(int size)
        {
            return new RoomMeta[size];
        }
    };
    
    private String roomId;
    
    private String roomName;
    
    public RoomMeta()
    {
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    public String getRoomId()
    {
        return roomId;
    }
    
    public String getRoomName()
    {
        return roomName;
    }
    
    public void setRoomId(String roomId)
    {
        this.roomId = roomId;
    }
    
    public void setRoomName(String roomName)
    {
        this.roomName = roomName;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writing the name before the id would swap the two values on the receiving side, because
        // createFromParcel reads the id first.
        dest.writeString(roomId);
        dest.writeString(roomName);
    }
}
