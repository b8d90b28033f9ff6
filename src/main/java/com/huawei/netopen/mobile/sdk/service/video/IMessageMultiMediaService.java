package com.huawei.netopen.mobile.sdk.service.video;

import android.content.Context;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.smarthome.videoview.PlaybackVideoView;
import com.huawei.netopen.smarthome.videoview.VideoDisplayCallback;

/**
 * API for message images and videos
 */
public interface IMessageMultiMediaService {
    /**
     * get Message Image
     *
     * @param imageName .
     * @param callback  .
     */
    void getImage(String imageName, Callback<String> callback);

    /**
     * get Message thumbnail
     *
     * @param imageName .
     * @param callback  .
     */
    void getThumbnail(String imageName, Callback<String> callback);

    /**
     * play Video With Local Url
     *
     * @param videoName      .
     * @param context
     * @param sdCardCallback .
     * @param callback       .
     */
    void playVideoWithLocalUrl(String videoName, Context context, VideoDisplayCallback sdCardCallback,
            Callback<PlaybackVideoView> callback);

    /**
     * play Video With Url
     */
    PlaybackVideoView playVideoWithUrl(String videoName, Context context,
            VideoDisplayCallback sdCardCallback);
}
