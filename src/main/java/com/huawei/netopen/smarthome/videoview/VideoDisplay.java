/*
 * Drives one live RTSP view through a native player behind a process-wide singleton. A caller
 * first calls initRtspClient, which is accepted only in STOPED and creates the RtspClient, then
 * calls connectRtsp, which asks the client to connect through the proxy and gives it a
 * ConnectTask. That task runs on a named thread: it builds a local url, starts the native player
 * with initialWithUrl, opens the audio back channel and reports progress to errorCallback. The
 * volatile state field and the stopRequested flag are shared by the caller, the descriptor events
 * and that thread. stopAll, which holds the same lock as stopRecord, tears down what the current
 * state has built and returns to STOPED.
 */
package com.huawei.netopen.smarthome.videoview;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import app.device.Logger;
import app.device.ThreadUtils;

import com.huawei.netopen.smarthome.rtspproxy.StreamQuality;
import com.huawei.netopen.smarthome.rtspproxy.VideoViewDescriptorListener;
import com.huawei.netopen.smarthome.rtspproxy.client.RtspClient;
import com.huawei.netopen.smarthome.rtspproxy.codec.AudioChannel;
import com.huawei.netopen.smarthome.rtspproxy.codec.CodecFactory;

import java.net.InetAddress;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Class to play the rtsp stream
 *
 */
class VideoDisplay {
    private static final String TAG = VideoDisplay.class.getName();

    static {
        System.loadLibrary("ffmpeg");
        System.loadLibrary("rtspclient");
    }

    /**
     * The single shared instance, created lazily under the class lock in getInstance.
     */
    private static VideoDisplay instance;

    /**
     * stopAll replaces the reference itself, and volatile publishes the new flag; each ConnectTask
     * keeps the flag that was current when it was built.
     */
    private volatile AtomicBoolean stopRequested = new AtomicBoolean(false);

    private ConnectTask connectTask;

    private RtspClient rtspClient;

    private AudioChannel audioSession;

    private DisplayConfig jniBridge;

    private String streamName;

    private VideoViewDescriptorListener descriptorReceiver;

    private SpeedCallback speedCallback;

    private boolean audioMuted = false;

    private StreamQuality quality = StreamQuality.HD;

    private DisplayCallback errorCallback;

    // 同步RTSPClient,播放线程，连接线程的状态
    private volatile State state = State.STOPED;

    /**
     * The states normally advance STOPED, INITED_RTSP, START_RTSP, CONNECTED_RTSP, START_INITURL,
     * RUNNING, and stopRecord sets STOPPING_RECORD and RECORD_STOPPED; stopAll picks its teardown
     * from the value and then sets STOPED.
     */
    private enum State {
        // 初始状态
        STOPED,
        // 初始化RTSPClient
        INITED_RTSP,
        // 开始连接rtspServer
        START_RTSP,
        // RTSP连接成功
        CONNECTED_RTSP,
        // 开始调用native函数播放视频
        START_INITURL,
        // 播放视频循环
        RUNNING,
        // 正在停止录像
        STOPPING_RECORD,
        // 停止录像
        RECORD_STOPPED
    }

    /**
     * @return instance of this
     * @param aBridge jni bridge
     */
    public static synchronized VideoDisplay getInstance(DisplayConfig aBridge) {
        // Each call replaces the bridge on the shared instance, even one that already exists, so
        // the last caller's bridge wins; setJniBridge logs when it replaces one that reset did not
        // clear.
        if (instance == null) {
            instance = new VideoDisplay();
        }
        instance.setJniBridge(aBridge);
        return instance;
    }

    private native void setAudioMuteFlag(int iMute);

    private native void stop();

    /**
     * stop rtsp connect
     */
    private native void preDestory();

    /**
     * destroy rtsp connect
     */
    private native void destory();

    /**
     * init rtsp connect
     * 
     * @param aUrl url
     * @return int code
     */
    private native int initialWithUrl(String aUrl);

    /**
     * play the bitmap stream
     * 
     * @param bitmap bitmap
     * @param run    runner
     */
    public native void play(Bitmap bitmap, Runnable run);

    /**
     * record
     * 
     * @param path target path
     */
    public native void record(String path);

    boolean hasAudioSession() {
        return audioSession != null;
    }

    /**
     * Set quality
     * 
     * @param q      quality
     */
    public void setQuality(StreamQuality q) {
        quality = q;
    }

    void setAudioMute(boolean aMute) {
        audioMuted = aMute;
    }

