/*
 * Describes a broadband account seen during diagnosis: account name, contracted bandwidth and IP
 * as strings, plus upstream and downstream bandwidth as ints. The same five values are put into
 * JSON under their field names. They are flattened into a Parcel as three strings and then two
 * ints, and CREATOR reads them back in that same sequence.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宽带账号
 */
public class WifiBroadbandAccount implements Parcelable, IJSONObject {

    private String account;

    /**
     * Held as a String, unlike bandwidthUp and bandwidthDown, so it is copied into JSON and the
     * Parcel without any numeric conversion.
     */
    private String contractedBandwidth;

    private String ip;

    /**
     * Both bandwidth ints default to 0 when never set and are always put into the JSON, unlike the
     * strings, whose keys are absent when they are null.
     */
    private int bandwidthUp;

    private int bandwidthDown;

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account", account);
            jsonObject.put("contractedBandwidth", contractedBandwidth);
            jsonObject.put("ip", ip);
            jsonObject.put("bandwidthUp", bandwidthUp);
            jsonObject.put("bandwidthDown", bandwidthDown);
        } catch (JSONException e) {
            Logger.error("WifiBroadbandAccount", "WifiBroadbandAccount toJSONObject");
        }
        return jsonObject;
    }

    /**
     * 获取宽带账号
     * @return 账号
     */
    public String getAccount() {
        return account;
    }

    /**
     * 获取下载带宽
     * @return 下载带宽
     */
    public int getBandwidthDown() {
        return bandwidthDown;
    }

    /**
     * 获取上传带宽
     * @return 上传带宽
     */
    public int getBandwidthUp() {
        return bandwidthUp;
    }

    /**
     * 获取签约宽带
     * @return 签约宽带
     */
    public String getContractedBandwidth() {
        return contractedBandwidth;
    }

    /**
     * 获取ip
     * @return ip
     */
    public String getIp() {
        return ip;
    }

    /**
     * 设置上网账号
     * @param account 上网账号
     */
    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * 设置下载带宽
     * @param bandwidthDown 下载带宽
     */
    public void setBandwidthDown(int bandwidthDown) {
        this.bandwidthDown = bandwidthDown;
    }

    /**
     * 设置上传带宽
     * @param bandwidthUp 上传带宽
     */
    public void setBandwidthUp(int bandwidthUp) {
        this.bandwidthUp = bandwidthUp;
    }

    /**
     * 设置签约宽带
     * @param contractedBandwidth 签约宽带
     */
    public void setContractedBandwidth(String contractedBandwidth) {
        this.contractedBandwidth = contractedBandwidth;
    }

    /**
     * 设置ip
     * @param ip ip
     */
    public void setIp(String ip) {
        this.ip = ip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is three strings and then two ints, and createFromParcel must read in the same
        // order. Reading an int where a string was written would shift every later field.
        dest.writeString(this.account);
        dest.writeString(this.contractedBandwidth);
        dest.writeString(this.ip);
        dest.writeInt(this.bandwidthUp);
        dest.writeInt(this.bandwidthDown);
    }

    public static final Creator<WifiBroadbandAccount> CREATOR = new Creator<WifiBroadbandAccount>() {
        @Override
        public WifiBroadbandAccount createFromParcel(Parcel source) {
            WifiBroadbandAccount broadbandAccount = new WifiBroadbandAccount();
            // The reads match writeToParcel field for field: account, contractedBandwidth, ip,
            // bandwidthUp, bandwidthDown.
            broadbandAccount.setAccount(source.readString());
            broadbandAccount.setContractedBandwidth(source.readString());
            broadbandAccount.setIp(source.readString());
            broadbandAccount.setBandwidthUp(source.readInt());
            broadbandAccount.setBandwidthDown(source.readInt());
            return broadbandAccount;
        }

        @Override
        public WifiBroadbandAccount[] newArray(int size) {
            return new WifiBroadbandAccount[size];
        }
    };
}
