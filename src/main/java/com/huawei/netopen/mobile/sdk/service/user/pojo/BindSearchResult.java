package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 绑定搜索结果
 */
public class BindSearchResult implements Parcelable
{

    /** 状态 */
    private String status;

    private String deviceMac;

    private String challengeCode;

    private String vendor;

    private String model;

    private String failReason;

    private String phoneAppUrl;


    /**
     * Used by CREATOR, which starts from this empty instance and fills fields through setters.
     */
    public BindSearchResult()
    {

    }


    /**
     * @return 返回 status
     */
    public String getStatus()
    {
        return status;
    }


    /**
     * @param status
     *            对要 status 进行赋值
     */
    public void setStatus(String status)
    {
        this.status = status;
    }


    /**
     * @return 返回 deviceMac
     */
    public String getDeviceMac()
    {
        return deviceMac;
    }


    /**
     * @param deviceMac
     *            对要 deviceMac 进行赋值
     */
    public void setDeviceMac(String deviceMac)
    {
        this.deviceMac = deviceMac;
    }


    /**
     * @return 返回 challengeCode
     */
    public String getChallengeCode()
    {
        return challengeCode;
    }


    /**
     * @param challengeCode
     *            对要 challengeCode 进行赋值
     */
    public void setChallengeCode(String challengeCode)
    {
        this.challengeCode = challengeCode;
    }


    /**
     * @return 返回 vendor
     */
    public String getVendor()
    {
        return vendor;
    }


    /**
     * @param vendor
     *            对要 vendor 进行赋值
     */
    public void setVendor(String vendor)
    {
        this.vendor = vendor;
    }


    /**
     * @return 返回 model
     */
    public String getModel()
    {
        return model;
    }


    /**
     * @param model
     *            对要 model 进行赋值
     */
    public void setModel(String model)
    {
        this.model = model;
    }


    /**
     * @return 返回 failReason
     */
    public String getFailReason()
    {
        return failReason;
    }


    /**
     * @param failReason
     *            对要 failReason 进行赋值
     */
    public void setFailReason(String failReason)
    {
        this.failReason = failReason;
    }


    /**
     * @return 返回 phoneAppUrl
     */
    public String getPhoneAppUrl()
    {
        return phoneAppUrl;
    }


    /**
     * @param phoneAppUrl
     *            对要 phoneAppUrl 进行赋值
     */
    public void setPhoneAppUrl(String phoneAppUrl)
    {
        this.phoneAppUrl = phoneAppUrl;
    }

    public static final Parcelable.Creator<BindSearchResult> CREATOR = new Parcelable.Creator<BindSearchResult>()
    {
        @Override
        public BindSearchResult createFromParcel(Parcel source)
        {
            // Reads exactly what writeToParcel writes: a single string for deviceMac. A field
            // added to one side must be added to the other at the same position.
            BindSearchResult result = new BindSearchResult();
            result.setDeviceMac(source.readString());
            return result;
        }


        @Override
        public BindSearchResult[] newArray(int size)
        {
            return new BindSearchResult[size];
        }

    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The parcel layout is this one string, and createFromParcel depends on it.
        dest.writeString(this.deviceMac);
    }

}
