/*
 * Moves a finished request's response onto the Android main thread and hands it to the request's
 * service through doResponse. Worker queues call deliver once per request, after their network
 * work ends.
 */
package com.huawei.netopen.mobile.sdk.network;

import android.os.Handler;
import android.os.Looper;

public abstract class AbstractQueue {
    /**
     * 将结果由子线程处理切换为主线程处理并回调相关callback
     */
    static void deliver(Request<?> request, Response<?> response) {

        // Posting is needed only when the caller is off the main looper. On the main thread the
        // service callback runs at once, synchronously.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new ResponseDeliverer(request, response));

        } else {
            request.getService().doResponse(request, response);
        }
    }


    private static final class ResponseDeliverer implements Runnable {

        private Request<?> request;
        private Response<?> response;

        public ResponseDeliverer(Request<?> request, Response<?> response) {
            this.request = request;
            this.response = response;
        }

        @Override
        public final void run() {
            /**
             * 回调，将结果返回给调用方
             */
            request.getService().doResponse(request, response);
        }
    }
}
