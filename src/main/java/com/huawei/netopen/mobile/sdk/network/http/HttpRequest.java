/*
 * Base for HTTP requests. It exposes, through overridable getters, the settings the connection
 * layer reads, and it declares the deliver hooks and parsing step that subclasses implement. The
 * postMainThread helpers run a listener callback on the Android main thread, posting it there when
 * they are called from another thread.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import android.os.Handler;
import android.os.Looper;

import com.huawei.netopen.mobile.sdk.ActionException;

import java.util.Map;

/**
 * @see com.huawei.netopen.mobile.sdk.network.http.HttpStringRequest.HttpStringRequestBuilder
 * @see com.huawei.netopen.mobile.sdk.network.http.HttpJsonRequest.HttpJsonRequestBuilder
 */
public abstract class HttpRequest<T> extends BaseRequest {
	
	protected String baseUrl;
	protected String body;
	protected String contentType;
	protected Map<String, String> headers;
	protected Response.Listener<T> listener;
	protected HttpMethod method;
	protected int timeout;

	protected abstract void deliverError(ActionException error);

	protected abstract void deliverNetworkError(ActionException error);

	protected abstract void deliverResponse(T response);

	/**
	 * Url
	 */
	protected String getBaseUrl() {
		// Throws if baseUrl was never set; trim drops surrounding spaces that would otherwise end
		// up in the URL.
		return this.baseUrl.trim();
	}

	/**
	 * body体 json
	 */
	protected String getBody() {
		return this.body;
	}

	/**
	 * MimeType
	 */
	protected String getContentType() {
		return this.contentType;
	}

	/**
	 * http请求头参数
	 */
	protected Map<String, String> getHeaders() {
		return this.headers;
	}

	/**
	 * http超时时间
	 */
	protected int getHttpTimeout() {
		return this.timeout;
	}

	/**
	 * post,get
	 */
	protected HttpMethod getMethod() {
		return this.method;
	}

	/**
	 * Subclasses must implement this to parse the raw network response and return
	 * an appropriate response type.
	 */
	protected abstract Response<T> parseResponse(HttpResponse response);

	protected void postMainThreadError(final Response.Listener<T> listener, final ActionException error) {
		// Comparing loopers tells whether the caller is already on the main thread. If so, the
		// listener runs at once and synchronously; otherwise a new main-looper Handler queues it.
		// Either way, listener code always runs on the main thread.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onError(error);
				}
			});
		} else {
			listener.onError(error);
		}
	}

	/**
	 * Same thread rule as postMainThreadError, applied to successful results.
	 */
	protected void postMainThreadSuccess(final Response.Listener<T> listener, final T result) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onSuccess(result);
				}
			});
		} else {
			listener.onSuccess(result);
		}
	}
}
