/*
 * Carries what one SDK call needs on its way through the queues: the owning service and its
 * number, the method, the URL, the body as a JSON string, headers, the callback, and an optional
 * device id, port and tour parameters. The dispatcher reads the method to choose the TCP or HTTP
 * path. The HTTP code reads the URL, headers and body, and the service and callback travel into
 * the response on delivery.
 */
package com.huawei.netopen.mobile.sdk.network;

import app.device.SharedPrefs;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.IService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Request<T> {
    private IService service;
    private int serviceNumber;
    private Method method;
    private String url;
    private String body;
    private Callback<T> callback;
    /**
     * Non-null after the base constructors. The header-map constructor and setHeader may store
     * null, which the HTTP code skips.
     */
    private Map<String, String> header;

    /**
     * The HTTP worker passes this map unchanged to the Response.
     */
    private Map<Object, Object> tourParams;

    private String deviceId;
    private int port = 0;
    private boolean bindSearchFlag = false;

    public Request() {
        this.header = new HashMap<String, String>();
    }

    /**
     * Http请求构造
     */
    public Request(IService service, int serviceNumber, Method method, String url, JSONObject body, Callback<T> callback) {
        super();
        this.header = new HashMap<String, String>();
        this.method = method;
        this.url = url;
        this.callback = callback;
        this.service = service;
        this.serviceNumber = serviceNumber;
        // A null JSONObject leaves body null. The POST path calls getBody().getBytes, so POST
        // requests need a body.
        if (body != null)
            this.body = body.toString();

        // The stored values are read at construction time. A request built before they change
        // keeps the old token and clientId when it runs later.
        this.header.put("token", SharedPrefs.getCommonString("token"));
        this.header.put("clientId", SharedPrefs.getCommonString("clientId"));
    }

    /**
     * TCP请求构造 value port
     */
    public Request(IService service, int serviceNumber, Method method, String url, JSONObject body, Callback<T> callback, int port) {
        // Delegating keeps the standard headers and the body conversion; the port is set
        // afterwards.
        this(service, serviceNumber, method, url, body, callback);
        this.port = port;
    }

    public Request(IService service, int serviceNumber, Method method, String url, JSONObject body, Callback<T> callback, String deviceId) {
        this(service, serviceNumber, method, url, body, callback);
        this.deviceId = deviceId;
    }

    public Request(IService service, int serviceNumber, Method method, String url, JSONObject body, Callback<T> callback, Map<String, String> header) {
        this(service, serviceNumber, method, url, body, callback);
        // Replaces the map rather than merging into it. The token and clientId headers added by
        // the delegated constructor are dropped unless the caller's map contains them.
        this.header = header;
    }

    /**
     * 获请求体得请求内容
     */
    public String getBody() {
        return body;
    }

    /**
     * 设置请求体得请求内容
     */
    public void setBody(String body) {
        this.body = body;
    }

    /**
     * 获取请求回调方法
     */
    public Callback<T> getCallback() {
        return callback;
    }

    /**
     * 设置请求回调方法
     */
    public void setCallback(Callback<T> callback) {
        this.callback = callback;
    }

    /**
     * 获取请求头
     */
    public Map<String, String> getHeader() {
        return header;
    }

    /**
     * 做请求头
     */
    public void setHeader(Map<String, String> header) {
        // Stores the caller's map reference itself, so later changes to that map show up in this
        // request's headers.
        this.header = header;
    }

    /**
     * 获取请求方法
     */
    public Method getMethod() {
        return method;
    }

    /**
     * 设置请求方法  get post delete
     */
    public void setMethod(Method method) {
        this.method = method;
    }

    /**
     * @return Returns the bindSearchFlag.
     */
    public boolean isBindSearchFlag() {
        return bindSearchFlag;
    }

    /**
     * @param bindSearchFlag The bindSearchFlag to set.
     */
    public void setBindSearchFlag(boolean bindSearchFlag) {
        this.bindSearchFlag = bindSearchFlag;
    }

    /**
     * 获取终端的deviceId
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * 设置终端id
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 获取service
     */
    public IService getService() {
        return service;
    }

    /**
     * 设置service
     */
    public void setService(IService service) {
        this.service = service;
    }

    /**
     * 获取service编号
     */
    public int getServiceNumber() {
        return serviceNumber;
    }

    /**
     * 设置service编号
     */
    public void setServiceNumber(int number) {
        this.serviceNumber = number;
    }

    /**
     * 获取tcp请求端口
     */
    public int getPort() {
        return port;
    }

    /**
     * 设置tcp请求端口
     */
    public void setPort(int port) {
        this.port = port;
    }

    /**
     * 获取url
     */
    public String getUrl() {
        return url;
    }

    /**
     * 配置url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @return the params
     */
    public Map<Object, Object> getTourParams() {
        return tourParams;
    }

    /**
     * @param params the params to set
     */
    public void setTourParams(Map<Object, Object> params) {
        this.tourParams = params;
    }

    /**
     * The dispatcher sends TCP requests to the TCP queue. GET, POST and DELETE go to the HTTP
     * queue, which maps each to the same HTTP verb.
     */
    public enum Method {

        //GET方法
        GET,
        //POST方法
        POST,
        //TCP协议
        TCP,
        DELETE;

        private Method() {
        }
    }

}
