/*
 * Reports progress of a plugin upgrade: an outcome status, whether the upgrade targets the app or
 * the gateway, and a counter with the name of the current file or step. Values are set through
 * setters and moved between components by parceling, where writeToParcel and createFromParcel must
 * keep one field order.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class PluginUpgradeProgressInfo implements Parcelable
{

    /**
     * The constant names are used as they stand; they are parceled with writeValue rather than by
     * ordinal.
     */
    public static enum UpgradeStatus
    {
        SUCCESSED, FAILED, PROCESSING
    }
    
    public static enum UpgradeType
    {
        APP, GATEWAY
    }
    
    public static final Parcelable.Creator<PluginUpgradeProgressInfo> CREATOR = new Parcelable.Creator<PluginUpgradeProgressInfo>()
    {
        
        @Override
        public PluginUpgradeProgressInfo createFromParcel(Parcel source)
        {
            PluginUpgradeProgressInfo info = new PluginUpgradeProgressInfo();
            // readValue reads the type tag stored by writeValue, so a null status comes back as
            // null.
            info.setUpgradeStatus((UpgradeStatus) source.readValue(UpgradeStatus.class.getClassLoader()));
            info.setUpgradeType((UpgradeType) source.readValue(UpgradeType.class.getClassLoader()));
            info.setTotal(source.readInt());
            info.setCurrent(source.readInt());
            info.setCurrentName(source.readString());
            return info;
        }
        
        @Override
        public PluginUpgradeProgressInfo[] newArray(int size)
        {
            return new PluginUpgradeProgressInfo[size];
        }
    };
    private UpgradeStatus upgradeStatus;
    
    private UpgradeType upgradeType;
    
    /**
     * 升级文件总数
     */
    private int total;
    
    /**
     * 当前升级文件是总升级文件的第几个
     */
    private int current;
    
    /**
     * 当前升级的文件名或者当前升级的步骤
     */
    private String currentName;
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    public int getCurrent()
    {
        return current;
    }
    
    public String getCurrentName()
    {
        return currentName;
    }
    
    public int getTotal()
    {
        return total;
    }
    
    public UpgradeStatus getUpgradeStatus()
    {
        return upgradeStatus;
    }
    
    public UpgradeType getUpgradeType()
    {
        return upgradeType;
    }
    
    public void setCurrent(int current)
    {
        this.current = current;
    }
    
    public void setCurrentName(String currentName)
    {
        this.currentName = currentName;
    }
    
    public void setTotal(int total)
    {
        this.total = total;
    }
    
    public void setUpgradeStatus(UpgradeStatus upgradeStatus)
    {
        this.upgradeStatus = upgradeStatus;
    }
    
    public void setUpgradeType(UpgradeType upgradeType)
    {
        this.upgradeType = upgradeType;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // writeValue stores each enum as a Serializable together with a type tag, and it also
        // accepts null.
        dest.writeValue(upgradeStatus);
        dest.writeValue(upgradeType);
        // Plain ints, so with current 3 and total 5 the receiver can show "3 of 5".
        dest.writeInt(total);
        dest.writeInt(current);
        dest.writeString(currentName);
    }
    
}
