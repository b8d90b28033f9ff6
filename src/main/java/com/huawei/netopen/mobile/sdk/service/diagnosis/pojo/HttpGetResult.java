/*
 * Builds the cloud form of an HTTP GET result: only the connectionDelay field inherited from
 * HttpResult is sent, under connection-delay.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.ICloudJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpGetResult extends HttpResult implements ICloudJSONObject {
    @Override
    public JSONObject toCloudJSONObject() {

        final JSONObject jo = new JSONObject();

        try {
            jo.put("connection-delay", connectionDelay);
        } catch (JSONException e) {
            Logger.error("HttpGetResult JSONException", e.getMessage());
        }

        return jo;
    }

}
