/*
 * Wraps a single LED status value as a parcelable result. writeToParcel passes it to writeValue,
 * and CREATOR reads it back with readValue and a cast to LedStatus.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class GetLedStatusResult implements Parcelable {
    public static final Creator<GetLedStatusResult> CREATOR = new Creator<GetLedStatusResult>() {
        public GetLedStatusResult createFromParcel(Parcel param1Parcel) {
            GetLedStatusResult getLedStatusResult = new GetLedStatusResult();
            // The LedStatus class loader is supplied so readValue can resolve that type; a null
            // status written earlier reads back as null.
            getLedStatusResult.setLedStatus((LedStatus)param1Parcel.readValue(LedStatus.class.getClassLoader()));
            return getLedStatusResult;
        }

        public GetLedStatusResult[] newArray(int param1Int) {
            return new GetLedStatusResult[param1Int];
        }
    };
    private LedStatus ledStatus;

    public int describeContents() {
        return 0;
    }

    public LedStatus getLedStatus() {
        return this.ledStatus;
    }

    public void setLedStatus(LedStatus paramLedStatus) {
        this.ledStatus = paramLedStatus;
    }

    public void writeToParcel(Parcel paramParcel, int paramInt) {
        paramParcel.writeValue(this.ledStatus);
    }
}
