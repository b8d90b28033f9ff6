/*
 * HTTP request that returns the response body unchanged as a String. It reads every setting from
 * its HttpStringRequestBuilder and sends results to that builder's listener on the main thread.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import app.device.ServerUrlBuilder;

import com.huawei.netopen.mobile.sdk.ActionException;

import java.util.Map;

public class HttpStringRequest extends HttpRequest<String> {
	private static final String CONTENT_TYPE = String.format("application/json; charset=%s", "utf-8");
	protected HttpStringRequestBuilder builder;

	public HttpStringRequest(HttpStringRequestBuilder builder) {
		this.builder = builder;
	}

	@Override
	protected void deliverError(ActionException exp) {
		// Server errors and transport failures reach the same onError; only the exception type
		// tells them apart.
		this.postMainThreadError(this.builder.listener, exp);
	}

	@Override
	protected void deliverNetworkError(ActionException exp) {
		this.postMainThreadError(this.builder.listener, exp);
	}

	@Override
	protected void deliverResponse(String response) {
		this.postMainThreadSuccess(this.builder.listener, response);
	}

	@Override
	protected String getBaseUrl() {
		// GET get全路径 POST只有URL
		if (HttpMethod.GET == this.builder.method) {
			return ServerUrlBuilder.buildUrl(this.builder.path, this.builder.parameters);
		} else {
			return ServerUrlBuilder.getFullUrl(this.builder.path);
		}

	}

	@Override
	protected String getBody() {
		// Parameters are serialized as JSON text to match CONTENT_TYPE. A null parameters object
		// throws, which matters only for POST and PUT because only they write a body.
		return this.builder.parameters.toString();
	}

	@Override
	protected String getContentType() {
		return CONTENT_TYPE;
	}

	@Override
	protected Map<String, String> getHeaders() {
		return this.builder.headers;
	}

	@Override
	protected int getHttpTimeout() {
		return this.builder.httpTimeout;
	}

	@Override
	protected HttpMethod getMethod() {
		return this.builder.method;
	}

	@Override
	protected Response<String> parseResponse(HttpResponse response) {
		// There is no parsing step, so any 2xx body, even an empty one, succeeds as is.
		return Response.success(response.getHttpContent());
	}

	public static class HttpStringRequestBuilder extends HttpRequestBuilder<String> {

		public HttpStringRequest build() {
			return new HttpStringRequest(this);
		}
	}
}
