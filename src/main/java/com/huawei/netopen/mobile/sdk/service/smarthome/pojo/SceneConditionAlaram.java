/*
 * Describes an alarm condition for a scene: a TriggerMeta.TriggerType, the device serial number,
 * an alarm name and a ConditionAlarmParameter. The two object fields go through writeValue and
 * readValue, which tag each value with its kind and pass null through, while the two strings use
 * writeString. createFromParcel mirrors the write order exactly.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class SceneConditionAlaram implements Parcelable
{
    
    private TriggerMeta.TriggerType triggerType;
    
    private String deviceSn;
    
    private String alarmName;
    
    /**
     * Parceled with writeValue, so its class must be one that Parcel.writeValue accepts.
     */
    private ConditionAlarmParameter conditionAlarmParameter;
    
    public String getAlarmName()
    {
        return alarmName;
    }
    
    public ConditionAlarmParameter getConditionAlarmParameter()
    {
        return conditionAlarmParameter;
    }
    
    public String getDeviceSn()
    {
        return deviceSn;
    }
    
    public TriggerMeta.TriggerType getTriggerType()
    {
        return triggerType;
    }
    
    public void setAlarmName(String alarmName)
    {
        this.alarmName = alarmName;
    }
    
    public void setConditionAlarmParameter(ConditionAlarmParameter conditionAlarmParameter)
    {
        this.conditionAlarmParameter = conditionAlarmParameter;
    }
    
    public void setDeviceSn(String deviceSn)
    {
        this.deviceSn = deviceSn;
    }
    
    public void setTriggerType(TriggerMeta.TriggerType triggerType)
    {
        this.triggerType = triggerType;
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    public static final Parcelable.Creator<SceneConditionAlaram> CREATOR = new Parcelable.Creator<SceneConditionAlaram>()
    {
        
        @Override
        public SceneConditionAlaram createFromParcel(Parcel source)
        {
            SceneConditionAlaram alaram = new SceneConditionAlaram();
            // The cast relies on the first value being the TriggerType, or null, that
            // writeToParcel wrote.
            alaram.setTriggerType((TriggerMeta.TriggerType) source.readValue(TriggerMeta.TriggerType.class.getClassLoader()));
            alaram.setAlarmName(source.readString());
            alaram.setDeviceSn(source.readString());
            alaram.setConditionAlarmParameter((ConditionAlarmParameter) source.readValue(ConditionAlarmParameter.class.getClassLoader()));
            return alaram;
        }
        
        @Override
        public SceneConditionAlaram[] newArray(int size)
        {
            return new SceneConditionAlaram[size];
        }
    };
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(this.triggerType);
        // alarmName is written before deviceSn, the reverse of their declaration order, and
        // createFromParcel reads them the same way.
        dest.writeString(this.alarmName);
        dest.writeString(this.deviceSn);
        dest.writeValue(this.conditionAlarmParameter);
    }
}
