/*
 * Describes one time window of a schedule: start and end time strings, a set of weekdays, an
 * enabled flag and a repeat mode. As a Parcelable it writes the weekday set as a count followed by
 * each day's ordinal, and CREATOR rebuilds the set from those ordinals. The order of the
 * DAY_OF_WEEK constants is therefore part of the parceled format.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashSet;
import java.util.Set;

public class ControlSegment implements Parcelable {
    /**
     * Days are parceled by ordinal. Reordering or inserting constants would change which day a
     * stored ordinal reads back as.
     */
    public enum DAY_OF_WEEK {
        DAY_OF_WEEK_0,
        DAY_OF_WEEK_1,
        DAY_OF_WEEK_2,
        DAY_OF_WEEK_3,
        DAY_OF_WEEK_4,
        DAY_OF_WEEK_5,
        DAY_OF_WEEK_6,
    }

    private Set<DAY_OF_WEEK> dayOfWeeks;

    private String startTime;
    private String endTime;
    private boolean enable = true;
    /**
     * New segments default to enabled with WEEKLY repeat. CREATOR overwrites both values from the
     * parcel.
     */
    private RepeatMode repeatMode = RepeatMode.WEEKLY;

    public static final Creator<ControlSegment> CREATOR = new Creator<ControlSegment>() {
        @Override
        public ControlSegment createFromParcel(Parcel in) {
            ControlSegment controlSegment = new ControlSegment();
            controlSegment.setStartTime(in.readString());
            controlSegment.setEndTime(in.readString());
            // A null set is written as count 0, so it reads back as an empty set rather than null.
            int dayOfWeekCount = in.readInt();
            Set<DAY_OF_WEEK> dayOfWeeks = new HashSet<ControlSegment.DAY_OF_WEEK>();
            for (int i = 0; i < dayOfWeekCount; i++) {
                // An ordinal outside 0 to 6 throws ArrayIndexOutOfBoundsException here. A repeated
                // ordinal collapses into a single entry in the HashSet.
                dayOfWeeks.add(DAY_OF_WEEK.values()[in.readInt()]);
            }
            controlSegment.setDayOfWeeks(dayOfWeeks);
            // enable is sent as a full int rather than a byte, so it must be read with readInt to
            // stay in step with the writer.
            controlSegment.setEnable(in.readInt() != 0);
            controlSegment.setRepeatMode((RepeatMode) in.readValue(RepeatMode.class.getClassLoader()));
            return controlSegment;
        }

        @Override
        public ControlSegment[] newArray(int size) {
            return new ControlSegment[size];
        }
    };

    public Set<DAY_OF_WEEK> getDayOfWeeks() {
        return dayOfWeeks;
    }

    public String getEndTime() {
        return endTime;
    }

    public RepeatMode getRepeatMode() {
        return repeatMode;
    }

    public String getStartTime() {
        return startTime;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setDayOfWeeks(Set<DAY_OF_WEEK> dayOfWeeks) {
        this.dayOfWeeks = dayOfWeeks;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setRepeatMode(RepeatMode repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startTime);
        dest.writeString(endTime);
        if (dayOfWeeks != null) {
            dest.writeInt(dayOfWeeks.size());
            // The set's iteration order is not fixed, but the reader rebuilds a HashSet, so the
            // order in which ordinals are written does not matter.
            for (DAY_OF_WEEK dayOfWeek : dayOfWeeks) {
                dest.writeInt(dayOfWeek.ordinal());
            }
        } else {
            dest.writeInt(0);
        }
        dest.writeInt(enable ? 1 : 0);
        dest.writeValue(repeatMode);
    }
}
