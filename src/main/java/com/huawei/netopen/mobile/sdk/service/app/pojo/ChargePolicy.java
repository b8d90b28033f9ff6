/*
 * Carries a charge policy's ID, purchase period and fee, all as strings, through Android Parcels.
 * writeToParcel writes them as policyId, timOfPpurchase, charge, and CREATOR reads them back in
 * that order through the setters. Both sides must stay aligned, or values land in the wrong
 * fields.
 */
package com.huawei.netopen.mobile.sdk.service.app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收费策略实体类
 */
public class ChargePolicy implements Parcelable
{
    /**
     *实例化ChargePolicy
     */
    public static final Parcelable.Creator<ChargePolicy> CREATOR = new Parcelable.Creator<ChargePolicy>()
    {
        @Override
        public ChargePolicy createFromParcel(Parcel source)
        {
            // These three reads follow writeToParcel's order. Because all three are strings, a
            // mismatch would not fail but would swap values, for example leaving the fee in the
            // period field.
            ChargePolicy chargePolicy = new ChargePolicy();
            chargePolicy.setPolicyId(source.readString());
            chargePolicy.setTimOfPpurchase(source.readString());
            chargePolicy.setCharge(source.readString());
            return chargePolicy;
        }

        @Override
        public ChargePolicy[] newArray(int size)
        {
            return new ChargePolicy[size];
        }
    };

    /**
     * 收费策略ID
     */
    private String policyId;

    /**
     * 购买期限
     */
    private String timOfPpurchase;

    /**
     * 费用
     */
    private String charge;

    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getCharge()
    {
        return charge;
    }

    public String getPolicyId()
    {
        return policyId;
    }

    public String getTimOfPpurchase()
    {
        return timOfPpurchase;
    }

    public void setCharge(String charge)
    {
        this.charge = charge;
    }

    public void setPolicyId(String policyId)
    {
        this.policyId = policyId;
    }

    public void setTimOfPpurchase(String timOfPpurchase)
    {
        this.timOfPpurchase = timOfPpurchase;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.policyId);
        dest.writeString(this.timOfPpurchase);
        dest.writeString(this.charge);
    }
}
