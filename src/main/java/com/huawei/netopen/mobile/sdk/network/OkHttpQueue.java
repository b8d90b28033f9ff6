/*
 * Runs Request and HttpRequest objects on a shared pool of five worker threads. For a Request, a
 * worker performs the HTTP exchange, retrying once after an I/O failure. It then fills a Response
 * with either the body or an ActionException and passes it to deliver, so the callback runs on the
 * main thread. An HttpRequest is wrapped in an HttpNetwork, which is the runnable itself.
 */
package com.huawei.netopen.mobile.sdk.network;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.network.http.HttpNetwork;
import com.huawei.netopen.mobile.sdk.network.http.HttpRequest;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class OkHttpQueue extends AbstractQueue {
    private final static String TAG = OkHttpQueue.class.getCanonicalName();
    private static OkHttpQueue instance = null;
    /**
     * Created on the first add and then shared by both add methods. At most five tasks execute at
     * once; the rest wait in the pool's queue.
     */
    private static volatile ExecutorService executor = null;

    private OkHttpQueue() {
    }

    public static OkHttpQueue getQueue() {
        if (instance == null) {
            instance = new OkHttpQueue();
        }
        return instance;
    }

    /**
     * 添加一个请求到执行队列，如果线程池不存在就新建一个
     */
    public final void add(Request<?> request) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(5);
        }
        executor.execute(new RequestTask(request));
    }


    public final void add(HttpRequest<?> request) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(5);
        }

        executor.execute(new HttpNetwork(request));
    }

    private final class RequestTask implements Runnable {

        Request<?> request = null;

        public RequestTask(Request<?> request) {
            this.request = request;
        }

        /**
         *request 为空则返回，否则设置请求参数，根据请求url处理请求逻辑
         */
        @Override
        public final void run() {
            int trytime = 0;
            boolean timeout = false;

            Request<?> request = this.request;
            if (request == null)
                return;

            // 初始化请求
            HwHttpUrlConnecttion conn = new HwHttpUrlConnecttion();
            // The callback, service number and tour params are set on the response here. This lets
            // deliver and the service route the result without needing anything else from the call
            // site.
            Response responseWapper = new Response<>();
            responseWapper.setCallback(request.getCallback());
            responseWapper.setServiceNumber(request.getServiceNumber());
            responseWapper.setTourParams(request.getTourParams());

            /**
             * 进行两次http连接
             */
            while (true) {
                // Trace: a first IOException sets nothing and the loop runs again. A second
                // IOException sets ActionException "-3", and the check below ends the loop, so
                // there are at most two attempts.
                trytime++;
                try {
                    //处理请求并响应结果
                    responseWapper.setResponseStr(conn.performRequest(request));
                    break;
                } catch (SocketTimeoutException e) {
                    timeout = true;
                    break;
                } catch (IOException e) {
                    //记录异常日志
                    Logger.errorWithThrowable(TAG, "deal request via okhttp to server, trytime = " + trytime, e);
                    if (2 == trytime)
                        responseWapper.setException(new ActionException("-3"));
                } catch (ActionException e) {
                    //记录异常日志
                    Logger.errorWithThrowable(TAG, "deal request via okhttp to server", e);
                    // An ActionException, such as one for a non-2xx status, is final and is
                    // delivered as thrown, without a second attempt.
                    responseWapper.setException(e);
                    break;
                }

                if ((2 <= trytime)) {
                    break;
                }
            }

            //超时异常处理
            if (timeout) {
                responseWapper.setException(new ActionException("-2"));
            }

            //线程切换，请求放在主线程处理，子线程不处理
            AbstractQueue.deliver(request, responseWapper);
        }
    }
}
