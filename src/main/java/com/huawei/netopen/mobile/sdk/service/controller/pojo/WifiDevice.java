/*
 * Describes one device attached over Wi-Fi: MAC, IP, SSID, a long power level, and int up and down
 * speeds. It is filled in one of three ways: through setters, by the constructor that parses a
 * space-separated key:value line, or from a Parcel via CREATOR. writeToParcel writes the six
 * fields in the order CREATOR reads them.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;
import app.device.StringUtils;

public class WifiDevice
        implements Parcelable
{
    public static final Creator<WifiDevice> CREATOR = new Creator<WifiDevice>()
    {
        public WifiDevice createFromParcel(Parcel parcel)
        {
            WifiDevice device = new WifiDevice();
            device.setMac(parcel.readString());
            device.setIp(parcel.readString());
            String ssidValue = parcel.readString();
            // A null SSID stays null. Otherwise each double quote becomes a space here, whereas
            // the text constructor drops quotes entirely.
            device.setSsid(ssidValue == null ? null : ssidValue.replaceAll("\"", " "));
            device.setPowerLevel(parcel.readLong());
            device.setUpSpeed(parcel.readInt());
            device.setDownSpeed(parcel.readInt());
            return device;
        }

        public WifiDevice[] newArray(int size)
        {
            return new WifiDevice[size];
        }
    };
    private static final String logTag = WifiDevice.class.getName();
    private int downSpeed;
    private String ip;
    private String mac;
    private long powerLevel;
    private String ssid;
    private int upSpeed;

    public WifiDevice() {}

    /**
     * Parses a space separated list of "key:value" pairs:
     * mac, ip, ssid, power level and optionally up and down speed.
     */
    public WifiDevice(String description)
    {
        // Values are taken by position and the key before each colon is never checked. The text
        // must therefore give mac, ip, ssid, power, up speed and down speed in that order, with no
        // space inside a value, and description must not be null.
        String[] parts = description.split(" ");
        Logger.debug(logTag, "pair.length = " + parts.length);
        // With fewer than four parts nothing is set and all fields keep null or 0. With four or
        // five parts the speeds stay 0.
        if (parts.length >= 4)
        {
            setMac(extractValue(parts[0]));
            setIp(extractValue(parts[1]));
            setSsid(extractValue(parts[2]).replaceAll("\"", ""));
            try
            {
                // A power part with no colon yields an empty string, which Long.parseLong rejects
                // like any non-number, so the level becomes 0 after logging.
                setPowerLevel(Long.parseLong(extractValue(parts[3])));
            }
            catch (NumberFormatException e)
            {
                setPowerLevel(0L);
                Logger.errorWithThrowable(logTag, "ld.setPowerLevel(Long.parseLong(deviceInfo[5]))", e);
            }
        }
        if (parts.length >= 6)
        {
            // Example: "up:120" yields "120", which is parsed to 120. A value that
            // StringUtils.isNumeric rejects sets 0 instead of throwing.
            String upSpeedValue = extractValue(parts[4]);
            if (StringUtils.isNumeric(upSpeedValue))
                setUpSpeed(Integer.parseInt(upSpeedValue));
            else
                setUpSpeed(0);
            String downSpeedValue = extractValue(parts[5]);
            if (StringUtils.isNumeric(downSpeedValue))
            {
                setDownSpeed(Integer.parseInt(downSpeedValue));
                return;
            }
            setDownSpeed(0);
        }
    }

    /**
     * Returns the text after the first colon and keeps any later colons, so "mac:AA:BB:CC" gives
     * "AA:BB:CC". A part with no colon gives an empty string.
     */
    private static String extractValue(String pair)
    {
        String[] parts = pair.split(":", 2);
        if (parts.length < 2)
            return "";
        return parts[1];
    }

    public int describeContents()
    {
        return 0;
    }

    public int getDownSpeed()
    {
        return downSpeed;
    }

    public String getIp()
    {
        return ip;
    }

    public String getMac()
    {
        return mac;
    }

    public long getPowerLevel()
    {
        return powerLevel;
    }

    public String getSsid()
    {
        return ssid;
    }

    public int getUpSpeed()
    {
        return upSpeed;
    }

    public void setDownSpeed(int value)
    {
        downSpeed = value;
    }

    public void setIp(String value)
    {
        ip = value;
    }

    public void setMac(String value)
    {
        mac = value;
    }

    public void setPowerLevel(long value)
    {
        powerLevel = value;
    }

    public void setSsid(String value)
    {
        ssid = value;
    }

    public void setUpSpeed(int value)
    {
        upSpeed = value;
    }

    /**
     * Returns only the IP address, which may be null.
     */
    public String toString()
    {
        return ip;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeString(mac);
        parcel.writeString(ip);
        parcel.writeString(ssid);
        parcel.writeLong(powerLevel);
        parcel.writeInt(upSpeed);
        parcel.writeInt(downSpeed);
    }
}
