/*
 * Holds one ping outcome, a status plus an integer result, and moves it across process boundaries
 * as a Parcelable.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class PingResult implements Parcelable {
    
    /**
     * Reads the status and then the int in the same order that writeToParcel writes them; changing
     * the order on one side alone would misread the parcel.
     */
    public static final Creator<PingResult> CREATOR = new Creator() {
        
        @Override
        public Object createFromParcel(Parcel in) {
            PingResult pingResult = new PingResult();
            pingResult.setPingStatus((PingStatus) in.readValue(PingStatus.class.getClassLoader()));
            pingResult.setResult(in.readInt());
            return pingResult;
        }
        
        @Override
        public Object[] newArray(int size) {
            return new PingResult[size];
        }
    };
    
    private PingStatus pingStatus;
    
    private int result;
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public PingStatus getPingStatus() {
        return pingStatus;
    }
    
    public int getResult() {
        return result;
    }
    
    public void setPingStatus(PingStatus pingStatus) {
        this.pingStatus = pingStatus;
    }
    
    public void setResult(int result) {
        this.result = result;
    }
    
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeValue tags the status with its type so that readValue can restore it, including a
        // null status.
        out.writeValue(pingStatus);
        out.writeInt(result);
    }
}
