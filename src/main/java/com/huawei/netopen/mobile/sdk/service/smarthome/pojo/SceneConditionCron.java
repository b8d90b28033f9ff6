/*
 * Holds a time-based scene schedule: a time string, a loop flag and a set of weekdays.
 * getWeekdaysValue turns the weekdays into comma-separated ordinals. Parceling writes the time,
 * then a count followed by one ordinal per day, then the loop flag as a byte, and createFromParcel
 * reads these in the same order into a LinkedHashSet.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.StringUtils;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.ControlSegment.DAY_OF_WEEK;

import java.util.LinkedHashSet;
import java.util.Set;

public class SceneConditionCron implements Parcelable
{
    
    private String time;
    
    private boolean loop;
    
    /**
     * May be null: getWeekdaysValue treats null as empty, and writeToParcel writes a count of 0
     * for it, so null comes back as an empty set after unparceling.
     */
    private Set<DAY_OF_WEEK> dayOfWeeks;
    
    public Set<DAY_OF_WEEK> getDayOfWeeks()
    {
        return dayOfWeeks;
    }
    
    public String getTime()
    {
        return time;
    }
    
    /**
     * Joins day ordinals in the set's iteration order, so days with ordinals 1, 3 and 5 give
     * "1,3,5", and a null or empty set gives "".
     */
    public String getWeekdaysValue()
    {
        StringBuilder value = new StringBuilder();

        for (DAY_OF_WEEK day : dayOfWeeks != null ? dayOfWeeks : new LinkedHashSet<DAY_OF_WEEK>())
        {
            value.append(day.ordinal()).append(',');
        }
        String result = value.toString();
        // drop the trailing separator
        return StringUtils.isNullOrEmpty(result) ? result : result.substring(0, result.length() - 1);
    }
    
    public boolean isLoop()
    {
        return loop;
    }
    
    public void setDayOfWeeks(Set<DAY_OF_WEEK> dayOfWeeks)
    {
        this.dayOfWeeks = dayOfWeeks;
    }
    
    public void setLoop(boolean loop)
    {
        this.loop = loop;
    }
    
    public void setTime(String time)
    {
        this.time = time;
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    public static final Parcelable.Creator<SceneConditionCron> CREATOR = new Parcelable.Creator<SceneConditionCron>()
    {
        
        @Override
        public SceneConditionCron createFromParcel(Parcel source)
        {
            SceneConditionCron cron = new SceneConditionCron();
            cron.setTime(source.readString());
            // The count comes first; each following int is an index into DAY_OF_WEEK.values(), so
            // both sides must use the same constant order.
            int nLength = source.readInt();
            Set<DAY_OF_WEEK> dayOfWeeks = new LinkedHashSet<DAY_OF_WEEK>();
            for (int i = 0; i < nLength; i++)
            {
                dayOfWeeks.add(DAY_OF_WEEK.values()[source.readInt()]);
            }
            cron.setDayOfWeeks(dayOfWeeks);
            // Any non-zero byte restores true.
            cron.setLoop(source.readByte() != 0);
            return cron;
        }
        
        @Override
        public SceneConditionCron[] newArray(int size)
        {
            return new SceneConditionCron[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.time);
        if(this.dayOfWeeks != null)
        {
            dest.writeInt(this.dayOfWeeks.size());
            for(DAY_OF_WEEK day : dayOfWeeks)
            {
                dest.writeInt(day.ordinal());
            }
        }
        else
        {
            dest.writeInt(0);
        }
        // The loop flag is written after all the day ordinals; it is written as a byte, not an
        // int, and read back with readByte.
        dest.writeByte((byte)(this.loop ? 1:0));
    }
}
