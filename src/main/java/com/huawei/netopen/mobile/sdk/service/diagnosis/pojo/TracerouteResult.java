/*
 * Pairs a traceroute status with its result text so the two can be passed between Android
 * components in a Parcel. writeToParcel stores the status with writeValue and then the text, and
 * CREATOR reads them back in that order.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class TracerouteResult implements Parcelable {
    public static final Creator<TracerouteResult> CREATOR = new Creator<TracerouteResult>() {
        @Override
        public TracerouteResult createFromParcel(Parcel source) {
            TracerouteResult tracerouteResult = new TracerouteResult();
            // readValue needs TraceStatus's class loader to rebuild what writeValue stored, and
            // its result is cast back to TraceStatus. writeValue also accepts a null status.
            tracerouteResult.setTraceStatus((TraceStatus) source.readValue(TraceStatus.class.getClassLoader()));
            tracerouteResult.setTraceResult(source.readString());
            return tracerouteResult;
        }
        
        @Override
        public TracerouteResult[] newArray(int size) {
            return new TracerouteResult[size];
        }
    };
    
    private TraceStatus traceStatus;
    private String traceResult;
    
    public String getTraceResult() {
        return traceResult;
    }
    
    public TraceStatus getTraceStatus() {
        return traceStatus;
    }
    
    public void setTraceResult(String traceResult) {
        this.traceResult = traceResult;
    }
    
    public void setTraceStatus(TraceStatus traceStatus) {
        this.traceStatus = traceStatus;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(traceStatus);
        dest.writeString(traceResult);
    }
}
