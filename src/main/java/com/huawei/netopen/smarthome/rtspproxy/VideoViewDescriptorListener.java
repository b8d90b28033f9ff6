package com.huawei.netopen.smarthome.rtspproxy;

import com.huawei.netopen.smarthome.videoview.SpeedCallback;
import com.huawei.netopen.smarthome.videoview.VideoDisplayCallback;

/**
 * Implements the marker interface; onComplete does nothing, so nothing reaches the callbacks.
 */
public class VideoViewDescriptorListener implements RstpDescriptorReciever {

	// The callbacks are accepted but not kept.
	public VideoViewDescriptorListener(VideoDisplayCallback videoDisplayCallback, SpeedCallback speedCallback) {
	}

	public void onComplete() {
	}
}
