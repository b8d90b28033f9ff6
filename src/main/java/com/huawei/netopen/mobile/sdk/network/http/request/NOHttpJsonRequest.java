/*
 * Unwraps JSON responses whose outer errcode reports success and whose real payload sits in a
 * return_Parameter string. The inner Status decides whether the listener gets a success or an
 * ActionException, and both are posted on the main thread. Responses without that field are handed
 * to the base HttpJsonRequest handling. Any outer errcode other than "0" becomes an
 * ActionException carrying that code and errDesc.
 */
package com.huawei.netopen.mobile.sdk.network.http.request;

import app.device.Base64Util;
import app.device.JsonUtils;
import app.device.Logger;
import app.device.ServerUrlBuilder;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.network.http.HttpJsonRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class NOHttpJsonRequest extends HttpJsonRequest
{
    private static final String TAG = NOHttpJsonRequest.class.getName();

    
    public NOHttpJsonRequest(HttpJsonRequestBuilder builder)
    {
        super(builder);
        
    }
    
    @Override
    public void deliverResponse(JSONObject response)
    {
        JSONObject result;
        String errcode = ServerUrlBuilder.getErrCode(response);
        if ("0".equals(errcode))
        {
            if (response.has("return_Parameter"))
            {
                String strResult = JsonUtils.getString(response, "return_Parameter");
                // The payload may arrive as Base64 text and has to be decoded before parsing;
                // otherwise the JSONObject constructor below throws and the "-4" error is posted.
                strResult = Base64Util.decodeIfEnabled(strResult);
                try
                {
                    result = new JSONObject(strResult);
                    String status = JsonUtils.getString(result, "Status");
                    if ("0".equals(status))
                    {
                        // Only Status "0" counts as success, and the listener receives the parsed
                        // inner object rather than the outer envelope.
                        postMainThreadSuccess(builder.listener, result);
                    }
                    else
                    {
                        String reason = JsonUtils.getString(result, "FailReason");
                        // An inner failure is always reported with code "-1", whatever the server
                        // put in Status, with FailReason as the description.
                        postMainThreadError(builder.listener, new ActionException("-1", reason));
                    }
                }
                catch (JSONException e)
                {
                    Logger.error(TAG, "deliverResponse JSONException info = " + strResult);
                    postMainThreadError(builder.listener, new ActionException("-4"));
                }
            }
            else
            {
                // Without return_Parameter the envelope itself is treated as the result by the
                // parent class.
                super.deliverResponse(response);
            }
        }
        else
        {
            String errDesc = JsonUtils.getString(response, "errDesc");
            postMainThreadError(builder.listener, new ActionException(errcode, errDesc));
        }
    }
}
