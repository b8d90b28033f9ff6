/*
 * Holds a schedule window as start and stop time strings plus a set of weekdays from
 * ControlSegment.DAY_OF_WEEK. Weekdays are exchanged as a comma-separated string: setWeekDays
 * turns each token into a constant named with the DAY_OF_WEEK_ prefix, and getWeekDays prints
 * ordinals. In a Parcel the days travel as a count followed by one ordinal each, read back by the
 * protected Parcel constructor.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.StringUtils;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.ControlSegment;

import java.util.HashSet;
import java.util.Set;

/**
 * 日程规划的时间参数
 */
public class PeriodTime implements Parcelable {
    private String startTime;

    private String stopTime;

    /**
     * A HashSet, so duplicate days collapse and getWeekDays lists them in set iteration order, not
     * sorted.
     */
    private Set<ControlSegment.DAY_OF_WEEK> weekDays = new HashSet<>();

    public PeriodTime() {}

    /**
     * 获取开始时间
     *
     * @return 开始时间
     */
    public String getStartTime() {
        return startTime;
    }

    /**
     * 获取结束时间
     *
     * @return 结束时间
     */
    public String getStopTime() {
        return stopTime;
    }

    /**
     * Retrieve the week days as comma-separated ordinals.
     *
     * @return the week days
     */
    public String getWeekDays() {
        StringBuffer weekDayStr = new StringBuffer();
        for (ControlSegment.DAY_OF_WEEK day : weekDays) {
            // Each ordinal is followed by a comma, so ordinals 1 and 3 may build "1,3," and the
            // trailing comma is cut below to give "1,3"; an empty set returns the empty string
            // from the isBlank branch.
            weekDayStr.append(day.ordinal() + ",");
        }
        String weekDay = weekDayStr.toString();
        if (StringUtils.isBlank(weekDay)) {
            return weekDay;
        }
        return weekDay.substring(0, weekDayStr.length() - 1);
    }

    /**
     * 设置开始时间
     *
     * @param startTime 开始时间
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * 设置停止时间
     *
     * @param stopTime 停止时间
     */
    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    /**
     * Set the week days.
     *
     * @param weekDaysStr the week days, comma-separated
     */
    public void setWeekDays(String weekDaysStr) {
        // A blank input leaves an empty set. Tokens are not trimmed, and an unmatched one makes
        // valueOf throw IllegalArgumentException before the assignment, so weekDays keeps its old
        // value.
        Set<ControlSegment.DAY_OF_WEEK> recurrence = new HashSet<>();
        if (!StringUtils.isBlank(weekDaysStr)) {
            String[] whichDays = weekDaysStr.split(",");

            for (String day : whichDays) {
                recurrence.add(ControlSegment.DAY_OF_WEEK.valueOf("DAY_OF_WEEK_" + day));
            }
        }
        weekDays = recurrence;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startTime);
        dest.writeString(stopTime);

        if (null != weekDays) {
            dest.writeInt(weekDays.size());
            for (ControlSegment.DAY_OF_WEEK day : weekDays) {
                dest.writeInt(day.ordinal());
            }
        } else {
            dest.writeInt(0);
        }
    }

    protected PeriodTime(Parcel in) {
        startTime = in.readString();
        stopTime = in.readString();

        // Reads the count written first, then that many ordinals; an ordinal outside values()
        // throws ArrayIndexOutOfBoundsException.
        int dates = in.readInt();
        Set<ControlSegment.DAY_OF_WEEK> days = new HashSet<>();
        for (int i = 0; i < dates; i++) {
            int d = in.readInt();
            days.add(ControlSegment.DAY_OF_WEEK.values()[d]);
        }
        weekDays = days;
    }

    public static final Parcelable.Creator<PeriodTime> CREATOR = new Parcelable.Creator<PeriodTime>() {
        @Override
        public PeriodTime createFromParcel(Parcel in) {
            return new PeriodTime(in);
        }

        @Override
        public PeriodTime[] newArray(int size) {
            return new PeriodTime[size];
        }
    };
}
