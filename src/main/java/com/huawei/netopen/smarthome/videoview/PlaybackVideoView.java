/*
 * Shows a playback stream on a SurfaceView through native methods that receive one shared 384x288
 * bitmap, drawn scaled to fit the screen. Creating the surface queues InitPlayerTask on a worker
 * thread. That task opens the url with initialPlayer and, on success, hands the bitmap and a
 * FrameRenderTask to the native videoPlayer. FrameRenderTask draws the bitmap centred on the
 * surface, or paints black once the surface is gone. The surfaceReady flag is shared by the
 * surface callbacks, the worker task and the renderer, and the AudioTrack lives from window attach
 * to detach.
 */
package com.huawei.netopen.smarthome.videoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import app.device.Logger;
import app.device.ThreadUtils;

/**
 * SurfaceView for watch playback record
 *
 */
@SuppressLint("ViewConstructor")
public class PlaybackVideoView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = PlaybackVideoView.class.getName();
    private SurfaceHolder surfaceHolder;
    /**
     * viewWidth and viewHeight hold the whole display size read in the constructor; surfaceChanged
     * does not update them, so frames are fitted to the screen rather than to the surface.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;
    private String url;
    private Bitmap bitmap;
    private VideoDisplayCallback listener;
    private AudioTrack audioTrack;
    private Matrix matrix;
    /**
     * True from surfaceCreated until surfaceDestroyed or stopPlayback; it gates both starting the
     * native player and drawing real frames.
     */
    private boolean surfaceReady;

    static {
        // Loaded in the class initializer, so the libraries are present before any native method
        // of an instance can be called.
        Logger.info(TAG, "loadLibrary ffmpeg");
        System.loadLibrary("ffmpeg");
        System.loadLibrary("rtspclient");
    }

    /**
     * Creates the playback view
     * 
     * @param aUrl play url
     * @param aListener listener
     * @param context context
     */
    public PlaybackVideoView(Context context, VideoDisplayCallback aListener, String aUrl) {
        super(context);
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        listener = aListener;
        matrix = new Matrix();
        // Allocated once and reused; its size, not the stream's, drives the scaling in
        // FrameRenderTask.
        bitmap = Bitmap.createBitmap(384, 288, Bitmap.Config.ARGB_8888);
        setUrl(aUrl);
        // The deprecated Display getters give the screen size in pixels, for example 1080 by 1920
        // on a portrait phone.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        int width = wm.getDefaultDisplay().getWidth();
        @SuppressWarnings("deprecation")
        int height = wm.getDefaultDisplay().getHeight();
        viewWidth = width;
        viewHeight = height;
    }

    // 初始化播放器
    private void initAudioTrack() {
        // The track plays 16-bit stereo PCM at 6000 Hz with twice the platform's minimum buffer in
        // streaming mode, and is started at once so it is ready as soon as it exists.
        int buffsize =
            AudioTrack.getMinBufferSize(6000, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack =
            new AudioTrack(AudioManager.STREAM_MUSIC, 6000, AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, buffsize * 2, AudioTrack.MODE_STREAM);
        audioTrack.play();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Made on every attach, because onDetachedFromWindow releases it.
        initAudioTrack();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only a track that reached STATE_INITIALIZED is stopped and released; a track whose
        // construction failed is left alone.
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            audioTrack.stop();
            audioTrack.release();
        }
    }

    // get FileName
    public native String getFileName();

    /**
     * playback callback to call video player
     * 
     * @param b play bitmap
     * @param r runnable
     */
    public native void videoPlayer(Bitmap b, Runnable r);

    /**
     * 初始化url
     * 
     * @param url string url
     * @return init result code
     */
    public native int initialPlayer(String url);

    /**
     * set play pause
     * 
     * @param pause bool
     */
    public native void setPlayPause(boolean pause);

    /**
     * set play time
     * 
     * @param time long
     */
    public native void setPlayTime(long time);

    /**
     * Set the playback video view url
     * 
     * @param url the url set to play video view
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 获取播放的url
     * 
     * @return the play url
     */
    public String getUrl() {
        return this.url;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger.info(TAG, "holder=" + holder + "; format:" + format);
        Logger.info(TAG, "width=" + width + "; height:" + height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.info(TAG, "surfaceCreated");
        // Set before the task is queued, so InitPlayerTask sees a ready surface when it checks.
        surfaceReady = true;
        ThreadUtils.execute(new InitPlayerTask());
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.info(TAG, "PlaybackVideoView + surfaceDestroyed");
        // Clearing the flag makes later frames paint black and keeps a pending InitPlayerTask from
        // starting the player.
        surfaceReady = false;
    }

    /**
     * Marks the surface unusable and reports event 2 to the listener; reached when the player
     * cannot start because the bitmap is missing or the surface is not ready.
     */
    private void stopPlayback() {
        surfaceReady = false;
        if (null != listener) {
            listener.onEvent(2);
        }
    }

    /*
     *接收帧数据进行播放
     */
    private class FrameRenderTask implements Runnable {
        @Override
        public void run() {
            if (null != bitmap) {
                // lockCanvas(null) locks the whole surface and returns null when it cannot be
                // drawn, which is logged below.
                Canvas canvas = surfaceHolder.lockCanvas(null);
                if (canvas != null) {
                    // When the surface is no longer ready, the frame is replaced by opaque black
                    // and posted, so no stale picture stays on screen.
                    if (!surfaceReady) {
                        canvas.drawColor(0xFF000000);
                        surfaceHolder.unlockCanvasAndPost(canvas);
                        return;
                    }
                    Paint mPaint = new Paint();

                    mPaint.setAntiAlias(true);
                    mPaint.setStyle(Paint.Style.FILL);
                    int iVideoWidth = bitmap.getWidth();
                    int iVideoHeight = bitmap.getHeight();
                    // postScale and postTranslate accumulate, so the previous frame's transform
                    // must be cleared first.
                    matrix.reset();

                    // Compares aspect ratios by cross-multiplying: on a 1080x1920 screen,
                    // 1920*384=737280 exceeds 1080*288=311040, so the frame is scaled to the width
                    // by 2.8125, becomes 810 high and is moved down by (1920-810)/2=555.
                    if (viewHeight * iVideoWidth > viewWidth * iVideoHeight) {
                        matrix.postScale(viewWidth / (float)iVideoWidth, viewWidth / (float)iVideoWidth);
                        matrix.postTranslate(0,
                            (viewHeight - (viewWidth * (float)iVideoHeight / (float)iVideoWidth)) / 2);
                    } else {
                        // Otherwise the height fits: on a 1920x1080 screen, 1080*384=414720 is not
                        // above 1920*288=552960, so the scale is 3.75, the width becomes 1440 and
                        // the frame is moved right by (1920-1440)/2=240.
                        matrix.postScale(viewHeight / (float)iVideoHeight, viewHeight / (float)iVideoHeight);
                        matrix.postTranslate(
                            (viewWidth - (viewHeight * (float)iVideoWidth / (float)iVideoHeight)) / 2, 0);
                    }
                    canvas.drawBitmap(bitmap, matrix, mPaint);
                } else {
                    Logger.info(TAG, "play over?! cavas is null!");
                }
                // Unlock is paired only with a successful lock; a null canvas is never posted.
                if (canvas != null) {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            } else {
                Logger.info(TAG, "play over,bitmap is null,cloase thread!");
                return;
            }

        }

    }

    private class InitPlayerTask implements Runnable {
        @Override
        @SuppressLint("NewApi")
        public void run() {
            // initialPlayer runs at most three times, once here and twice more in the loop; a
            // negative result counts as failure, and zero or above as success.
            final int defaultRetryNum = 3;
            int returnCode = initialPlayer(url);
            int tryCount = 1;
            while ((returnCode < 0) && (tryCount < defaultRetryNum)) {
                Logger.info(TAG, "initialWithUrl, returnCode error:" + returnCode + ", try_time = " + tryCount);
                returnCode = initialPlayer(url);
                tryCount++;
            }
            // After three failures the task ends without calling stopPlayback, so the listener
            // hears nothing.
            if (returnCode < 0) {
                return;
            }
            // Both the bitmap and a live surface are needed before the native player gets the
            // shared bitmap and a FrameRenderTask to draw it.
            if (null != bitmap && surfaceReady) {
                videoPlayer(bitmap, new FrameRenderTask());
            } else {
                Logger.error("bitmap ", " null!");
                stopPlayback();
            }

        }
    }

}
