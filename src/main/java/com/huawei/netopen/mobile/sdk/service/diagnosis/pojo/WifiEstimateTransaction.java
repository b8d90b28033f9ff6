/*
 * Holds the integer transaction id of a Wi‑Fi estimate, put into JSON under txId and carried
 * through a Parcel as a single int.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WiFi评估事务
 */
public class WifiEstimateTransaction implements Parcelable, IJSONObject {

    /**
     * Defaults to 0 until setTxId is called, and 0 is written like any other id, so neither the
     * JSON nor the Parcel output can tell an unset id from id 0.
     */
    private int txId;


    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("txId", txId);
        } catch (JSONException e) {
            Logger.error("WifiEstimateTransaction", "toJSONObject error");
        }
        return jsonObject;
    }

    /**
     * 获取事务标识
     * @return 事务标识
     */
    public int getTxId() {
        return txId;
    }

    /**
     * 设置事务标识
     * @param txId 事务标识
     */
    public void setTxId(int txId) {
        this.txId = txId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.txId);
    }

    public static final Creator<WifiEstimateTransaction> CREATOR = new Creator<WifiEstimateTransaction>() {
        @Override
        public WifiEstimateTransaction createFromParcel(Parcel source) {
            WifiEstimateTransaction estimateTransaction = new WifiEstimateTransaction();
            // The only value in the parcel, read with readInt to match the writeInt in
            // writeToParcel.
            estimateTransaction.setTxId(source.readInt());
            return estimateTransaction;
        }

        @Override
        public WifiEstimateTransaction[] newArray(int size) {
            return new WifiEstimateTransaction[size];
        }
    };
}
