package com.huawei.netopen.smarthome.rtspproxy;

import com.huawei.netopen.smarthome.videoview.SpeedCallback;
import com.huawei.netopen.smarthome.videoview.VideoDisplayCallback;

/**
 * Receives the RTSP proxy's reports for one connection and hands them to the view's callbacks,
 * until onComplete ends the connection.
 */
public class VideoViewDescriptorListener implements RstpDescriptorReciever {

	private volatile VideoDisplayCallback videoDisplayCallback;

	private volatile SpeedCallback speedCallback;

	public VideoViewDescriptorListener(VideoDisplayCallback videoDisplayCallback, SpeedCallback speedCallback) {
		this.videoDisplayCallback = videoDisplayCallback;
		this.speedCallback = speedCallback;
	}

	@Override
	public void onResult(int code) {
		VideoDisplayCallback callback = videoDisplayCallback;
		if (callback != null) {
			callback.onEvent(code);
		}
	}

	/**
	 * Bytes the proxy sent up and received down since its last report.
	 */
	public void onTraffic(long up, long down) {
		SpeedCallback callback = speedCallback;
		if (callback != null) {
			callback.onSpeed(up, down);
		}
	}

	public void onComplete() {
		videoDisplayCallback = null;
		speedCallback = null;
	}
}
