/*
 * Buffers up to 30 pending requests and moves them, on one dispatcher thread, to the TCP queue or
 * the HTTP queue according to method. Callers add requests and then call start. The dispatcher
 * drains the buffer until it is empty and then stops, so requests added after that need another
 * start.
 */
package com.huawei.netopen.mobile.sdk.network;

import android.os.Handler;
import android.os.Looper;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.ActionException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class RequestQueue {

    private final static String TAG = RequestQueue.class.getCanonicalName();
    /**
     * Capacity 30 matches the check in add. A full buffer rejects new requests rather than
     * blocking the caller.
     */
    private static LinkedBlockingQueue<Request<?>> pendingRequests =
            new LinkedBlockingQueue<Request<?>>(30) ;
    private static ExecutorService executor = null;
    /**
     * True while a dispatch task runs. Start uses it to avoid launching a second task, and the
     * task clears it when the buffer empties.
     */
    private static boolean dispatching = false;

    private static RequestQueue instance = new RequestQueue();

    private RequestQueue() {
    }

    public static RequestQueue getInstance() {
        return instance;
    }

    /**
     * 添加一个请求到等待队列
     *
     */
    public void add(Request<?> request) {
        // Overflow is not queued. It is reported as ActionException "-11" through the request's
        // callback, on the main thread.
        if (pendingRequests.size() >= 30) {
            //当队列使用超过最大容量的时候
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(new CallbackErrorTask(request));
            } else {
                request.getCallback().exception(new ActionException("-11"));
            }
        } else {
            pendingRequests.add(request);
        }
    }

    /**
     * 启动一个任务调度器
     */
    public void start() {
        if (dispatching) {
            Logger.info(TAG, "dispatcher has already been working ");
            return;
        }

        if (executor == null)
            executor = Executors.newSingleThreadExecutor();

        dispatching = true;
        executor.execute(new DispatchTask());
    }

    private static final class CallbackErrorTask implements Runnable {

        private Request<?> request;

        public CallbackErrorTask(Request<?> request) {
            this.request = request;
        }


        @Override
        public final void run() {
            request.getCallback().exception(new ActionException("-11"));
        }
    }


    private static final class DispatchTask implements Runnable {
        //内部类构造器,设置私有的
        private DispatchTask() {
        }

        @Override
        public final void run() {
            // The loop runs only while the buffer is non-empty, so take normally returns at once.
            // Once the buffer drains, the task ends instead of waiting for more requests.
            while (!pendingRequests.isEmpty()) {
                try {
                    Request<?> request = pendingRequests.take();

                    if (Request.Method.TCP == request.getMethod()) {
                        TCPQueue.getQueue().add(request);
                    } else {
                        OkHttpQueue.getQueue().add(request);
                    }
                } catch (InterruptedException e) {
                    Logger.errorWithThrowable(TAG, "error when take request from requestQueue", e);
                }
            }

            dispatching = false;
        }
    }
}
