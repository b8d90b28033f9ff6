/*
 * Sends local-network requests to the Wi-Fi gateway over TCP on background threads and passes each
 * result to AbstractQueue.deliver. add picks one of two executors for each request. A RequestTask
 * looks up the gateway address when it runs, then either performs a bind search or sends the
 * request body. It packs the reply string, any error and the request's callback data into a
 * Response. The queue is a lazily created singleton, so every caller shares both executors.
 */
package com.huawei.netopen.mobile.sdk.network;

import app.device.Logger;
import app.device.NetworkUtils;

import app.sdk.SdkConfig;

import com.huawei.netopen.mobile.sdk.ActionException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地网络请求连接
 */
public final class TCPQueue extends AbstractQueue {
	public static final int PORT = 17998;
	public static final int ONT_PORT = 17998;
	public static final int KERNAL_PLUGIN_PORT = 27998;
	private static final String TAG = TCPQueue.class.getName();
	private static TCPQueue instance;
	private ExecutorService singleExecutor = null;
	private ExecutorService pooledExecutor = null;

	private TCPQueue() {
		singleExecutor = Executors.newSingleThreadExecutor();
		// Up to five requests run at once here, and only those sent to KERNAL_PLUGIN_PORT without
		// the bind search flag.
		pooledExecutor = Executors.newFixedThreadPool(5);
	}

	public static TCPQueue getQueue() {
		if (instance == null) {
			instance = new TCPQueue();
		}
		return instance;
	}

	public final void add(Request<?> request) {
		// Bind searches and every port other than 27998 share one thread, so they run one after
		// another in submission order; e.g. a body request with port 0 goes to the single
		// executor.
		ExecutorService executor = (request.isBindSearchFlag() || request.getPort() != KERNAL_PLUGIN_PORT) ? singleExecutor : pooledExecutor;
		executor.execute(new RequestTask(request));
	}

	private final class RequestTask implements Runnable {
		Request<?> request = null;

		public RequestTask(Request<?> request) {
			this.request = request;
		}

		@Override
		public final void run() {
			final Request<?> request = this.request;
			String gatewayIp = NetworkUtils.getWifiGateway(SdkConfig.getInstance().getContext());
			String str = "";
			boolean isSocketTimeOut = false;
			boolean isIOException = false;
			int tryTime = 0;
			Response response = null;

			response = new Response();
			// At most two attempts are made. An IOException retries once and sets error "-3" on
			// the second failure; a SocketTimeoutException stops at once with no retry.
			do {
				isIOException = false;
				tryTime++;
				try {
					if (request.isBindSearchFlag()) {
						str = NetworkUtils.bindSearch(gatewayIp);
					} else {
						// Port 0 means unset and falls back to PORT.
						str = NetworkUtils.sendMessageAuto(gatewayIp, request.getBody(), request.getPort() == 0 ? PORT : request.getPort());
					}
				} catch (SocketTimeoutException ste) {
					isSocketTimeOut = true;
					break;
				} catch (IOException ioe) {
					isIOException = true;
					Logger.errorWithThrowable(TAG, "deal request via tcp, trytime = " + tryTime, ioe);
					if (2 == tryTime) {
						response.setException(new ActionException("-3"));
					}
				}

			} while (2 > tryTime && isIOException);

			if (isSocketTimeOut) {
				response.setException(new ActionException("-2"));
			}

			// str stays empty when every attempt failed, so the response carries "" alongside the
			// exception.
			response.setResponseStr(str);
			response.setCallback(request.getCallback());
			response.setServiceNumber(request.getServiceNumber());
			response.setTourParams(request.getTourParams());

			AbstractQueue.deliver(request, response);
		}
	}
}
