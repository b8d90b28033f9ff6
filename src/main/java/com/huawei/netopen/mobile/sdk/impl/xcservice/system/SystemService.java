/*
 * Routes two system calls through XCAdapter before the parent service runs them: fetching a
 * feedback id and the latest app version. Each override builds an AdapterEntity with a number,
 * methods and a REST path, and attaches a listener that passes errors to the callback and gives
 * the JSON reply to an inherited callback helper. It registers the entity with the XCAdapter
 * singleton, then calls the parent method. sendRequest lets XCAdapter try each request first and
 * falls back to the parent only when the adapter returns false.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.system;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.AdapterEntity;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.LatestAppVersionInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SystemService extends com.huawei.netopen.mobile.sdk.impl.service.system.SystemService {
    private static final String logTag = SystemService.class.getSimpleName();

    @Override
    protected void getFeedbackId(String email, FeedbackInfo feedbackInfo, final Callback<String> callback) {
        Map<String, String> param = new HashMap<String, String>();
        // The single map entry pairs the key emailAddr with the fixed text "email"; neither the
        // email argument nor feedbackInfo is put into the entity.
        param.put("emailAddr", "email");
        AdapterEntity entity = new AdapterEntity(15004, param,
                Request.Method.GET, HttpMethod.POST, "rest/app/consumer/v1/user/feedback-info");
        entity.setResponseListener(new Response.Listener() {
            @Override
            public void onError(ActionException e) {
                callback.exception(e);
            }

            @Override
            public void onSuccess(Object object) {
                JSONObject response = (JSONObject) object;
                // Unlike getLatestAppVersion, the reply is not logged here before it is parsed.
                callbackGetFeedbackId(response, callback);
            }
        });
        XCAdapter.getInstance().put(entity);
        super.getFeedbackId(email, feedbackInfo, callback);
    }

    @Override
    public void getLatestAppVersion(final Callback<LatestAppVersionInfo> callback) {
        AdapterEntity entity = new AdapterEntity(15003,
                Request.Method.GET, HttpMethod.GET, "rest/app/app-manager/v2/app-info");
        entity.setResponseListener(new Response.Listener() {
            @Override
            public void onError(ActionException e) {
                callback.exception(e);
            }

            @Override
            public void onSuccess(Object object) {
                JSONObject response = (JSONObject) object;
                Logger.info(logTag, response.toString());
                callbackGetLastestAppVersion(response, callback);
            }
        });
        XCAdapter.getInstance().put(entity);
        super.getLatestAppVersion(callback);
    }

    @Override
    public void sendRequest(Request<?> request) {
        // The adapter gets the first try; only a false return sends the request the parent's way.
        if (!XCAdapter.getInstance().sendRequest(request)) {
            super.sendRequest(request);
        }
    }
}
