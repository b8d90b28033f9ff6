/*
 * Routes SDK requests to XC service endpoints through AdapterEntity routes registered by service
 * number in a singleton. A request's JSON body is parsed, or, for a GET route, its URL query
 * string. The result is reshaped by the entity's JsonBuilder or field map and cached on the entity
 * as its destination JSON. It is then sent with token and clientId headers through the OkHttp
 * queue. The entity's response listener is taken and cleared on each send.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.adapter;

import app.device.Logger;
import app.device.SharedPrefs;
import app.device.StringUtils;

import com.huawei.netopen.mobile.sdk.network.OkHttpQueue;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.http.HttpJsonRequest;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.network.http.request.XCHttpJsonRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapts SDK requests to XC service requests
 */
public class XCAdapter {
    private static final String    TAG      = XCAdapter.class.getSimpleName();

    private static XCAdapter instance = null;

    /**
     * Holds at most one entity per service number, which put enforces; get searches it linearly.
     */
    private List<AdapterEntity> entities = new ArrayList<AdapterEntity>();

    private static JSONObject parseQueryToJson(String query) {
        // Returns null when there is no '?' or when it is the last character. For example,
        // "/x?id=5&name=a%20b" gives {"id":"5","name":"a b"}.
        int index = query.indexOf('?');
        if (-1 == index || index == query.length() - 1) {
            return null;
        }
        String paramStr = query.substring(index+1);

        String[] splits = paramStr.split("&");
        // Only a parameter string made entirely of '&' characters, such as "&&", splits to an
        // empty array.
        if (splits.length == 0) {
            return null;
        }

        try {
            JSONObject jsonObj = new JSONObject();
            for (String split : splits) {
                String[] obj = split.split("=");
                // A pair with no value, such as "a=" or "a", is skipped. For "a=1=2" only "1" is
                // kept, and a repeated key keeps its last value.
                if (obj.length >= 2) {
                    String objKey = obj[0], objValue = obj[1];
                    objKey = URLDecoder.decode(objKey, "UTF-8");
                    objValue = URLDecoder.decode(objValue, "UTF-8");
                    jsonObj.put(objKey, objValue);
                }
            }
            return jsonObj;
        } catch (UnsupportedEncodingException | JSONException e) {
            Logger.error(TAG, e + "");
            return null;
        }


    }

    public static XCAdapter getInstance(){
        if(instance == null){
            instance = new XCAdapter();
        }
        return instance;
    }

    /**
     * Get the requests entity
     */
    public AdapterEntity get(int serviceNumber) {
        // The first entity with a matching service number is returned, or null when none matches.
        for(AdapterEntity entity: entities) {
            if (serviceNumber == entity.getServiceNumber()) {
                return entity;
            }
        }
        return null;
    }

    public JSONObject getDestJson(AdapterEntity entity, JSONObject json, String query) {
        Map<String, String> fields = entity.getFieldMap();
        // A GET route without a body takes its parameters from the query; if nothing can be
        // parsed, the whole result is null.
        if (json == null && entity.getSrcMethod() == Request.Method.GET) {
            json = parseQueryToJson(query);
            if (json == null) {
                return null;
            }
        }
        // The builder takes precedence over the field map; with neither, the JSON passes through
        // unchanged, which is null for a non-GET request without a body.
        if (entity.getJsonBuilder() != null) {
            return entity.getJsonBuilder().transferJson(json);
        } else if (fields != null) {
            return replaceField(json, fields);
        } else {
            return json;
        }
    }

    public void put(AdapterEntity entity) {
        if(entity == null) {
            return;
        }
        // An existing route is removed before the new one is appended, so a replaced route moves
        // to the end of the list.
        AdapterEntity tmp = get(entity.getServiceNumber());
        if(tmp != null) {
            entities.remove(tmp);
        }
        entities.add(entity);
    }