    /**
     * initRtspClient must have succeeded first: rtspClient is dereferenced here, and so is
     * speedCallback when the receiver is first built.
     */
    void connectRtsp(int cid, boolean sharePlayer, String host, int port, String aStreamName) {
        Logger.debug(TAG, "SpeedCallback connectRtsp called");
        streamName = aStreamName;
        if (null == connectTask) {
            connectTask = new ConnectTask();
        }
        // The receiver is built once and kept until stopAll clears it; any event it gets sets
        // CONNECTED_RTSP and passes the handle to errorCallback unless a stop is under way.
        if (null == descriptorReceiver) {
            descriptorReceiver = new VideoViewDescriptorListener(new VideoDisplayCallback() {
                @Override
                public void onEvent(int playHandle) {
                    Logger.debug(TAG, "SpeedCallback descriptorReciever: " + hashCode() + " playHandle: "
                        + playHandle);
                    state = State.CONNECTED_RTSP;
                    if (!stopRequested.get()) {
                        Logger.error(TAG, "Video play errCode:" + playHandle);
                        if (errorCallback != null) {
                            errorCallback.onResult(playHandle);
                        }
                    }
                }
            }, speedCallback);
            Logger.debug(TAG, "SpeedCallback descriptorReciever: " + descriptorReceiver.hashCode()
                + " speedCallback: " + speedCallback.hashCode());
        }
        // Skips the connection while a stop is in progress.
        if (stopRequested.get()) {
            return;
        }
        Logger.debug(TAG, "SpeedCallback start connectRtspServerProxy");
        // 状态变更
        state = State.START_RTSP;
        // The client gets a fresh ConnectTask, built now so that it captures the current
        // stopRequested flag.
        rtspClient.connectRtspServerProxy(cid, sharePlayer, host, port, descriptorReceiver, new ConnectTask(),
            aStreamName);
        Logger.debug(TAG, "SpeedCallback rtspClient created: " + rtspClient.hashCode() + " descriptorReciever: "
            + descriptorReceiver.hashCode());

    }

    /**
     * Drops the bridge and callbacks but leaves the client, the state and the audio session
     * untouched, so it does not take the place of stopAll.
     */
    void reset() {
        jniBridge = null;
        speedCallback = null;
        errorCallback = null;
    }

    void setErrorCallback(DisplayCallback anErrorCallback) {
        this.errorCallback = anErrorCallback;
    }

    /**
     * set jni bridge
     * 
     * @param bridge jni bridge
     */
    public void setJniBridge(DisplayConfig bridge) {
        if (jniBridge != null) {
            Logger.error(TAG, "VideoDisplay IVideoJniBridge callback is not null");
        }
        jniBridge = bridge;
    }

    boolean initRtspClient(SpeedCallback speedCallback) {
        Logger.debug(TAG, "SpeedCallback clientState: " + state.name());
        // Returns false unless fully stopped, so a second session cannot overwrite an active
        // client.
        if (state != State.STOPED) {
            return false;
        }
        rtspClient = new RtspClient();
        state = State.INITED_RTSP;
        this.speedCallback = speedCallback;
        return true;
    }

    /**
     * This method and stopConnectTask dereference audioSession without a check, and only
     * ConnectTask creates it, after a successful initialWithUrl.
     */
    void startConnectTask() {
        audioSession.start();
    }

    void stopConnectTask() {
        audioSession.stop();
    }

    public synchronized void stopAll() {
        // Set first, so ConnectTask threads and descriptor events that see it stay silent instead
        // of reporting errors.
        stopRequested.set(true);
        switch (state) {
        // 仅初始化了rtsp变量
        case INITED_RTSP:
            // Nothing is connected yet, so only the receiver is completed and dropped.
            if (descriptorReceiver != null) {
                descriptorReceiver.onComplete();
                descriptorReceiver = null;
            }
            connectTask = null;
            break;
        // 正在连接rtspServer
        case START_RTSP:
        case CONNECTED_RTSP:
        case START_INITURL:
            // A connection has started but there is no native player yet, so only the client is
            // stopped and disconnected.
            rtspClient.preStop();
            rtspClient.disconnect(1);
            descriptorReceiver.onComplete();
            descriptorReceiver = null;
            Logger.debug(TAG, "SpeedCallback rtspClient stop: " + rtspClient.hashCode());
            break;
        case RUNNING:
        case RECORD_STOPPED:
            // With the native player running, the client is pre-stopped, the audio session is
            // released, and the native side is torn down with preDestory and then destory before
            // the client disconnects.
            rtspClient.preStop();
            if (null != audioSession) {
                Logger.info(TAG, "audioSession disconnect");
                audioSession.release();
                audioSession = null;
            }
            preDestory();
            destory();
            if (descriptorReceiver != null) {
                Logger.info(TAG, "rtspClient disconnect");
                rtspClient.disconnect(1);
                connectTask = null;
                descriptorReceiver.onComplete();
                descriptorReceiver = null;
            }
            break;
        case STOPPING_RECORD:
            // While a recording stop is in progress, this waits one second and then runs stopAll
            // again, which reads the state afresh; the lock is reentrant, so the nested call does
            // not block.
            try {
                TimeUnit.MILLISECONDS.sleep(1000);
            } catch (InterruptedException e) {
                Logger.error(TAG, "STOPPING_RECORD sleep error");
            }
            stopAll();
            break;
        default:
            Logger.error(TAG, "clientState not in use, clientState:" + state.name());
            break;
        }
        // A fresh false flag lets the next session's ConnectTask run, while tasks from this
        // session keep the old flag, which is still true, and quit at their next check.
        stopRequested = new AtomicBoolean(false);
        state = State.STOPED;
        // The callback is read once into a local, so a concurrent reset cannot null it between the
        // check and the call.
        DisplayCallback callback = errorCallback;
        if (callback != null) {
            callback.onResult(103);
        }
    }

