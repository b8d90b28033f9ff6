/*
 * Routes three app-catalogue queries through XCAdapter before the parent service runs them: the
 * full app list, app details and app icons. Each override builds an AdapterEntity from a number,
 * two request methods, a REST path and, for the two POST queries, a JSON body. It attaches a
 * listener that passes errors straight to the caller's callback and hands the successful JSON
 * reply to an inherited callback helper. It registers the entity with the XCAdapter singleton and
 * only then calls the parent method. sendRequest offers every request to XCAdapter first and falls
 * back to the parent's sending only when the adapter returns false.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.app;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.AdapterEntity;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppDetail;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppImageInfo;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationService extends com.huawei.netopen.mobile.sdk.impl.service.app.ApplicationService {
	
	/**
	 * Tag for every Logger call here; it is the simple class name, which is the same as the parent
	 * class's simple name, so the tag alone does not tell their logs apart.
	 */
	private static final String logTag = ApplicationService.class.getSimpleName();
	
    @Override
    public void queryAllAppList(final Callback<List<AppInfo>> callback) {
        // Plain GET with no body: the entity carries only the number, both methods, the path and
        // the listener.
        AdapterEntity entity = new AdapterEntity(3001,
                Request.Method.GET, HttpMethod.GET, "rest/app/plugin/v1/app-list");
        entity.setResponseListener(new Response.Listener() {
            @Override
            public void onError(ActionException e) {
                callback.exception(e);
            }

            @Override
            public void onSuccess(Object object) {
                // The listener expects a JSONObject; any other success object throws
                // ClassCastException here, before the reply is logged or parsed.
                JSONObject response = (JSONObject) object;
                Logger.info(logTag, response.toString());
                callbackQueryAllAppList(response, callback);
            }
        });
        XCAdapter.getInstance().put(entity);
        // The entity is put into the adapter before this call, so the adapter already holds it
        // when the parent's version of the query runs.
        super.queryAllAppList(callback);
    }

    @Override
    public void queryAppDetail(String pidList, final Callback<AppDetail> callback) {
        AdapterEntity entity = new AdapterEntity(3005,
                Request.Method.GET, HttpMethod.POST, "rest/app/plugin/v1/app-detail-list/action/query");
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // pidList is one string, so it becomes a single array element: "a1" gives the body
        // {"appIdList":["a1"]}.
        jsonArray.put(pidList);
        try {
            jsonObject.put("appIdList", jsonArray);
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "", e);
        }
        entity.setDestJson(jsonObject);
        entity.setResponseListener(new Response.Listener() {
            @Override
            public void onError(ActionException e) {
                callback.exception(e);
            }

            @Override
            public void onSuccess(Object object) {
                JSONObject response = (JSONObject) object;
                Logger.info(logTag, response.toString());
                callbackQueryAppDetail(response, callback);
            }
        });
        XCAdapter.getInstance().put(entity);
        super.queryAppDetail(pidList, callback);
    }

    @Override
    public void queryAppImageList(List<String> pids, final Callback<List<AppImageInfo>> callback) {
        AdapterEntity entity = new AdapterEntity(3006,
        		Request.Method.GET, HttpMethod.POST, "rest/app/plugin/v1/app-icon-list/action/query");
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // Ids keep their list order; an empty list sends {"appIdList":[]} and a null list throws
        // NullPointerException here.
        for (String pid : pids) {
            jsonArray.put(pid);
        }
        try {
            jsonObject.put("appIdList", jsonArray);
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "", e);
        }
        entity.setDestJson(jsonObject);
        entity.setResponseListener(new Response.Listener() {
            @Override
            public void onError(ActionException e) {
                callback.exception(e);
            }

            @Override
            public void onSuccess(Object object) {
                JSONObject response = (JSONObject) object;
                Logger.info(logTag, response.toString());
                callbackQueryAppImageList(response, callback);
            }
        });
        XCAdapter.getInstance().put(entity);
        super.queryAppImageList(pids, callback);
    }

    @Override
    public void sendRequest(Request<?> request) {
        // The adapter gets the first try; only a false return sends the request the parent's way.
        if (!XCAdapter.getInstance().sendRequest(request)) {
            super.sendRequest(request);
        }
    }
}
