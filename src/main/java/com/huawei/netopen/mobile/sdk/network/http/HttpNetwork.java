/*
 * Runnable that executes one HttpRequest on the thread that runs it and routes the outcome to one
 * of the request's deliver methods.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.exception.ConnectFailedException;
import com.huawei.netopen.mobile.sdk.exception.ConnectTimeoutException;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * HTTP请求执行类
 */
public class HttpNetwork<T> implements Runnable {
    private static final String TAG = HttpNetwork.class.getName();
    private HttpRequest<T> request = null;

    public HttpNetwork(HttpRequest<T> request) {
        this.request = request;
    }

    @Override
    public void run() {
        HttpRequest<T> request = this.request;
        if (null == request) {
            return;
        }

        try {
            HttpResponse response = new HwHttpUrlConnecttion(request).execute();

            int statusCode = response.getStatusCode();
            // Any status outside 200-299 is an error carrying the status code and the raw body
            // text; e.g. 404 gives 404/100 = 4. The body of such a reply is not parsed.
            if (statusCode / 100 != 2) {
                ActionException exp = new ActionException(String.valueOf(statusCode), response.getHttpContent());
                request.deliverError(exp);
                return;
            }

            // Only a 2xx response reaches parseResponse.
            T parsedResponse = request.parseResponse(response).result;
            request.deliverResponse(parsedResponse);
            return;

        } catch (SocketTimeoutException e) {
            Logger.error(TAG, "HTTP SocketTimeoutException : " + e.getMessage());
            request.deliverNetworkError(new ConnectTimeoutException());
            return;

        } catch (IOException e) {
            Logger.error(TAG, "HTTP SocketTimeoutException : " + e.getMessage());
            request.deliverNetworkError(new ConnectFailedException());
            return;
        }
    }

}