    /**
     * Replace json field, according to Map<key,value-replace>
     */
    public JSONObject replaceField(JSONObject json, Map<String,String> fields) {
        if(fields == null || fields.isEmpty()) {
            return json;
        }
        // Each key of json is copied: a key found in fields is renamed to its mapped name, or
        // dropped when that name is blank, and any other key keeps its name. Matched keys are
        // removed from the passed map, so the entries left afterward are added as literal
        // key/value pairs. For example, {"a":1,"b":2} with fields {"a":"x","c":"3"} gives
        // {"x":1,"b":2,"c":"3"} and leaves fields as {"c":"3"}.
        Iterator<?> it = json.keys();
        try {
            JSONObject nJson = new JSONObject();
            while(it.hasNext()) {
                String key = it.next().toString();
                Object tmp = json.get(key);
                if(fields.containsKey(key)) {
                    String nKey = fields.get(key);
                    fields.remove(key);
                    if(!StringUtils.isBlank(nKey)) {
                        nJson.put(nKey, tmp);
                    }
                } else {
                    nJson.put(key, tmp);
                }
            }
            if(!fields.isEmpty()) {
                for(Map.Entry<String,String> entry: fields.entrySet()) {
                    nJson.put(entry.getKey(), entry.getValue());
                }
            }
            return nJson;
        } catch (JSONException e) {
            Logger.error(TAG, e + "");
        }
        // Null is returned only when building the new JSON fails.
        return null;
    }

    /**
     * Send the request body through the adapter entity
     */
    public void sendRequest(AdapterEntity entity, Request request) {
        JSONObject params = null;
        try{
            if(!StringUtils.isBlank(request.getBody())) {
                params = new JSONObject(request.getBody());
            }
        } catch (JSONException e) {
            Logger.error(TAG, e + "");
        }
        sendRequest(entity, request.getUrl(), params);
    }

    public void sendRequest(AdapterEntity entity,  String query, JSONObject params) {
        //trans to json
        transferParams(entity, params, query);
        //send request
        Response.Listener<JSONObject> listener = entity.getResponseListener();
        // The listener is cleared after it is read, so a second send on the same entity passes
        // null unless a listener is set again.
        entity.setResponseListener(null);
        // The route's own headers (addHeader) go with the token and clientId.
        Map<String, String> headers = new HashMap<String, String>(entity.getHeaders());
        // These two keys are set after the route headers are copied, so they override any route
        // header with the same name.
        headers.put("token", SharedPrefs.getCommonString("token"));
        headers.put("clientId", SharedPrefs.getCommonString("clientId"));
        // The payload is read back from the entity, which transferParams fills only while it is
        // still empty.
        sendXCRequest(headers, entity.getDestPath(), entity.getDestMethod(), entity.getDestJson(), listener);
    }

    /**
     * Global request method
     */
    public boolean sendRequest(Request<?> request) {
        XCAdapter adapter = XCAdapter.getInstance();
        AdapterEntity entity = adapter.get(request.getServiceNumber());
        // A route without a destination method counts as unregistered; false tells the caller the
        // adapter did not send the request.
        if(entity != null && entity.getDestMethod() != null) {
            //trans to json
            JSONObject params = null;
            if(!StringUtils.isBlank(request.getBody())) {
                try {
                    params = new JSONObject(request.getBody());
                } catch (JSONException e) {
                    Logger.error(TAG, e + "");
                }
            }
            XCAdapter.getInstance().sendRequest(entity,  request.getUrl(), params);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Send request
     */
    public void sendXCRequest(String path, HttpMethod method, JSONObject params, Response.Listener listener) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("token", SharedPrefs.getCommonString("token"));
        headers.put("clientId", SharedPrefs.getCommonString("clientId"));
        this.sendXCRequest(headers, path, method, params, listener);
    }

    public void sendXCRequest(Map<String, String> headers, String path, HttpMethod method, JSONObject params, Response.Listener listener) {
        HttpJsonRequest.HttpJsonRequestBuilder requestBuilder = new HttpJsonRequest.HttpJsonRequestBuilder();
        requestBuilder.setHttpPath(path);
        requestBuilder.setMethod(method);
        requestBuilder.setParameters(params);
        requestBuilder.setHeader(headers);
        requestBuilder.setResponseListener(listener);
        Logger.info(TAG, "request path: " + requestBuilder.path);
        Logger.info(TAG, "request parameters: " + requestBuilder.parameters);
        XCHttpJsonRequest request = new XCHttpJsonRequest(requestBuilder);
        // The request is only enqueued, so the call returns at once and the listener receives the
        // response later.
        OkHttpQueue.getQueue().add(request);
    }

    public void transferParams(AdapterEntity entity, JSONObject params, String query) {
        // Once an entity has destination JSON it is kept, so later sends reuse the first computed
        // payload and ignore new params and query.
        if(entity.getDestJson() != null) {
            return;
        }
        // This can store null, in which case the next call computes the payload again.
        entity.setDestJson(this.getDestJson(entity, params, query));
    }

}