    public synchronized void stopRecord() {
        // An end of recording that comes after stopAll finds nothing to stop; STOPED must stay so
        // that the next initRtspClient is accepted.
        if (state == State.STOPED) {
            return;
        }
        // STOPPING_RECORD covers the native stop call; afterwards RECORD_STOPPED makes stopAll
        // tear down as it does for RUNNING.
        state = State.STOPPING_RECORD;
        stop();
        state = State.RECORD_STOPPED;
    }

    private class ConnectTask implements Runnable {
        /**
         * Captured at construction, so stopAll's later replacement of stopRequested does not reach
         * this task.
         */
        private final AtomicBoolean stopFlag = stopRequested;

        @Override
        public void run() {
            state = State.CONNECTED_RTSP;
            ThreadUtils.executeNamed(new Runnable() {
                @Override
                @SuppressLint("NewApi")
                public void run() {
                    Logger.info(TAG, " initialWithUrl thread start");
                    try {
                        int qId = (quality == StreamQuality.SD) ? 1 : 0;
                        int cid = rtspClient.getRtspPort();
                        Logger.info(TAG, "initialWithUrl :rtsp://127.0.0.1:" + cid + "/camera/" + qId + "/"
                            + streamName);
                        String url = "rtsp://127.0.0.1:" + cid + "/camera/" + qId + "/" + streamName;
                        // 调用native函数播放视频
                        state = State.START_INITURL;
                        // The flag is checked before and after the blocking native initialWithUrl,
                        // so a stop during that call ends the thread without any callback.
                        if (stopFlag.get()) {
                            return;
                        }
                        int iResult = initialWithUrl(url);
                        if (stopFlag.get()) {
                            return;
                        }
                        // Any non-zero result is a failure, and no audio is set up.
                        if (iResult != 0) {
                            Logger.info(TAG, " initialWithUrl thread end");
                            Logger.error(TAG, "initialWithUrl failed.");
                            if (errorCallback != null) {
                                errorCallback.onResult(108);
                            }
                            return;
                        }
                        // The native flag is the inverse of audioMuted: muted passes 0 and unmuted
                        // passes 1.
                        setAudioMuteFlag(audioMuted ? 0 : 1);
                        Logger.info(TAG, "initialWithUrl succeed");

                        int backChannelPort = rtspClient.getBackChannelPort();
                        String backChannelDesc = rtspClient.getBackChannelDesc();
                        Logger.debug(TAG, "initialWithUrl backChannelDesc length:" + backChannelDesc.length());
                        // An existing session is reused. A new one is chosen from the back-channel
                        // description, upper-cased under Locale.US so the match does not depend on
                        // the device locale.
                        if (audioSession == null) {
                            if (backChannelDesc.toUpperCase(Locale.US).contains("PCMA")) {
                                audioSession = CodecFactory.findCodec(8);
                            } else {
                                audioSession = CodecFactory.findCodec(0);
                            }
                        }
                        Logger.debug(TAG, "audioSession.init...");

                        // A missing codec is only logged; playback still goes on to RUNNING
                        // without audio.
                        if (null != audioSession) {
                            audioSession.connect(InetAddress.getByName("127.0.0.1"), backChannelPort);
                        } else {
                            Logger.error(TAG, "audioSession is null.");
                        }
                        // 状态变更
                        if (stopFlag.get()) {
                            return;
                        }
                        // RUNNING is set only after the audio setup, so from here on stopAll also
                        // releases the audio and the native player.
                        state = State.RUNNING;
                        if (stopFlag.get()) {
                            return;
                        }
                        if (errorCallback != null) {
                            errorCallback.onResult(104);
                        }
                        Logger.info(TAG, " initialWithUrl thread end");
                    } catch (Exception ex) {
                        // An exception is reported as the failed initialisation (108), unless
                        // stopAll ran meanwhile.
                        Logger.errorWithThrowable(TAG, ex.getMessage(), ex);
                        if (!stopFlag.get() && errorCallback != null) {
                            errorCallback.onResult(108);
                        }
                    }
                    Logger.info(TAG, "ConnectRtspServerCallback Thread End");

                }
            }, "ConnectRtspServerCallback Thread");
        }

    }

    /**
     * call back for rtsp & views state
     */
    interface DisplayCallback {

        /**
         * 
         * @param resultCode code
         */
        void onResult(int resultCode);
    }

}
