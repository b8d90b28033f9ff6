/*
 * Describes when a scene runs: a SceneConditionType, a time schedule (SceneConditionCron), an
 * alarm trigger (SceneConditionAlaram) and a description. The two nested conditions are parceled
 * with writeValue, which embeds each object's own Parcelable data after a class tag, and either
 * may be null. The type travels as its ordinal, so the enum's constant order is part of the parcel
 * format.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class SceneCondition implements Parcelable
{

    /**
     * Parceled by ordinal: MANUL is 0, CRON 1 and TRIGGER 2, so reordering or inserting constants
     * changes which type a given int restores.
     */
    public enum SceneConditionType
    {
        MANUL, CRON, TRIGGER
    }
    
    private String description;

    private SceneConditionType type;
    
    private SceneConditionCron conditionCron;
    
    private SceneConditionAlaram conditionAlaram;
    
    public SceneCondition()
    {
    }

    public SceneConditionAlaram getConditionAlaram()
    {
        return conditionAlaram;
    }

    public SceneConditionCron getConditionCron()
    {
        return conditionCron;
    }

    public String getDescription()
    {
        return description;
    }

    public SceneConditionType getType()
    {
        return type;
    }

    public void setConditionAlaram(SceneConditionAlaram conditionAlaram)
    {
        this.conditionAlaram = conditionAlaram;
    }

    public void setConditionCron(SceneConditionCron conditionCron)
    {
        this.conditionCron = conditionCron;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }
    
    public void setType(SceneConditionType type)
    {
        this.type = type;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
    
    public static final Parcelable.Creator<SceneCondition> CREATOR = new Parcelable.Creator<SceneCondition>()
    {
        
        @Override
        public SceneCondition createFromParcel(Parcel source)
        {
            SceneCondition condition = new SceneCondition();
            // The int is used as an index into values(), so a value of 1 restores CRON.
            condition.setType(SceneConditionType.values()[source.readInt()]);
            condition.setConditionCron((SceneConditionCron) source.readValue(SceneConditionCron.class.getClassLoader()));
            condition.setConditionAlaram((SceneConditionAlaram) source.readValue(SceneConditionAlaram.class.getClassLoader()));
            condition.setDescription(source.readString());
            return condition;
        }
        
        @Override
        public SceneCondition[] newArray(int size)
        {
            return new SceneCondition[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int arg1)
    {
        // type must be set before parceling, since its ordinal is written here.
        dest.writeInt(this.type.ordinal());
        // Cron is written before the alarm and read back in that order by createFromParcel.
        dest.writeValue(this.conditionCron);
        dest.writeValue(this.conditionAlaram);
        dest.writeString(this.description);
    }
}
