/*
 * Sends asynchronous GET requests through one shared static client and hands each response to the
 * caller's handler.
 */
package com.alrarex.utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

public class HttpHelper {
    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void fetch(String url, AsyncHttpResponseHandler responseHandler) {
        client.get(url, responseHandler);
        client.setMaxRetriesAndTimeout(0, 3000); // no retry
    }
}
