/*
 * Holds the average, fastest and realtime speeds and the state of a phone-side speed test, and
 * turns them into a JSON object. toJSONObject writes the state's enum name and each speed as a
 * string with two decimals.
 */
package com.huawei.netopen.mobile.sdk.service.speedtest.pojo;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.IJSONObject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机上下行测速
 */
public class PhoneSpeedTestResult implements IJSONObject {
    private float averageSpeed;

    private float fastestSpeed;

    private float realtimeSpeed;
    
    private SpeedTestState state;

    public float getAverageSpeed() {
        return averageSpeed;
    }

    public float getFastestSpeed() {
        return fastestSpeed;
    }

    public float getRealtimeSpeed() {
        return realtimeSpeed;
    }

    public SpeedTestState getState() {
        return state;
    }

    public void setAverageSpeed(float averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public void setFastestSpeed(float fastestSpeed) {
        this.fastestSpeed = fastestSpeed;
    }

    public void setRealtimeSpeed(float realtimeSpeed) {
        this.realtimeSpeed = realtimeSpeed;
    }

    public void setState(SpeedTestState state) {
        this.state = state;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // state must be set before this call; a null state throws NullPointerException, which
            // the JSONException handler does not catch.
            jsonObject.put("state", state.name());
            
            // Locale.US symbols force a dot as the decimal separator, and the pattern gives two
            // decimals with no grouping, e.g. 3.5f becomes "3.50" and 1234.5f becomes "1234.50".
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            jsonObject.put("averageSpeed", df.format(averageSpeed));
            jsonObject.put("realtimeSpeed", df.format(realtimeSpeed));
            jsonObject.put("fastestSpeed", df.format(fastestSpeed));
        } catch (JSONException e) {
            // On a JSONException the partly filled object is still returned.
            Logger.errorWithThrowable("PhoneSpeedTestResult", "JSONException", e);
        }
        return jsonObject;
    }
}
