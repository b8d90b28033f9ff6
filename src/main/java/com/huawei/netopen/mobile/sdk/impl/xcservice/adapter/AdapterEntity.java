/*
 * Holds one route of the XC adapter. The constructors fix the legacy service number and source
 * method, the XC method and path, and optionally a field-rename map. The converted request JSON,
 * the response listener and any extra headers are set later on the same instance. The getters hand
 * back the stored references themselves, so the field map and header map are shared with callers,
 * not copied.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.adapter;

import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One route of the XC adapter: a legacy service number and method mapped to an XC path and
 * method, with the field renames to apply to the request JSON.
 */
public class AdapterEntity {

    /**
     * Builds the XC request JSON from the legacy one; used instead of the field map when set.
     */
    public interface JsonBuilder {
        JSONObject transferJson(JSONObject json);
    }

    private int serviceNumber;
    /**
     * Legacy-to-XC field names, kept exactly as passed in; null for routes built with the
     * four-argument constructor, so readers of getFieldMap must allow for a missing map.
     */
    private Map<String, String> fieldMap;
    private Request.Method srcMethod;
    private HttpMethod destMethod;
    private String destPath;
    /**
     * Stays null until setDestJson is called after construction.
     */
    private JSONObject destJson;
    private Response.Listener<JSONObject> responseListener;
    private JsonBuilder jsonBuilder;
    /**
     * Created with the instance so that addHeader needs no null check; a repeated key replaces its
     * earlier value, as HashMap.put does.
     */
    private Map<String, String> headers = new HashMap<String, String>();

    public AdapterEntity(int serviceNumber, Request.Method srcMethod, HttpMethod destMethod, String destPath) {
        // Delegates with a null field map, for routes whose request JSON needs no renaming.
        this(serviceNumber, null, srcMethod, destMethod, destPath);
    }

    public AdapterEntity(int serviceNumber, Map<String, String> fieldMap, Request.Method srcMethod,
            HttpMethod destMethod, String destPath) {
        this.serviceNumber = serviceNumber;
        this.fieldMap = fieldMap;
        this.srcMethod = srcMethod;
        this.destMethod = destMethod;
        this.destPath = destPath;
    }

    public int getServiceNumber() {
        return serviceNumber;
    }

    public Map<String, String> getFieldMap() {
        return fieldMap;
    }

    public Request.Method getSrcMethod() {
        return srcMethod;
    }

    public HttpMethod getDestMethod() {
        return destMethod;
    }

    public String getDestPath() {
        return destPath;
    }

    public JSONObject getDestJson() {
        return destJson;
    }

    public void setDestJson(JSONObject destJson) {
        this.destJson = destJson;
    }

    public Response.Listener<JSONObject> getResponseListener() {
        return responseListener;
    }

    public void setResponseListener(Response.Listener<JSONObject> responseListener) {
        this.responseListener = responseListener;
    }

    public JsonBuilder getJsonBuilder() {
        return jsonBuilder;
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    /**
     * Returns the live map, so entries a caller puts into it and entries added later through
     * addHeader both end up in the same map.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }
}
