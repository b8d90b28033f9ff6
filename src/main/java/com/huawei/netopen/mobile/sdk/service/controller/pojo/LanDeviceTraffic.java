/*
 * Holds the traffic counters and current speeds of one device (kilobytes sent and received, up and
 * down speed) and moves them through a Parcel. writeToParcel writes the four ints in the order
 * send, receive, up, down, and CREATOR reads them in that same order into a new instance. The
 * setters and getters do no checking.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备流量
 * <ul>
 *     <li>sendKBytes 发送的流量.KBytes</li>
 *     <li>recvKBytes 接收的流量. KBytes</li>
 *     <li>upSpeed 上行速度</li>
 *     <li>downSpeed 下行速度</li>
 * </ul>
 */
public class LanDeviceTraffic implements Parcelable {
    /**
     * Stored as an int, so the largest total it can hold is Integer.MAX_VALUE kilobytes.
     */
    private int sendKBytes;

    private int recvKBytes;

    private int upSpeed;

    private int downSpeed;

    public static final Creator<LanDeviceTraffic> CREATOR = new Creator<LanDeviceTraffic>() {
        @Override
        public LanDeviceTraffic createFromParcel(Parcel parcel) {
            LanDeviceTraffic lanDeviceTraffic = new LanDeviceTraffic();
            // The four ints are read by position. If any read is moved out of step with
            // writeToParcel, values swap without error, for example the send and receive totals.
            lanDeviceTraffic.setSendKBytes(parcel.readInt());
            lanDeviceTraffic.setRecvKBytes(parcel.readInt());
            lanDeviceTraffic.setUpSpeed(parcel.readInt());
            lanDeviceTraffic.setDownSpeed(parcel.readInt());
            return lanDeviceTraffic;
        }

        @Override
        public LanDeviceTraffic[] newArray(int i) {
            return new LanDeviceTraffic[i];
        }
    };

    public int getDownSpeed() {
        return downSpeed;
    }

    public int getRecvKBytes() {
        return recvKBytes;
    }

    public int getSendKBytes() {
        return sendKBytes;
    }

    public int getUpSpeed() {
        return upSpeed;
    }

    public void setDownSpeed(int downSpeed) {
        this.downSpeed = downSpeed;
    }

    public void setRecvKBytes(int recvKBytes) {
        this.recvKBytes = recvKBytes;
    }

    public void setSendKBytes(int sendKBytes) {
        this.sendKBytes = sendKBytes;
    }

    public void setUpSpeed(int upSpeed) {
        this.upSpeed = upSpeed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(sendKBytes);
        parcel.writeInt(recvKBytes);
        parcel.writeInt(upSpeed);
        parcel.writeInt(downSpeed);
    }
}
