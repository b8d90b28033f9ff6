/*
 * Shows a camera's video stream on a SurfaceView and keeps it running. startDisplay starts a
 * watchdog thread and an RtspConnectThread. That thread picks the Wi-Fi gateway for near playback,
 * or waits for P2P and resolves the configured server, then asks the shared VideoDisplay to
 * connect. VideoDisplay reports back through the callback set in the constructor; code 104 starts
 * play into frameBitmap with PlayStartRunnable, which stamps lastFrameTime and draws the frame
 * fitted to the surface. stopDisplay saves the last live frame as a PNG per camera, which
 * initByLastFrame draws when the surface is created, and release clears callbacks, stops display
 * and resets VideoDisplay.
 */
package com.huawei.netopen.smarthome.videoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.device.BitmapUtil;
import app.device.FileUtils;
import app.device.LocalLogin;
import app.device.Logger;
import app.device.NetworkUtils;
import app.device.SharedPrefs;
import app.device.ThreadUtils;
import app.sdk.SdkConfig;

import com.huawei.netopen.smarthome.rtspproxy.P2pErrorListener;
import com.huawei.netopen.smarthome.rtspproxy.P2pManager;
import com.huawei.netopen.smarthome.rtspproxy.StreamQuality;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 显示视频流的控件
 */
@SuppressLint("ViewConstructor")
public class VideoDisplayView extends SurfaceView implements SurfaceHolder.Callback {
    
    private static final String TAG = VideoDisplayView.class.getName();

    /**
     * Written by PlayStartRunnable, startDisplay and stopDisplay and read by the
     * VideoStreamChecker thread, hence volatile; 0 disables the timeout check, which is why
     * stopDisplay sets it to 0.
     */
    private volatile long lastFrameTime = 0;
    
    /**
     * True when the latest drawFrame call came from the live stream and false for the saved-frame
     * redraw; stopDisplay saves a frame only while it is true.
     */
    private boolean isPFrame = false;
    
    private Context context;
    
    private SurfaceHolder surfaceHolder;
    
    // 回调函数
    private VideoDisplayCallback displayCallback;
    
    private SpeedCallback speedCallback;
    
    private RtspConnectThread connectThread;
    
    // 缩放和平移矩阵
    private Matrix transformMatrix;
    
    private int viewWidth = 0;
    
    private int viewHeight = 0;
    
    /**
     * Set in the constructor from LocalLogin and again by startDisplay from the network type; it
     * selects the gateway route over P2P and makes the P2P listener drop errors.
     */
    private boolean isPlayNear = false;

    // 管理和流媒体服务器的视频连接
    private VideoDisplay displayClient = null;
    
    /**
     * Fixed 320x240 target handed to VideoDisplay.play; drawFrame scales it to the view, while
     * getCurrentBitmap copies it unscaled.
     */
    private Bitmap frameBitmap;
    
    /**
     * Set only after PlayStartRunnable has drawn a frame and cleared by stopDisplay, so
     * copyCurrentFrame returns null outside that window.
     */
    private boolean frameReady = false;
    
    /**
     * Cleared by result 103 and set by result 104; while it is false, live frames are not drawn,
     * but the saved-frame redraw still is.
     */
    private AtomicBoolean isPlaying = new AtomicBoolean(false);
    
    /**
     * Set once by release so that a late 104 result no longer starts play.
     */
    private AtomicBoolean isDestroyed = new AtomicBoolean(false);

    /**
     * Never reassigned in this class, so connectRtsp is always asked for TCP.
     */
    private boolean useTcp = true;

    private String cameraCode;
    
    /**
     * Guards startDisplay and stopDisplay against repeated calls and keeps the watchdog loop
     * alive; handlePlayError does nothing while it is false.
     */
    private boolean isDisplayStarted = false;

