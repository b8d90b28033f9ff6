/*
 * Mutable settings holder whose chained setters fill public fields that the request subclasses
 * read directly. Defaults are GET and a 10 000 ms timeout; headers, parameters, path and listener
 * start as null.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import java.util.Map;

import org.json.JSONObject;

/**
 * @see com.huawei.netopen.mobile.sdk.network.http.HttpStringRequest.HttpStringRequestBuilder
 * @see com.huawei.netopen.mobile.sdk.network.http.HttpJsonRequest.HttpJsonRequestBuilder
 */
public class HttpRequestBuilder<T> {
	public Map<String, String> headers;
	public Response.Listener<T> listener;
	public HttpMethod method = HttpMethod.GET;
	public JSONObject parameters;
	public String path;
	/**
	 * openConnection uses this value in milliseconds as both the connect timeout and the read
	 * timeout.
	 */
	public int httpTimeout = 10 * 1000;

	/**
	 * Each setter returns HttpRequestBuilder<T>, so after chaining, the result must be cast back
	 * to the concrete builder before build can be called.
	 */
	public HttpRequestBuilder<T> setHeader(Map<String, String> headers) {
		this.headers = headers;
		return this;
	}

	public HttpRequestBuilder<T> setHttpPath(String path) {
		this.path = path;
		return this;
	}

	public HttpRequestBuilder<T> setHttpTimeout(int httpTimeout) {
		this.httpTimeout = httpTimeout;
		return this;
	}

	public HttpRequestBuilder<T> setMethod(HttpMethod method) {
		this.method = method;
		return this;
	}

	public HttpRequestBuilder<T> setParameters(JSONObject parameters) {
		this.parameters = parameters;
		return this;
	}

	public HttpRequestBuilder<T> setResponseListener(Response.Listener<T> listener) {
		this.listener = listener;
		return this;
	}
}
