/*
 * Builds the cloud form of an HTTP download result from the totalTime, rate and fileSize fields
 * inherited from HttpResult.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.ICloudJSONObject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpDownloadResult extends HttpResult implements ICloudJSONObject {

    @Override
    public JSONObject toCloudJSONObject() {

        final JSONObject jo = new JSONObject();

        try {
            jo.put("total-time", totalTime);
            // Locale.ROOT symbols give a dot separator so Float.valueOf can parse the one-decimal
            // text, e.g. 3.06 becomes "3.1" and then 3.1.
            jo.put("rate", Float.valueOf(new DecimalFormat(".0", new DecimalFormatSymbols(Locale.ROOT)).format(rate)));
            jo.put("file-size", fileSize);
        } catch (JSONException e) {
            Logger.error("HttpGetResult JSONException", e.getMessage());
        }

        return jo;
    }

}