    /**
     * 视频流播放构造器
     */
    public VideoDisplayView(Context context, VideoDisplayCallback callback, String deviceCode, String cameraCode, SpeedCallback speedCallback) {
        super(context);
        Logger.info(TAG, "VideoDisplayView construct called");
        this.context = context;
        surfaceHolder = this.getHolder();
        surfaceHolder.addCallback(this);
        this.displayCallback = callback;
        this.speedCallback = speedCallback;
        transformMatrix = new Matrix();
        frameBitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        this.cameraCode = cameraCode;
        displayClient = VideoDisplay.getInstance(new DisplayConfig() {
        });
        
        displayClient.setErrorCallback(new VideoDisplay.DisplayCallback() {
            
            @Override
            public void onResult(int errorCode) {
                // Result 103 only marks playback stopped and 104 starts it; every other code is
                // passed on to the constructor's callback argument.
                switch (errorCode) {
                    case 103:
                        isPlaying.set(false);
                        break;
                    case 104:
                        if (!isDestroyed.get()) {  
                            isPlaying.set(true);
                            if (null != displayCallback) {
                                displayCallback.onEvent(0);
                            }
                            Logger.info(TAG, "displayClient.play called");
                            // Play writes into the shared frameBitmap; PlayStartRunnable then
                            // draws from it and sets frameReady.
                            displayClient.play(frameBitmap, new PlayStartRunnable());
                            Logger.info(TAG, "displayClient.play end");
                        }
                        break;
                    default:
                        callback.onEvent(errorCode);
                        break;
                }
            }
            
        });

        // A local login skips all P2P setup, including the error listener below.
        if (LocalLogin.isLocalLogin()) {
            isPlayNear = true;
            return;
        } 
        // P2P is started here only when its state reads 0; startDisplay and RtspConnectThread make
        // the same check but call checkP2pState instead.
        if (P2pManager.getInstance().getP2pState() == 0) {
            P2pManager.getInstance().start(deviceCode);
        }
        P2pManager.getInstance().setListener(new P2pErrorListener() {
            
            @Override
            public void onError(int retCode) {
                Logger.info(TAG, "Connect p2p retCode:" + retCode);
                // Once near playback is chosen, P2P errors are dropped, because that route does
                // not use P2P.
                if (isPlayNear) {
                    return;
                }
                switch (retCode) {
                    case -102:
                        if (displayCallback != null) {
                            displayCallback.onEvent(-102);
                        }
                        break;
    
                    default:
                        if (displayCallback != null) {
                            displayCallback.onEvent(retCode);
                        }
                        break;
                }
            }
        });

    }

    /**
     * 保存最后一个P帧
     */
    private void saveLastPFrame(Bitmap bitmapToSave, Context saveContext) {
        if (null == bitmapToSave) {
            return;
        }
        // Same path getLastPFrame reads: the camera directory plus cameraCode.png, so each camera
        // has one saved frame, written again on each stop.
        String cameraDir = FileUtils.getCameraDir(saveContext, cameraCode, "");
        File noMedia = new File(cameraDir);
        if (!noMedia.exists()) {
            // If the directory cannot be created, nothing is saved for this stop.
            if (!noMedia.mkdirs()) {
                Logger.error(TAG, "error to mkdirs");
                return;
            }
        }

        BitmapUtil.saveBitmap(bitmapToSave, cameraDir + File.separator + cameraCode + ".png");
    }

    /**
     * 获得最后一个P帧
     */
    private Bitmap getLastPFrame() {
        
        String cameraDir = FileUtils.getCameraDir(context, cameraCode, "") + File.separator + cameraCode + ".png";
        File photoFile = new File(cameraDir);
        // Returns null when no frame has been saved yet, and initByLastFrame then leaves the
        // surface as it is.
        if (!photoFile.exists()) {
            Logger.error(TAG, "file not exist");
            return null;
        }
        Logger.debug(TAG, "file  exist");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        // A sample size of 1 decodes the PNG at full size.
        options.inSampleSize = 1;

        return BitmapFactory.decodeFile(cameraDir, options);
    }
    
