/*
 * A string-response request whose error delivery mirrors XCHttpJsonRequest. When an exception
 * message parses as JSON with a non-empty exceptionId, the listener gets a new ActionException
 * built from that id and the first descArgs element. Otherwise the original exception is posted on
 * the main thread unchanged.
 */
package com.huawei.netopen.mobile.sdk.network.http.request;

import android.text.TextUtils;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.network.http.HttpStringRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XCHttpStringRequest extends HttpStringRequest
{
    private static final String TAG = XCHttpJsonRequest.class.getName();
    
    public XCHttpStringRequest(HttpStringRequestBuilder builder)
    {
        super(builder);
    }

    @Override
    protected void deliverError(ActionException e)
    {
        String info = e.getMessage();
        try
        {
            JSONObject result = new JSONObject(info);
            if (result.has("exceptionId"))
            {
                String exceptionId = result.optString("exceptionId");
                if (!TextUtils.isEmpty(exceptionId))
                {
                    // Only the first descArgs entry becomes the description; further entries are
                    // dropped, and a missing array leaves "".
                    JSONArray descArgs = result.optJSONArray("descArgs");
                    String errDesc = "";
                    if (descArgs != null && descArgs.length() > 0)
                    {
                        errDesc = descArgs.optString(0);
                    }
                    ActionException ee = new ActionException(exceptionId, errDesc);
                    super.postMainThreadError(this.builder.listener, ee);
                    return;
                }
            }
        }
        catch (JSONException e1)
        {
            // A parse failure just means the message is plain text, so the original exception is
            // delivered below.
            Logger.error(TAG, "deliverError info = " + info);
        }
        super.postMainThreadError(this.builder.listener, e);
    }
}
