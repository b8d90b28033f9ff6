/*
 * Robolectric shadow that lets playback screens run without the native player. It keeps the opened
 * source for getFileName and logs opens and rendered buffers in static lists shared by every test
 * in the JVM.
 */
package com.huawei.netopen.smarthome.videoview;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in, on the Robolectric host, for the native "ffmpeg" / "rtspclient" player behind
 * PlaybackVideoView (which cannot be had here): its static block (System.loadLibrary) is skipped.
 * initialPlayer opens the source as the player would: a local file that can be read gives 0,
 * anything else -1. There is no decoder: videoPlayer hands the frame
 * buffer to the render task once, as it is (no decoded picture). Calls are recorded for the test.
 */
@Implements(PlaybackVideoView.class)
public class ShadowPlaybackVideoView extends org.robolectric.shadows.ShadowSurfaceView
{
    public static final List<String> OPENED = new CopyOnWriteArrayList<>();
    public static final List<Bitmap> PLAYED = new CopyOnWriteArrayList<>();

    private String source = "";

    @Implementation
    protected static void __staticInitializer__()
    {
        // no native library on the host
    }

    @Implementation
    protected int initialPlayer(String url)
    {
        OPENED.add(String.valueOf(url));
        source = String.valueOf(url);
        File file = new File(source.startsWith("file://") ? source.substring(7) : source);
        return file.isFile() && file.canRead() ? 0 : -1;
    }

    @Implementation
    protected void videoPlayer(Bitmap bitmap, Runnable frameRenderer)
    {
        PLAYED.add(bitmap);
        frameRenderer.run();
    }

    @Implementation
    protected String getFileName()
    {
        // Uses the source as given: before initialPlayer, new File("").getName() gives an empty
        // name.
        return new File(source).getName();
    }

    /**
     * Pause and seek do nothing here.
     */
    @Implementation
    protected void setPlayPause(boolean pause)
    {
    }

    @Implementation
    protected void setPlayTime(long time)
    {
    }
}
