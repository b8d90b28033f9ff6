/*
 * Describes one radio band of an access point: its band type, on/off status, current channel,
 * whether automatic channel selection is on, and a list of per-channel traffic entries. The JSON
 * constructor builds it from a device response and parses a packed string into TrafficInfo
 * objects. It does not set autoChannelEnable, which stays false until setAutoChannelEnable is
 * called. writeToParcel and CREATOR move the five fields between components in one fixed order.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ApTrafficInfo implements Parcelable {
    private RadioType radioType;

    private RadioTypeStatus radioTypeStatus;

    private String currentChannel;

    private List<TrafficInfo> trafficInfoList;

    private boolean autoChannelEnable;

    public static final Creator<ApTrafficInfo> CREATOR = new Creator<ApTrafficInfo>() {
        @Override
        public ApTrafficInfo createFromParcel(Parcel in) {
            ApTrafficInfo trafficInfo = new ApTrafficInfo();
            trafficInfo.setRadioType((RadioType) in.readValue(RadioType.class.getClassLoader()));
            trafficInfo.setRadioTypeStatus((RadioTypeStatus) in.readValue(RadioTypeStatus.class.getClassLoader()));
            trafficInfo.setCurrentChannel(in.readString());
            // The list is read with TrafficInfo's class loader so that the elements written by
            // writeList can be rebuilt. A list written as null reads back as null.
            trafficInfo.setTrafficInfoList(in.readArrayList(TrafficInfo.class.getClassLoader()));
            // The boolean travels as one byte. writeToParcel writes 1 or 0, and any non-zero byte
            // reads back as true.
            trafficInfo.setAutoChannelEnable(in.readByte() != 0);
            return trafficInfo;
        }

        @Override
        public ApTrafficInfo[] newArray(int size) {
            return new ApTrafficInfo[size];
        }
    };

    public ApTrafficInfo() {
        super();
    }

    public ApTrafficInfo(JSONObject json) {
        // Takes the first RadioType whose value equals RFBandType exactly, case included. If
        // nothing matches or the key is absent, radioType stays null.
        for (RadioType type : RadioType.values()) {
            if (type.getValue().equals(json.optString("RFBandType"))) {
                radioType = type;
                break;
            }
        }
        // Only an Enable value of 1 counts as ENABLE. A missing key, 0 or any other number gives
        // DISABLE.
        radioTypeStatus = json.optInt("Enable") == 1 ? RadioTypeStatus.ENABLE : RadioTypeStatus.DISABLE;
        currentChannel = json.optString("CurrentChannel");

        // The traffic string under the key TraffincInfo holds entries separated by ';', and each
        // entry is a comma list of two or three fields. For example, "1,30;6,55,4" yields
        // TrafficInfo("1","30") and TrafficInfo("6","55") with apCount 4. The list is created
        // before parsing, so it is empty rather than null when the string is blank.
        String trafficInfoListString = json.optString("TraffincInfo");
        trafficInfoList = new ArrayList<TrafficInfo>();
        if (!StringUtils.isBlank(trafficInfoListString)) {
            String[] channels = trafficInfoListString.split(";");

            for (String channel : channels) {
                // Blank pieces are skipped, such as the empty piece after a trailing ';'.
                if (StringUtils.isBlank(channel)) {
                    continue;
                }

                String[] trafficInfo = channel.split(",");
                // An entry with fewer than two comma fields is dropped without notice.
                if (trafficInfo.length >= 2) {
                    TrafficInfo info = new TrafficInfo(trafficInfo[0], trafficInfo[1]);
                    // A third field sets apCount only when StringUtils.isNumeric accepts it.
                    // Otherwise the entry is kept without an apCount.
                    if (trafficInfo.length > 2 && StringUtils.isNumeric(trafficInfo[2])) {
                        info.setApCount(Integer.valueOf(trafficInfo[2]));
                    }
                    trafficInfoList.add(info);
                }

            }
        }
    }

    public String getCurrentChannel() {
        return currentChannel;
    }

    public RadioType getRadioType() {
        return radioType;
    }

    public RadioTypeStatus getRadioTypeStatus() {
        return radioTypeStatus;
    }

    public List<TrafficInfo> getTrafficInfoList() {
        return trafficInfoList;
    }

    public boolean isAutoChannelEnable() {
        return autoChannelEnable;
    }

    public void setAutoChannelEnable(boolean autoChannelEnable) {
        this.autoChannelEnable = autoChannelEnable;
    }

    public void setCurrentChannel(String currentChannel) {
        this.currentChannel = currentChannel;
    }

    public void setRadioType(RadioType radioType) {
        this.radioType = radioType;
    }

    public void setRadioTypeStatus(RadioTypeStatus radioTypeStatus) {
        this.radioTypeStatus = radioTypeStatus;
    }

    public void setTrafficInfoList(List<TrafficInfo> trafficInfoList) {
        this.trafficInfoList = trafficInfoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(radioType);
        dest.writeValue(radioTypeStatus);
        dest.writeString(currentChannel);
        dest.writeList(trafficInfoList);
        dest.writeByte((byte) (autoChannelEnable ? 1 : 0));
    }
}