    /**
     * 把一帧画到View上
     */
    private void drawFrame(final Bitmap frameBitmap, boolean isPFrame) {
        // Recorded even when the bitmap is null or the frame is skipped, so stopDisplay judges by
        // the latest call.
        this.isPFrame = isPFrame;
        if (null == frameBitmap) {
            Logger.error("FarPlayRunnable", "****play no call back bitmap");
            return;
        }

        Canvas canvas = null;
        try {
            // lockCanvas returns null when the surface is not available, and then nothing is
            // drawn.
            canvas = surfaceHolder.lockCanvas(null);
            if (null != canvas) {
                // Every locked canvas has to be unlocked and posted, so returning here still goes
                // through the finally block.
                if (!isPlaying.get() && isPFrame) {
                    Logger.warn(TAG, "do not refresh canvas because not playing.");
                    return;
                }
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL);
                int bitmapWidth = frameBitmap.getWidth();
                int bitmapHeight = frameBitmap.getHeight();
                float cScale;
                float bScale;
                float dx = 0;
                float dy = 0;
                transformMatrix.reset();
                // Compares aspect ratios by cross-multiplying: a 1080x1920 view with a 320x240
                // frame gives 614400 > 259200, so width fits with scale 3.375 and dy = (1920 -
                // 810) / 2 = 555, leaving black bars above and below.
                if (viewHeight * bitmapWidth > viewWidth * bitmapHeight) {
                    cScale = (float) viewWidth / (float) bitmapWidth;
                    bScale = (float) viewWidth / (float) bitmapWidth;
                    dy = (viewHeight - (float) viewWidth * bitmapHeight / bitmapWidth) / 2;
                } else {
                    cScale = (float) viewHeight / (float) bitmapHeight;
                    bScale = (float) viewHeight / (float) bitmapHeight;
                    // For a 1920x1080 view with a 320x240 frame, 345600 is not above 460800, so
                    // height fits with scale 4.5 and dx = (1920 - 1440) / 2 = 240, leaving bars
                    // left and right.
                    dx = (viewWidth - (float) viewHeight * bitmapWidth / bitmapHeight) / 2;
                }
                transformMatrix.postScale(cScale, bScale);
                transformMatrix.postTranslate(dx, dy);
                // The black fill paints the bars that the scaled frame leaves uncovered.
                canvas.drawColor(Color.BLACK);
                canvas.drawBitmap(frameBitmap, transformMatrix, paint);
            } else {
                Logger.error(TAG, "canvas null ");
            }
        } finally {
            if (canvas != null) {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * 根据hostname，获得对应ip
     */
    private String resolveHost(String hostName) {
        // Falls back to the given name when lookup fails, so connectRtsp then receives the
        // unresolved host string; the lookup blocks, so it runs on the connect thread.
        String result = hostName;
        try {
            InetAddress resolvedUrl = InetAddress.getByName(hostName);
            result = resolvedUrl.getHostAddress();
        } catch (UnknownHostException e) {
            Logger.errorWithThrowable(TAG, e.getMessage(), e);
        }
        return result;
    }

    /**
     * 建链线程
     */
    private class RtspConnectThread implements Runnable {
        
        /**
         * Cleared by stop from stopDisplay; it ends the P2P wait loop and skips the connect step,
         * but has no effect once connectRtsp has been called.
         */
        private boolean running = true;
        
        synchronized void stop(){
            running = false;
        }
        @Override
        public void run() {
            Logger.info(TAG, "ConnectRtspServerThread start");
            String address;
            int nearFlag;
            // isPlayNear was set by startDisplay before this thread was started.
            if (isPlayNear) {
                address = NetworkUtils.getConnectedWifiGateway(context);
                Logger.debug(TAG, "playNear gatewayIp: " + address);
                nearFlag = 1;
            } else {

                if (P2pManager.getInstance().getP2pState() == 0) {
                    P2pManager.getInstance().checkP2pState();
                }
                
                int retryNum = 0;
                // Polls once a second; after 10 failed polls, about 10 s, it reports -400 and
                // returns without connecting, and a stop ends the loop early.
                while (!P2pManager.getInstance().isConnected() && running) {
                    if (retryNum == 10) {
                        if (null != displayCallback) {
                            displayCallback.onEvent(-400);
                        }
                        return;
                    }
                    
                    try {
                        TimeUnit.MILLISECONDS.sleep(1000);
                    } catch (InterruptedException e) {
                        
                    }
                    retryNum ++;
                }
                
                // the P2P server that P2pManager connected to (nothing stores a "SERVERIP" setting)
                address = SdkConfig.getInstance().getServerHost();
                address = resolveHost(address);
                nearFlag = 0;
            }
            // release nulls speedCallback, so a thread still waiting for P2P at release time never
            // connects.
            if (null != speedCallback && running) {
                Logger.info(TAG, "SpeedCallback return speed: " + speedCallback.hashCode() + " ConnectRtspServerThread: " + this.hashCode());
                displayClient.initRtspClient(speedCallback);
                
                // nearFlag is 1 for the gateway route and 0 for the server route; the port is the
                // same fixed 3478 for both.
                displayClient.connectRtsp(nearFlag, useTcp, address, 3478, cameraCode);
            }
            Logger.info(TAG, "ConnectRtspServerThread end");
        }

    }

    /**
     * 获取当前的视频图像
     */
    public Bitmap copyCurrentFrame() {
        Bitmap frameCopy = null;
        // Returns a mutable copy the caller can keep after later frames overwrite frameBitmap;
        // null before the first drawn frame, after stopDisplay, or once the bitmap is recycled.
        if (null != frameBitmap && !frameBitmap.isRecycled() && frameReady) {
            frameCopy = frameBitmap.copy(frameBitmap.getConfig(), true);
        }
        return frameCopy;
    }

    /**
     * 开始显示
     */
    public void startDisplay() {
        // This P2P check runs even when display has already started.
        if (P2pManager.getInstance().getP2pState() == 0) {
            P2pManager.getInstance().checkP2pState();
        }
        if (isDisplayStarted) {
            return;
        }
        Logger.info(TAG, "VideodisplayView startDisplay called");
        isDisplayStarted = true;
        // Seeds the watchdog so the 10 s timeout counts from this start rather than from an older
        // frame.
        lastFrameTime = System.currentTimeMillis();
        // The watchdog starts before the network check, so even after code 101 it keeps running
        // and, with no frames arriving, calls handlePlayError about 10 to 12 s later.
        ThreadUtils.executeNamed(new VideoStreamChecker(), "VideoStreamChecker Thread");
        int netWorkType = NetworkUtils.getNetworkType(context);
        // Near playback needs network type 1 and a local login; type 0 reports 101 and connects
        // nothing; every other case goes over P2P.
        if (1 == netWorkType && LocalLogin.isLocalLogin()) {
            Logger.info(TAG, "start play over neerby");
            isPlayNear = true;
            connectThread = new RtspConnectThread();
            ThreadUtils.executeNamed(connectThread, "ConnectRtspServerThread");
            return;
        } else if (0 == netWorkType) {
            if (null != displayCallback) {
                displayCallback.onEvent(101);
            }
            return;
        } else {
            isPlayNear = false;
        }
        connectThread = new RtspConnectThread();
        Logger.debug(TAG, "SpeedCallback ConnectRtspServerThread: " + connectThread.hashCode());
        ThreadUtils.executeNamed(connectThread, "ConnectRtspServerThread");
    }

    /**
     * 
     * 开始录像
     */
    public void startRecord(String fileName) {
        if (fileName == null) {
            return;
        }
        if (displayClient != null) {
            displayClient.record(fileName);
        }
    }

    /**
     * 恢复播放
     */
    public boolean resumePlayback() {
        // Acts only when VideoDisplay reports an audio session, and returns true either way.
        if(displayClient.hasAudioSession()){
            displayClient.startConnectTask();
        }
        return true;
    }

    /**
     * 停止播放
     */
    public void stopDisplay() {

        //停止播放首先置标志位为false
        if (!isDisplayStarted) {
            return;
        }
        Logger.info(TAG, "stopDisplay");

        isDisplayStarted = false;
        lastFrameTime = 0L;
        // The PNG is written on its own thread so file I/O stays off the caller. Only a frame from
        // the live stream is saved; frames redrawn from the saved file pass false, so they are
        // never written back. The frame is copied here, before stopAll and frameReady = false.
        final Bitmap lastFrame = isPFrame ? copyCurrentFrame() : null;
        final Context saveContext = context;
        ThreadUtils.executeNamed(new Runnable() {
            
            @Override
            public void run() {
                saveLastPFrame(lastFrame, saveContext);
                Logger.info(TAG, "saveLastPFrame Thread end");
            }
        }, "saveLastPFrame Thread");
        displayClient.stopAll();
        Logger.info(TAG, "displayClient stop success");
        frameReady = false;
        // Stops a connect thread still waiting for P2P; clearing the field also keeps release from
        // calling stopDisplay a second time.
        if (null != connectThread) {
            connectThread.stop();
        }
        connectThread = null;

        if (null != displayCallback) {
            // 105 is also sent when handlePlayError restarts playback, since the restart goes
            // through stopDisplay.
            displayCallback.onEvent(105);
        }
    }

    /**
     * 
     * 停止录像
     */
    public void stopRecord() {
        if (displayClient != null) {
            displayClient.stopRecord();
        }
    }

    /**
     * 暂停播放
     */
    public void pausePlayback() {
        if(displayClient.hasAudioSession()){
            displayClient.stopConnectTask();
        }
    }

    /**
     * 
     * 获取屏幕当前的bitmap
     */
    public Bitmap getCurrentBitmap() {
        // Bitmap.createBitmap rejects a zero width or height, so this needs surfaceChanged to have
        // run; the frame is copied unscaled at the top-left, and the rest of the result stays
        // transparent.
        Bitmap viewBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        if (null == frameBitmap || frameBitmap.isRecycled()) {
            return viewBitmap;
        }

        new Canvas(viewBitmap).drawBitmap(frameBitmap, 0, 0, null);

        return viewBitmap;
    }

    /**
     * 切换超高清类型
     */
    public void setDefinitionType(StreamQuality streamQuality) {
        displayClient.setQuality(streamQuality);
    }

    /**
     * 
     * 设置是否静音
     */
    public void setMuteFlag(boolean muteFlag) {
        if (null != displayClient) {
            displayClient.setAudioMute(muteFlag);
        }
    }

    /**
     * surface发生变化
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // drawFrame reads these sizes; until the first call both are 0, and drawFrame then scales
        // frames down to nothing.
        this.viewWidth = width;
        this.viewHeight = height;
        Logger.info(TAG, "surfaceChanged width: " + viewWidth + " height: " + viewHeight);
    }

    /**
     * SurfaceView的创建回调
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Runs each time the surface is created, so the saved frame shows before the live stream
        // delivers frames.
        initByLastFrame();
    }

    /**
     * SurfaceView的销毁回调
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.info(TAG, "surfaceDestroyed called");
    }
    
    /**
     * 用保存的最后一帧初始化画面
     */
    private void initByLastFrame() {
        Logger.info(TAG, "initCameraByLastFrame isDestroy: " + isDestroyed + " displayClient is null: "
                + (displayClient == null) + " videoDisplayCallbcak :" + (displayCallback == null));
        ThreadUtils.executeNamed(new Runnable() {
            
            @Override
            public void run() {
                Logger.info(TAG, "initCameraByLastFrame Thread start, isDisplayCalled " + isDisplayStarted);
                Bitmap bitmap = getLastPFrame();
                if (null != bitmap) {
                    // Passing false lets this frame draw even while isPlaying is false; it runs on
                    // a worker thread after the file is decoded.
                    drawFrame(bitmap.copy(bitmap.getConfig(), true), false);
                }
                Logger.info(TAG, "initCameraByLastFrame Thread end");
            }
        }, "initCameraByLastFrame Thread");
    }
    
    /**
     * 视频流超时检测
     */
    private class VideoStreamChecker implements Runnable {

        @Override
        public void run() {
            Logger.info(TAG, "VideoStreamChecker Thread start");
            // Polls every 2 s, so a stall is caught 10 to 12 s after the last frame, and the loop
            // ends up to 2 s after isDisplayStarted clears.
            while (isDisplayStarted) {
                Logger.info(TAG, "begin to check video stream." + isDisplayStarted);
                long currenTime = System.currentTimeMillis();
                // A zero stamp skips the check, as set by stopDisplay.
                if (0 != lastFrameTime && currenTime - lastFrameTime > 10000L) {
                    Logger.error(TAG, "can't get video stream.");
                    handlePlayError();
                    // The thread ends after one handlePlayError; a restart through startDisplay
                    // starts a fresh checker.
                    return;
                }
                try {
                    TimeUnit.SECONDS.sleep(2);
                } catch (InterruptedException e) {
                    Logger.errorWithThrowable(TAG, "", e);
                }
            }
            Logger.info(TAG, "VideoStreamChecker Thread stop");
        }
        
    }
    
    /**
     * 处理播放失败
     */
    private void handlePlayError() {

        if (!isDisplayStarted) {
            return;
        }
        
        // Near playback restarts outright: stop, a 100 ms pause, then start, and startDisplay
        // reruns the network check, so it may switch to P2P.
        if (isPlayNear) {
            Logger.error(TAG, "play error, replay isPlayAcrossNear " + true);
            stopDisplay();
            try {
                TimeUnit.MILLISECONDS.sleep(100);
            } catch (InterruptedException e) {
                Logger.error(TAG, "InterruptedException.");
            }
            startDisplay();
            return;
        }
        Logger.error(TAG, "play error, retry p2p");
        // Over P2P, a retry happens only while P2P reports connected.
        if (P2pManager.getInstance().isConnected()) {
            stopDisplay();
            P2pManager.getInstance().checkP2pState();
            if (isDisplayStarted) {
                startDisplay();
            }
        }
    }
    
    /**
     * 释放资源
     */
    public void release() {
        Logger.debug(TAG, "SpeedCallback destory: " + speedCallback.hashCode());
        speedCallback = null;
        displayCallback = null;
        // Set before stopDisplay so that a 104 result arriving during teardown is ignored.
        isDestroyed.set(true);
        // stopDisplay runs here only while a connect thread is set, that is, after a startDisplay
        // that reached the connect step and before stopDisplay.
        if (null != connectThread) {
            stopDisplay();
        }
        // stopDisplay has already captured the context for its save thread before it is cleared
        // here.
        context = null;
        displayClient.reset();
        
        P2pManager.getInstance().clearListener();
        
    }

    private class PlayStartRunnable implements Runnable {

        @Override
        public void run() {
            // The watchdog stamp is refreshed before drawing, and frameReady is set only after the
            // frame is drawn.
            lastFrameTime = System.currentTimeMillis();
            drawFrame(frameBitmap, true);
            frameReady = true;
        }
    }

    public void resumeDisplay() {
        // Takes the same path as a stream timeout, so it does nothing unless display has started.
        handlePlayError();
    }
}
