/*
 * Adds two behaviours to a JSON request. An error whose message is a JSON body with a non-empty
 * exceptionId is re-raised as ActionException(exceptionId, first descArgs entry). When built with
 * urlWithParams, GET requests carry their parameters in the URL. Every other error and URL goes
 * through the base class unchanged.
 */
package com.huawei.netopen.mobile.sdk.network.http.request;

import android.text.TextUtils;

import app.device.Logger;
import app.device.UrlBuilder;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.network.http.HttpJsonRequest;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XCHttpJsonRequest extends HttpJsonRequest
{
    private static final String TAG = XCHttpJsonRequest.class.getName();
    
    /**
     * When true, getBaseUrl builds the URL itself instead of delegating; only the two-argument
     * constructor sets it.
     */
    private boolean urlWithParams = false;
    
    public XCHttpJsonRequest(HttpJsonRequestBuilder builder)
    {
        super(builder);
    }
    
    public XCHttpJsonRequest(HttpJsonRequestBuilder builder, boolean urlWithParams)
    {
        super(builder);
        this.urlWithParams = urlWithParams;
    }
    
    @Override
    protected void deliverError(ActionException e)
    {
        // For example, the message {"exceptionId":"E1","descArgs":["x","y"]} is delivered as
        // ActionException("E1","x"). If descArgs is missing or empty, the description is "".
        String info = e.getMessage();
        try
        {
            JSONObject result = new JSONObject(info);
            if (result.has("exceptionId"))
            {
                String exceptionId = result.optString("exceptionId");
                if (!TextUtils.isEmpty(exceptionId))
                {
                    JSONArray descArgs = result.optJSONArray("descArgs");
                    String errDesc = "";
                    if (descArgs != null && descArgs.length() > 0)
                    {
                        errDesc = descArgs.optString(0);
                    }
                    ActionException ee = new ActionException(exceptionId, errDesc);
                    super.postMainThreadError(this.builder.listener, ee);
                    // Returning here keeps the original exception from also being posted.
                    return;
                }
            }
        }
        catch (JSONException e1)
        {
            // A message that is not JSON is expected here; it is logged and falls through to
            // posting the untouched exception.
            Logger.error(TAG, "deliverError info = " + info);
        }
        super.postMainThreadError(this.builder.listener, e);
    }
    
    @Override
    protected String getBaseUrl()
    {
        String url = null;
        if (urlWithParams)
        {
            // For GET the builder's parameters are encoded into the URL; every other method gets
            // only the path from UrlBuilder.buildUrl.
            if (HttpMethod.GET == builder.method)
            {
                url = UrlBuilder.buildUrlWithParams(builder.path, builder.parameters);
            }
            else
            {
                url = UrlBuilder.buildUrl(builder.path);
            }
        }
        else
        {
            url = super.getBaseUrl();
        }
        return url;
    }
}
