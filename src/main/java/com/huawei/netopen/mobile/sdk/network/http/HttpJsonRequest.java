/*
 * HTTP request whose reply body is parsed into a JSONObject, with every setting read from the
 * HttpJsonRequestBuilder that created it. HttpNetwork runs it through HwHttpUrlConnecttion, which
 * calls the getters here for URL, body, headers and timeout. HttpNetwork then calls parseResponse
 * and one of the deliver methods, and each deliver method forwards to the builder's listener on
 * the main thread.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import app.device.Logger;
import app.device.ServerUrlBuilder;

import com.huawei.netopen.mobile.sdk.ActionException;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpJsonRequest extends HttpRequest<JSONObject> {
    private static final String TAG = HttpJsonRequest.class.getName();
    private static final String CONTENT_TYPE = String.format("application/json; charset=%s", "utf-8");
    protected HttpJsonRequestBuilder builder;

    public HttpJsonRequest(HttpJsonRequestBuilder builder) {
        this.builder = builder;
    }

    @Override
    protected void deliverError(ActionException error) {
        super.postMainThreadError(this.builder.listener, error);
    }

    @Override
    protected void deliverNetworkError(ActionException exp) {
        super.postMainThreadError(this.builder.listener, exp);
    }

    @Override
    public void deliverResponse(JSONObject response) {
        super.postMainThreadSuccess(this.builder.listener, response);
    }

    @Override
    protected String getBaseUrl() {
        // GET places the parameters in the URL; other methods use the bare path and send the
        // parameters as the body through getBody.
        if (HttpMethod.GET == this.builder.method) {
            return ServerUrlBuilder.buildUrl(this.builder.path, this.builder.parameters);
        } else {
            return ServerUrlBuilder.getFullUrl(this.builder.path);
        }

    }

    @Override
    protected String getBody() {
        // A null parameters object throws here; only POST and PUT call getBody, because only they
        // write a body.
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
    public Response<JSONObject> parseResponse(HttpResponse response) {
        JSONObject jsonObject = null;
        try {
            // Content that is not valid JSON, including an empty body, is logged and becomes an
            // empty JSONObject, so parsing never reports a failure to the listener.
            jsonObject = new JSONObject(response.getHttpContent());
        } catch (JSONException e) {
            Logger.error(TAG, "HttpJsonRequest parseResponse info = " + response.getHttpContent());
            jsonObject = new JSONObject();
        }
        return Response.success(jsonObject);
    }

    public static class HttpJsonRequestBuilder extends HttpRequestBuilder<JSONObject> {

        /**
         * The builder is kept by reference and every getter reads its fields, so setter calls made
         * after build still change the built request.
         */
        public HttpJsonRequest build() {
            return new HttpJsonRequest(this);
        }
    }
}
