/*
 * Hosts a camera's live video view under a translucent overlay of widgets (bottom bar, loading
 * sprite, traffic readout, record timer, centre play button, PTZ panel, offline, restart and
 * no-Wi-Fi views) and drives playback through a four-state lifecycle. Widgets and the video view's
 * event callback post integer-coded messages to one Handler, which dispatches play, stop, retry,
 * mute, quality, PTZ, capture, record and full-screen actions. Starting and stopping the stream
 * run on worker threads: a start waits until monitorState is STOPED again, and message 105
 * confirms a stop, resets the state and restarts playback if buttonState still asks for it.
 * Recording, talk, capture, PTZ and quality switches require displayStarted, which only message 0
 * sets; release() tears everything down and nulls the handler.
 */
package com.huawei.netopen.smarthome.videoview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.device.DeviceUtils;
import app.device.FileUtils;
import app.device.Logger;
import app.device.NetworkUtils;
import app.device.SharedPrefs;
import app.device.ThreadUtils;
import app.jsbridge.CommandRequests;
import app.sdk.SmartHomeDeviceCache;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SmartHomeDevice;
import com.huawei.netopen.smarthome.rtspproxy.StreamQuality;
import com.huawei.netopen.smarthome.videoview.widgetview.BottomBar;
import com.huawei.netopen.smarthome.videoview.widgetview.CameraControlPanel;
import com.huawei.netopen.smarthome.videoview.widgetview.CenterPlayView;
import com.huawei.netopen.smarthome.videoview.widgetview.LoadingLayout;
import com.huawei.netopen.smarthome.videoview.widgetview.OffLineLayout;
import com.huawei.netopen.smarthome.videoview.widgetview.RecodingTime;
import com.huawei.netopen.smarthome.videoview.widgetview.ResourceLoader;
import com.huawei.netopen.smarthome.videoview.widgetview.RestartButton;
import com.huawei.netopen.smarthome.videoview.widgetview.TrafficView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 视频View
 */
@SuppressLint("ViewConstructor")
public class CameraViewContainer extends RelativeLayout {
  private static final String TAG = CameraViewContainer.class.getName();

  // 播放器View
  private VideoDisplayView videoDisplayView;

  // 加载框，网速框，录像时间框，居中的播放按钮，遮罩
  private LoadingLayout loadingLayout;
  private TrafficView trafficView;
  private RecodingTime recordingTime;
  private CenterPlayView centerPlayView;

  private CameraControlPanel ptzController;
  private OffLineLayout offLineLayout;
  // 重新播放按钮
  private RestartButton restartButton;
  /**
   * 底部的底部工具条
   */
  private BottomBar bottomBar;

  /**
   * 视频要展现的共同的布局
   */
  private RelativeLayout contentLayout;

  /**
   * 无流量提示
   */
  private RelativeLayout noWifiLayout;

  private ViewGroup rootView;
  private ViewGroup parentView;

  // 全屏前的布局参数，退出全屏时还原
  private ViewGroup.LayoutParams savedLayoutParams;

  // 消息处理handler
  private Handler mHandler;
  // 摄像机鉴权鉴权URL
  private String cameraUrl;

  // 记录某点的开始时间
  private long recordStartTime;
  /**
   * Ticks once a second while a recording is open; created lazily in startRecordTimer, then
   * cancelled and nulled by endRecordThread.
   */
  private Timer recordTimer;
  private TimerTask recordTimerTask;
  /**
   * One-shot timer that posts message 33 three seconds after the no-Wi-Fi hint appears; both
   * fields non-null means a hide is pending.
   */
  private Timer hideTimer;
  private TimerTask hideTimerTask;

  // 录制结束操作进行中，进行中时其他录制操作无效
  private AtomicBoolean recordEnding = new AtomicBoolean(false);
  // 是否正在录制
  private AtomicBoolean recording = new AtomicBoolean(false);
  // 录制文件路径
  private String recordPath = "";

  private Context context;

  /**
   * 播放状态
   */
  private AtomicBoolean displayStarted = new AtomicBoolean(false);
  /**
   * 云台转动状态
   */
  private boolean ptzBusy;
  /**
   * 是否支持移动
   */
  private boolean supportMove = false;

  /**
   * 按钮状态
   */
  private AtomicBoolean buttonState = new AtomicBoolean(false);

  /**
   * 库状态
   */
  private volatile MonitorState monitorState = MonitorState.STOPED;
  /**
   * 视频的deviceid标志，标记摄像头的id
   */
  private String deviceId;

  /**
   * Read from the device cache at construction and set false on event -102; a device missing from
   * the cache leaves it false. While false, autoStartDisplay does nothing.
   */
  private boolean online;

  private enum MonitorState {
    STOPED, STARTING, STARTED, STOPPING
  }

  /**
   * 构造函数，初始化基本参数
   *
   * @param context       主页面Activity的Context
   * @param cameraUrl     cameraUrl，取流地址标志，后续根据此标记请求取流地址
   * @param deviceId      此设备唯一标志号
   * @param errorCallback 播放出错的回调函数
   */
  public CameraViewContainer(Context context, String cameraUrl, String deviceId, Callback<Integer> errorCallback) {
    super(context);
    this.errorCallback = errorCallback;
    this.cameraUrl = cameraUrl;
    this.deviceId = deviceId;
    // A missing device, missing class properties or missing ipCamera map leave supportMove false,
    // and Boolean.valueOf turns any value other than a case-insensitive "true", null included,
    // into false.
    SmartHomeDevice smartHomeDevice = SmartHomeDeviceCache.getDevice(deviceId);
    if (smartHomeDevice != null && smartHomeDevice.getClassProperties() != null) {
      Map<String, String> cameraMap = (Map<String, String>) smartHomeDevice.getClassProperties().get("ipCamera");
      if (cameraMap != null) {
        supportMove = Boolean.valueOf(cameraMap.get("supportedMove"));
      }
    }
    // A device absent from the cache leaves online false, so the offline layout replaces the play
    // button further down.
    if (SmartHomeDeviceCache.getDevice(deviceId) != null) {
      online = SmartHomeDeviceCache.getDevice(deviceId).isOnline();
    }
    this.context = context;
    // 透明遮罩
    setBackgroundColor(Color.TRANSPARENT);
    // container 全屏
    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    setLayoutParams(layoutParams);
    // videoview 居中
    addView(createVideoView());

    // 给主页面中的底部菜单，加载框，网速框，录像时间框，右侧的云台按钮增加监听，用于改变按钮的背景图片
    initHandler();

    // 聚焦使用的布局
    contentLayout = new RelativeLayout(context);
    // The overlay widgets are built after initHandler because BottomBar, CenterPlayView,
    // CameraControlPanel and RestartButton receive mHandler in their constructors and would
    // otherwise hold null.
    LayoutParams contentLayoutparmas = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    contentLayout.setLayoutParams(contentLayoutparmas);
    contentLayout.setBackgroundColor(Color.parseColor("#000000"));
    // Alpha 100 out of 255 over black gives a dim, see-through layer above the video.
    contentLayout.getBackground().setAlpha(100);
    // 底部控制栏
    bottomBar = new BottomBar(context, mHandler, deviceId);
    contentLayout.addView(bottomBar);

    // 加载精灵图
    loadingLayout = new LoadingLayout(context, videoDisplayView.getId());
    // LoadingLayout, TrafficView and RecodingTime are positioned against the video view's
    // generated id, which exists because createVideoView ran first.
    contentLayout.addView(loadingLayout);
    // 网络流量统计图
    trafficView = new TrafficView(context, videoDisplayView.getId());
    contentLayout.addView(trafficView);
    // 录像显示时间
    recordingTime = new RecodingTime(context, videoDisplayView.getId());
    contentLayout.addView(recordingTime);
    // 启动播放的按钮
    centerPlayView = new CenterPlayView(context, mHandler);
    contentLayout.addView(centerPlayView);
    // 右侧虚线框云台控制面板
    ptzController = new CameraControlPanel(contentLayout, context, mHandler);

    // 离线显示
    offLineLayout = new OffLineLayout(context);
    contentLayout.addView(offLineLayout);
    //重启显示
    restartButton = new RestartButton(context, mHandler);
    contentLayout.addView(restartButton);
    // Offline devices show the offline layout in place of the centre play button.
    if (!online) {
      offLineLayout.setOfflineVisible(true);
      centerPlayView.setcneterPlayViewVisible(false);
    }
    // A tap anywhere on the overlay toggles the PTZ panel, but only while video plays and the
    // camera supports movement.
    contentLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Logger.debug(TAG, "root click");
        togglePtzPanel();
      }
    });

    addView(contentLayout);
    // Seeds the first stream's mute flag and quality from the bottom bar's current state so the
    // stream matches the toolbar.
    videoDisplayView.setMuteFlag(bottomBar.isMute());
    videoDisplayView.setDefinitionType(bottomBar.getVideoType());

    // 初始化无流量视图
    noWifiLayout = createNoWifiView();
    // Added last, so it draws above the other overlay children.
    contentLayout.addView(noWifiLayout);
  }

  /**
   * Runs on a worker: polls every 200 ms until any earlier stream reaches STOPED or release()
   * nulls mHandler, then claims the stream by moving STOPED to STARTING under the container's lock
   * and calls startDisplay. Nothing starts if buttonState was cleared meanwhile, and a start
   * thread that loses the claim returns. Readiness arrives later as event 0.
   */
  private void startDisplayThread() {
    ThreadUtils.executeNamed(new Runnable() {
      @Override
      public void run() {
        try {
          // 开播的时候如果上次开的流没有停止，循环等待
          while (monitorState != MonitorState.STOPED && mHandler != null) {
            TimeUnit.MILLISECONDS.sleep(200);
          }
        } catch (InterruptedException e) {
          // After an interrupt the state check below still decides whether to start.
          Logger.info(TAG, "TimeUtil error");
        }
        // 开播
        if (monitorState == MonitorState.STOPED) {
          if (buttonState.get() && mHandler != null) {
            synchronized (CameraViewContainer.this) {
              // Another start thread may already have taken this stream.
              if (monitorState != MonitorState.STOPED) {
                return;
              }
              monitorState = MonitorState.STARTING;
            }
            Logger.info(TAG,
              "Container_StartDisplay monitorState " + monitorState.name() + " buttonState " + buttonState.get());
            videoDisplayView.startDisplay();
          }
        }
        Logger.info(TAG, "Container_StartDisplay Thread end");
      }
    }, "Container_StartDisplay Thread");

  }

  /**
   * Acts only for a STARTED or STARTING stream. The worker marks STOPPING, clears displayStarted
   * and stops the view captured here, so release() nulling videoDisplayView does not affect it;
   * STOPED is restored only when message 105 arrives.
   */
  private void stopDisplayThread() {
    if (monitorState == MonitorState.STARTED || monitorState == MonitorState.STARTING) {
      final VideoDisplayView displayView = videoDisplayView;
      ThreadUtils.executeNamed(new Runnable() {
        @Override
        public void run() {
          synchronized (this) {
            monitorState = MonitorState.STOPPING;
          }
          displayStarted.set(false);
          Logger.info(TAG,
            "Container_stopDisplay monitorState " + monitorState.name() + " buttonState " + buttonState.get());
          displayView.stopDisplay();
          Logger.info(TAG, "Container_stopDisplay Thread end");
        }
      }, "Container_stopDisplay Thread");
    }

  }

  /**
   * 开启视频录制操作
   *
   * @return 是否开启视频录制操作
   */
  public boolean startRecord() {
    Logger.debug(TAG, "startCameraRecord");
    if (!displayStarted.get()) {
      Toast.makeText(context, ResourceLoader.getString(context, "CAMERA_NOT_OPEN"), Toast.LENGTH_SHORT).show();
      return false;
    }
    // 摄像机设备当前已经在录制 || 当前网络异常 || 当前保存文件请求正在进行，以上条件记录操作无效
    if (NetworkUtils.getNetworkType(context) == 0 || recordEnding.get() || !recording.compareAndSet(false, true)) {
      return false;
    }
    // 异步开始录制
    ThreadUtils.execute(new Runnable() {
      @Override
      public void run() {
        startRecordFile();
      }
    });
    return true;
  }

  /**
   * Ends a recording on a worker: clears recording, stops and nulls the per-second timer, posts
   * message 7 to zero the timer display and toast, then stops the view's recording while
   * recordEnding blocks new starts. Handler and view are captured first so release() can null the
   * fields meanwhile.
   */
  private void endRecordThread() {
    if (!recording.get()) {
      Logger.info(TAG, "endRecord return");
      return;
    }
    final Handler handler = mHandler;
    final VideoDisplayView displayView = videoDisplayView;
    ThreadUtils.executeNamed(new Runnable() {
      @Override
      public void run() {
        recording.set(false);
        // When another end is already finishing, this one only clears the recording flag.
        if (recordEnding.get()) {
          return;
        }
        // 录制时间停止计时
        recordTimerTask.cancel();
        recordTimer.cancel();

        recordTimer = null;
        recordTimerTask = null;

        // 录制时间框清0, 同时出现录制成功提示信息
        Message msg = handler.obtainMessage();
        msg.what = 7;
        handler.sendMessage(msg);
        // 录制操作进行中，进行中时其他录制操作无效
        recordEnding.set(true);
        // 停止视频本地化操作
        displayView.stopRecord();
        recordEnding.set(false);
        Logger.debug(TAG, "endRecord endCameraRecord ");
      }
    }, "endRecord Thread");

  }

  /**
   * 开始通话
   *
   * @return 是否开始通话
   */
  public boolean startTalk() {
    // Talk mode mutes playback audio and calls resumePlayback on the view; playAudio reverses
    // both.
    if (!displayStarted.get()) {
      Toast.makeText(context, ResourceLoader.getString(context, "CAMERA_NOT_OPEN"), Toast.LENGTH_LONG).show();
      return false;
    }
    if (videoDisplayView == null) {
      return false;
    }
    // 保证开始对讲时处于静音状态
    videoDisplayView.setMuteFlag(true);
    Logger.info(TAG, "two way radio started");
    // 开始对讲
    videoDisplayView.resumePlayback();

    return true;
  }

  /**
   * 结束通话
   *
   * @return 是否结束通话
   */
  public boolean playAudio() {
    if (!displayStarted.get()) {
      Toast.makeText(context, ResourceLoader.getString(context, "CAMERA_NOT_OPEN"), Toast.LENGTH_LONG).show();
      return false;
    }
    if (null == videoDisplayView) {
      return false;
    }
    // Audio is unmuted only when the bottom bar's own mute is off, so ending a talk restores the
    // user's mute choice instead of always unmuting.
    if (!bottomBar.isMute()) {
      videoDisplayView.setMuteFlag(false);
    }

    // 暂停对讲
    videoDisplayView.pausePlayback();

    return true;
  }

  /**
   * 捕获图片
   */
  public void capturePicture() {
    if (!displayStarted.get()) {
      Toast.makeText(context, ResourceLoader.getString(context, "CAMERA_NOT_OPEN"), Toast.LENGTH_LONG).show();
      return;
    }
    // On a worker: grabs the current frame, saves it as <cameraDir>/capture/<date>/<epoch ms>.png
    // and posts message 34 for the toast and shrink animation. Message 34 is posted even when no
    // frame was available and nothing was saved.
    ThreadUtils.executeNamed(new Runnable() {
      @Override
      public void run() {
        Bitmap bitmap = videoDisplayView.copyCurrentFrame();
        // The camera directory comes from FileUtils with a per-device storage path kept in the
        // camera_cache preferences under storagePath-<deviceId>.
        String sdCardPath = FileUtils.getCameraDir(context, deviceId,
          SharedPrefs.getString("camera_cache", "storagePath-" + deviceId));
        String picDir =
          sdCardPath + File.separator + "capture" + File.separator + DeviceUtils.getCurrentDate();
        File picDirFile = new File(picDir);
        if (!picDirFile.exists()) {
          // The mkdirs result is only logged; if the folder is still missing, saveBitmap's file
          // creation throws and its catch logs the failure.
          Logger.debug(TAG, "picDir.mkdirs()=" + picDirFile.mkdirs());
        }

        if (bitmap != null) {
          saveBitmap(picDir + File.separator + new Date().getTime() + ".png", bitmap);
        }
        // 截屏成功消息
        Message msg = mHandler.obtainMessage();
        msg.what = 34;
        mHandler.sendMessage(msg);
        Logger.info(TAG, "cameraCapture end");
      }
    }, "cameraCapture Thread");
  }

  /**
   * 停止摄像头
   */
  public void stopCamera() {
    // Acts only while a stream is STARTING or STARTED: ends any recording, then stops the display,
    // which stopDisplay still skips when the device is offline or buttonState is false.
    if (monitorState == MonitorState.STARTING || monitorState == MonitorState.STARTED) {
      Logger.error("webview", "videoDisplayView stopCamera");
      endRecordThread();
      // Cleared now so stopDisplay is not refused; the end worker still finishes the file.
      recording.set(false);
      stopDisplay();
    }
  }

  /**
   * 显示截图动画并结束录制
   */
  public void stopRecord() {
    // The shrink animation plays whether or not a recording is active; endRecordThread returns at
    // once when none is.
    showCaptureAnimation();
    endRecordThread();
  }

  /**
   * 播放出错时的回调函数
   */
  private Callback<Integer> errorCallback;

  /**
   * 控制云台方法
   *
   * @param direction 上下左右移动参数,扫描AUTO,停止AUTO_STOP
   */
  public void sendPtzDirection(String direction) {
    // Direction names are upper-cased before matching and unknown names are ignored; the last
    // argument to sendPanRequest picks the panel's move indicator. For example "left" becomes LEFT
    // and sends X "0", Y "-1" with indicator 2.
    if (displayStarted.get()) {
      String directionStr = direction.toUpperCase(Locale.getDefault());
      switch (directionStr) {
      case "UP":
        sendPanRequest("0.1", "0", 0);
        break;
      case "DOWN":
        sendPanRequest("-0.1", "0", 1);
        break;
      case "LEFT":
        sendPanRequest("0", "-1", 2);
        break;
      case "RIGHT":
        sendPanRequest("0", "1", 3);
        break;
      case "AUTO":
        sendPtzAuto();
        break;
      case "AUTO_STOP":
        sendPtzStop();
        break;
      default:
        break;
      }
    } else {
      Toast.makeText(context, ResourceLoader.getString(context, "CAMERA_NOT_OPEN"), Toast.LENGTH_LONG).show();
    }
  }

  /**
   * 刷新BottomBar
   */
  public void refreshBottomBar() {
    // Simulates a play-button click on the bottom bar, only while online; the -102 event handler
    // depends on this running before it clears online.
    if (null != bottomBar) {
      if (online) {
        bottomBar.clickPlayButton();
      }
    }
  }

  /**
   * 停止云台
   */
  private void sendPtzStop() {
    // / ptz stop param
    try {
      // Stop neither checks nor sets ptzBusy, so it goes out even while a pan or pilot command is
      // pending.
      JSONObject stopObject = new JSONObject();
      stopObject.put("TYPE", "PTZ");
      stopObject.put("ACTION", "STOP");
      sendPtzCommand(stopObject.toString(), deviceId);
    } catch (JSONException e) {
      Logger.debugWithThrowable(TAG, "", e);
    }
  }

  /**
   * 扫描
   */
  private void sendPtzAuto() {
    // ptz auto param
    try {
      // Repeated pilot requests are dropped until sendPtzCommand's callback clears ptzBusy.
      if (ptzBusy) {
        return;
      }
      ptzBusy = true;
      ptzController.showMoveIndicator(3);
      JSONObject autoObject = new JSONObject();
      autoObject.put("TYPE", "PTZ");
      autoObject.put("ACTION", "PILOT");
      sendPtzCommand(autoObject.toString(), deviceId);

    } catch (JSONException e) {
      Logger.debugWithThrowable(TAG, "", e);
    }
  }

  /**
   * 云台转动
   *
   * @param paramX 水平转动速度
   * @param paramY 竖直转动速度
   */
  private void sendPanRequest(String paramX, String paramY, int index) {
    // ptz pan param
    try {
      // For RIGHT this sends TYPE "PTZ", ACTION "PAN", X "0" and Y "1"; the speeds are sent as
      // strings, not numbers.
      if (ptzBusy) {
        return;
      }
      ptzBusy = true;
      ptzController.showMoveIndicator(index);
      JSONObject stopObject = new JSONObject();
      stopObject.put("TYPE", "PTZ");
      stopObject.put("ACTION", "PAN");
      stopObject.put("X", paramX);
      stopObject.put("Y", paramY);
      sendPtzCommand(stopObject.toString(), deviceId);
    } catch (JSONException e) {
      Logger.debugWithThrowable(TAG, "", e);
    }
  }

  /**
   * 录制文件开始写
   */
  private void startRecordFile() {
    // 获取SD卡目录
    String currentData = DeviceUtils.getCurrentDate();
    // Runs on the worker started by startRecord with recording already true; the existing-file and
    // IOException paths clear it again.
    String sdCardPath = FileUtils.getCameraDir(context, deviceId,
      SharedPrefs.getString("camera_cache", "storagePath-" + deviceId));
    // /sdCardPath/record/currentData/
    File videoDir = new File(sdCardPath + File.separator + "record" + File.separator + currentData);
    // 目录已存在时不处理，不存在时建立目录
    if (!videoDir.exists()) {
      Logger.debug(TAG, "videoDir.mkdirs()" + videoDir.mkdirs());
    }
    // 时间单位ms
    long timeStart = new Date().getTime();
    // Naming by start time in milliseconds keeps files distinct; two starts in the same
    // millisecond meet the exists check below, which refuses the second.
    recordPath = videoDir + File.separator + timeStart + ".flv";
    // 文件已存在则不处理，不存在则创建文件
    File file = new File(recordPath);
    if (!file.exists()) {
      try {
        Logger.error(TAG,
          "file.createNewFile()=" + file.createNewFile());
        Logger.error(TAG, "recordPath=" + recordPath);

        // 根据文件路径开始视频本地化
        videoDisplayView.startRecord(recordPath);
        // 开始录制时间
        startRecordTimer();
        // 截取录制视频首帧存入sdcard
        Bitmap bitmap = videoDisplayView.copyCurrentFrame();
        // The thumbnail sits next to the .flv under the same timestamp, with a .png_thumb suffix.
        if (bitmap != null) {
          // /sdCardPath/record/currentData/Time.png_thumb
          saveBitmap(videoDir + File.separator + timeStart + ".png_thumb", bitmap);
        }
      } catch (IOException e) {
        Logger.debug(TAG, "failed to obtain access to file");
        recording.set(false);
      }
    } else {
      recording.set(false);
    }
  }

  /**
   * Writes the bitmap as PNG, where the quality argument 90 has no effect because PNG is lossless,
   * and always recycles the bitmap in finally, so callers must not use it afterwards. Failures are
   * only logged.
   */
  private void saveBitmap(String picturePath, Bitmap bitmap) {
    File file = new File(picturePath);
    FileOutputStream out = null;
    try {
      if (!file.exists()) {
        Logger.debug(TAG, "file.createNewFile()=" + file.createNewFile());
      }
      out = new FileOutputStream(file);
      bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
      Logger.debug(TAG, "bitmap saved");
    } catch (FileNotFoundException e) {
      Logger.debug(TAG, "File Not Found Exception");
    } catch (IOException e) {
      Logger.debug(TAG, "Save Pic has ioexception ");
    } finally {
      FileUtils.closeQuietly(out);
      bitmap.recycle();
    }
  }

  /**
   * Creates the single Handler that widgets and callbacks post to; the no-argument constructor
   * binds it to the constructing thread's Looper, so the container must be built on a Looper
   * thread, normally the main one. A second call keeps the existing handler.
   */
  private void initHandler() {
    if (mHandler == null) {
      mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
          switch (msg.what) {
          case 1:
            // 停止播放
            stopDisplay();
            break;
          // 判断是否需要重试
          case 25:
            // Playback error while STARTING or STARTED: two automatic restarts are tried
            // (retryCount 0 and 1); on the third error the play button is clicked, the restart
            // button shown and the centre play button hidden. Message 0 resets the count.
            if (retryCount < 2) {
              ThreadUtils.executeNamed(new Runnable() {
                @Override
                public void run() {
                  // 重启播放时参数还原
                  if (videoDisplayView != null) {
                    displayStarted.set(false);
                    stopDisplayThread();
                    startDisplayThread();
                  }
                }
              }, "CAMERA_PLAY_STATUS_ERR restart display");
              retryCount++;
              Logger.info(TAG, "initialWithUrl error try count : " + retryCount);
            } else {
              if (monitorState == MonitorState.STARTING || monitorState == MonitorState.STARTED) {
                bottomBar.clickPlayButton();
                restartButton.setRestartVisible(true);
                centerPlayView.setcneterPlayViewVisible(false);
              }
            }
            return;
          case 2:
            // Message 2 mutes and message 3 unmutes both the toolbar icon and the stream.
            bottomBar.setVoiceOrNot(true);
            videoDisplayView.setMuteFlag(true);
            break;
          case 3:
            bottomBar.setVoiceOrNot(false);
            videoDisplayView.setMuteFlag(false);
            break;
          case 16:
            autoStartDisplay();
            break;
          case 4:
            switchToHd();
            break;
          case 5:
            switchToSd();
            break;
          case 32:
            // The traffic update is reposted to the same handler, so it runs after messages
            // already queued; by then, if displayStarted is false, the traffic view hides instead
            // of updating.
            final Bundle data = msg.getData();
            mHandler.post(new Runnable() {
              @Override
              public void run() {
                if (displayStarted.get()) {
                  trafficView.updateTraffic(data.getLong("up"), data.getLong("down"));
                } else {
                  trafficView.hide();
                }
              }
            });
            break;
          case 6:
            // Message 6 carries elapsed recording seconds as an Integer, posted by the record
            // timer.
            int time = (int) msg.obj;
            recordingTime.setTime(time);
            break;
          case 105:
            // 停止成功，状态还原
            synchronized (this) {
              // The only place the state returns to STOPED, which also releases any start thread
              // waiting in startDisplayThread.
              monitorState = MonitorState.STOPED;
            }
            Logger.info(TAG,
              "DisplayClient stop success monitorState " + monitorState.name() + " buttonState " + buttonState.get());
            // 停止成功之后如果buttonstate仍然为ture,说明出错了，再接着拉流
            if (buttonState.get()) {
              // 再重新开播
              startDisplayThread();
            }
            break;
          case 0:
            // 视频控件准备就绪，重置重试次数
            retryCount = 0;
            // Reaching STARTED with retryCount at 0 closes the retry cycle used by messages 25 and
            // 108.
            monitorState = MonitorState.STARTED;
            Logger.info(TAG,
              "startDisplay monitorState " + monitorState.name() + " buttonState " + buttonState.get());
            displayStarted.set(true);
            loadingLayout.setLoading(false);
            bottomBar.setPlayOrPause(false);
            break;
          case 8:
            // Messages 8 to 13 map onto the direction names sendPtzDirection accepts.
            sendPtzDirection("UP");
            break;
          case 9:
            sendPtzDirection("DOWN");
            break;
          case 10:
            sendPtzDirection("LEFT");
            break;
          case 11:
            sendPtzDirection("RIGHT");
            break;
          case 12:
            sendPtzDirection("AUTO");
            break;
          case 13:
            sendPtzDirection("AUTO_STOP");
            break;
          case 34:
            Toast.makeText(context, ResourceLoader.getString(context, "END_CAPTURE"), Toast.LENGTH_SHORT).show();
            showCaptureAnimation();
            break;
          case 7:
            recordingTime.setTime(0);
            Toast.makeText(context, ResourceLoader.getString(context, "END_RECORD"), Toast.LENGTH_SHORT).show();
            break;
          case 108:
            // Restarts like message 25 but without the STARTING/STARTED check; after two tries it
            // resets retryCount to 0 and gives up quietly, so a later 108 begins a new round of
            // two.
            if (retryCount >= 2) {
              retryCount = 0;
              return;
            }
            ThreadUtils.executeNamed(new Runnable() {
              @Override
              public void run() {
                // 重启播放时参数还原
                if (videoDisplayView != null) {
                  displayStarted.set(false);
                  stopDisplayThread();
                  startDisplayThread();
                }
              }
            }, "INIT_URL_ERROR restart display");
            retryCount++;
            Logger.info(TAG, "initialWithUrl error try count : " + retryCount);
            break;
          case 109:
            // Reports code 1 to the owner's error callback, only while a recording is active.
            if (recording.get()) {
              errorCallback.handle(1);
            }
            break;
          case 33:
            // 隐藏无流量提示
            noWifiLayout.setVisibility(GONE);
            // Nulling both timer fields lets showNoWifiHint arm a fresh hide timer next time.
            if (hideTimerTask != null) {
              hideTimerTask.cancel();
              hideTimerTask = null;
            }
            if (hideTimer != null) {
              hideTimer.cancel();
              hideTimer = null;
            }
            break;
          case 14:
            toggleFullScreen();
            break;
          case -107:
            // Message -107 resumes the display.
            videoDisplayView.resumeDisplay();
            break;
          default:
            break;
          }
        }
      };
    }
    Logger.info(TAG, "CameraViewContainer:" + this);
  }

  // 切换全屏
  private void toggleFullScreen() {
    // Entering full screen detaches this view from its parent, hides the parent and adds the view
    // to the window's root at match_parent in landscape; leaving reverses this with the saved
    // layout params. Parent, root and params are captured only on the first entry, and the bottom
    // bar's own flag decides the direction and is flipped at the end.
    if (bottomBar.isFullScreen()) {
      Activity activity = (Activity) getContext();
      activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
      attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
      activity.getWindow().setAttributes(attrs);
      activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

      rootView.removeView(this);
      parentView.setVisibility(VISIBLE);
      parentView.addView(this, savedLayoutParams);
    } else {
      // 初始化
      if (rootView == null || parentView == null) {
        parentView = (ViewGroup) getParent();
        rootView = (ViewGroup) getRootView();
        savedLayoutParams = getLayoutParams();
      }

      Activity activity = (Activity) getContext();
      activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
      attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
      activity.getWindow().setAttributes(attrs);
      activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

      // remove from parent view
      parentView.removeView(this);
      parentView.setVisibility(GONE);

      LayoutParams layout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      // -1 is RelativeLayout.TRUE, the value verb rules expect.
      layout.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
      layout.addRule(RelativeLayout.CENTER_VERTICAL, -1);
      this.setLayoutParams(layout);
      this.requestFocus();

      // add to rootview
      ViewGroup.LayoutParams currentparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      rootView.addView(this, currentparams);
    }
    bottomBar.toggleFullScreen();
    bottomBar.updateLandscapeIcon();
  }

  /**
   * Counts automatic restarts in the current failure cycle; only read and written on the handler
   * thread.
   */
  private int retryCount = 0;

  /**
   * 开始录制计时
   */
  private void startRecordTimer() {
    // Created only when none exists; endRecordThread nulls both fields, so each recording gets a
    // new Timer, as a cancelled Timer cannot be scheduled again.
    if (recordTimer == null) {
      recordTimer = new Timer();
      recordTimerTask = new TimerTask() {
        @Override
        public void run() {
          // 录制时间框刷新
          Message msg = mHandler.obtainMessage();
          msg.what = 6;
          // Elapsed whole seconds, e.g. 2750 ms gives 2; the first tick, at delay 0, reports 0.
          msg.obj = (int) (System.currentTimeMillis() - recordStartTime) / 1000;
          mHandler.sendMessage(msg);
        }
      };

      // 记录开始录制的时间
      recordStartTime = System.currentTimeMillis();
      // 每秒定时刷新
      recordTimer.schedule(recordTimerTask, 0, 1000);
    }
  }

  /**
   * 点击视频区域时切换云台面板
   */
  private void togglePtzPanel() {
    // Does nothing until the stream is playing and the camera reports supportedMove.
    if (displayStarted.get()) {
      if (!supportMove) {
        return;
      } else {
        this.ptzController.togglePanel();

      }
    }
  }

  /**
   * 创建播放视频控件
   *
   * @return 视频浏览控件
   */
  private VideoDisplayView createVideoView() {
    // mHandler is read at each report, so traffic reports arriving after release() are dropped.
    SpeedCallback speedCallback = new SpeedCallback() {
      @Override
      public void onSpeed(long up, long down) {
        // The proxy's traffic report goes to the traffic view (message 32).
        Handler handler = mHandler;
        if (handler != null) {
          Message msg = handler.obtainMessage(32);
          Bundle data = new Bundle();
          data.putLong("up", up);
          data.putLong("down", down);
          msg.setData(data);
          handler.sendMessage(msg);
        }
      }
    };
    // Event routing: -102 is handled here; 0, 105, -107 and 109 go to the handler with the code as
    // message id; every other code becomes message 25 with the code in obj, but only while
    // STARTING or STARTED, so errors arriving after a stop are ignored.
    videoDisplayView = new VideoDisplayView(context, new VideoDisplayCallback() {
      @Override
      public void onEvent(int errorCode) {
        if (errorCode == -102) {
          if (displayStarted.get()) {
            // 设备离线，播放中时刷新底部工具条
            refreshBottomBar();
          }
          // Cleared after refreshBottomBar, whose click runs the stop at once, which needs online.
          online = false;
        } else {
          if ((errorCode == 0 || errorCode == 105 || errorCode == -107 || errorCode == 109) && mHandler != null) {
            mHandler.sendEmptyMessage(errorCode);
            return;
          }
          if (monitorState == MonitorState.STARTING || monitorState == MonitorState.STARTED) {
            Logger.info(TAG, "mHandler errorCode:" + errorCode);
            Message message = mHandler.obtainMessage();
            message.what = 25;
            message.obj = errorCode;
            mHandler.sendMessage(message);
          }
        }
      }
    }, cameraUrl, deviceId, speedCallback);
    Logger.debug(TAG, "SpeedCallback VideoDisplayView: " + videoDisplayView.hashCode() + " speedCallback: "
      + speedCallback.hashCode());
    LayoutParams videoLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    videoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
    videoLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    videoDisplayView.setLayoutParams(videoLayoutParams);

    videoDisplayView.requestFocus();
    // The generated id lets overlay widgets and the capture animation position themselves against
    // the video.
    videoDisplayView.setId(View.generateViewId());

    return videoDisplayView;
  }

  /**
   * Builds a hidden rounded pill 100 dp above the bottom edge with the icon and message side by
   * side; it also assigns the field, which the constructor assigns again from the return value.
   */
  private RelativeLayout createNoWifiView() {
    noWifiLayout = new RelativeLayout(context);
    noWifiLayout.setVisibility(GONE);
    LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    layoutParams.setMargins(0, 0, 0, DeviceUtils.dpToPx(context, 100));
    layoutParams.addRule(ALIGN_PARENT_BOTTOM);
    layoutParams.addRule(CENTER_HORIZONTAL);
    noWifiLayout.setLayoutParams(layoutParams);
    noWifiLayout.setPadding(DeviceUtils.dpToPx(context, 5), DeviceUtils.dpToPx(context, 3),
      DeviceUtils.dpToPx(context, 5), DeviceUtils.dpToPx(context, 3));

    GradientDrawable bgShape = new GradientDrawable();
    bgShape.setShape(GradientDrawable.RECTANGLE);
    // Eight radii are the x and y radius of each of the four corners, all 20 dp.
    bgShape.setCornerRadii(new float[] {DeviceUtils.dpToPx(context, 20), DeviceUtils.dpToPx(context, 20),
      DeviceUtils.dpToPx(context, 20), DeviceUtils.dpToPx(context, 20), DeviceUtils.dpToPx(context, 20),
      DeviceUtils.dpToPx(context, 20), DeviceUtils.dpToPx(context, 20), DeviceUtils.dpToPx(context, 20)});
    // Black at about half opacity (alpha 0x7f of 0xff).
    bgShape.setColor(Color.parseColor("#7f000000"));
    noWifiLayout.setBackgroundDrawable(bgShape);

    ImageView icon = new ImageView(getContext());
    LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    iconParams.addRule(CENTER_VERTICAL);
    iconParams.addRule(ALIGN_PARENT_START);
    iconParams.addRule(ALIGN_PARENT_TOP);
    icon.setLayoutParams(iconParams);
    icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    icon.setImageBitmap(ResourceLoader.loadBitmap(context, "no_wifi.png"));
    icon.setId(View.generateViewId());
    noWifiLayout.addView(icon);

    TextView tips = new TextView(getContext());
    LayoutParams tipsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    tipsParams.setMargins(DeviceUtils.dpToPx(context, 3), 0, 0, 0);
    tipsParams.addRule(CENTER_VERTICAL);
    tipsParams.addRule(RelativeLayout.END_OF, icon.getId());
    tips.setLayoutParams(tipsParams);
    tips.setText(ResourceLoader.getString(context, "NO_WIFI_DISPLAY_MSG"));
    tips.setTextColor(Color.parseColor("#f2ffffff"));
    tips.setTextSize(DeviceUtils.spToPx(context, 4));

    noWifiLayout.addView(tips);

    return noWifiLayout;
  }

  /**
   * Shows the hint for three seconds: skipped when it is already visible or a hide is pending; the
   * timer posts message 33, which hides the hint and clears both timer fields.
   */
  private void showNoWifiHint() {
    if (noWifiLayout.getVisibility() == VISIBLE) {
      return;
    }
    if (hideTimer != null && hideTimerTask != null) {
      return;
    }
    noWifiLayout.setVisibility(VISIBLE);
    hideTimer = new Timer();
    hideTimerTask = new TimerTask() {
      @Override
      public void run() {
        Message msg = mHandler.obtainMessage();
        msg.what = 33;
        mHandler.sendMessage(msg);
      }
    };
    hideTimer.schedule(hideTimerTask, 3 * 1000);
  }

  /**
   * Overlays the current frame at its pixel size over the video and shrinks it to 10% toward its
   * top-right corner (pivot x 1.0, y 0 of itself) over 300 ms, then removes the overlay.
   */
  private void showCaptureAnimation() {
    final Bitmap bitmap = videoDisplayView.getCurrentBitmap();
    final ImageView iv = new ImageView(context);
    iv.setImageBitmap(bitmap);
    RelativeLayout.LayoutParams layoutParams =
      new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    layoutParams.addRule(RelativeLayout.ALIGN_TOP, videoDisplayView.getId());
    layoutParams.addRule(RelativeLayout.ALIGN_LEFT, videoDisplayView.getId());
    layoutParams.width = bitmap.getWidth();
    layoutParams.height = bitmap.getHeight();
    iv.setLayoutParams(layoutParams);
    contentLayout.addView(iv);
    Animation animation =
      new ScaleAnimation(1.0f, 0.1f, 1.0f, 0.1f,
        Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f);
    animation.setDuration(300);
    animation.setInterpolator(new LinearInterpolator());
    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        contentLayout.removeView(iv);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
    iv.startAnimation(animation);
  }

  private void autoStartDisplay() {
    // With the device online, network type 2 shows the no-Wi-Fi hint even when the checks below
    // then refuse to start playback.
    int network = NetworkUtils.getNetworkType(context);
    if (online && 2 == network) {
      showNoWifiHint();
    }

    // Refuses when offline, already playing or already requested; otherwise sets buttonState and
    // shows loading. From STOPPING the new start thread waits for STOPED, and the guarded claim in
    // startDisplayThread keeps message 105's restart from starting a second stream.
    if (!online || displayStarted.get() || buttonState.get()) {
      return;
    }

    restartButton.setRestartVisible(false);
    // 操作播放/暂停按钮
    bottomBar.setPlayOrPause(false);
    // 启动加载精灵图
    loadingLayout.setLoading(true);
    // 播放按钮隐藏
    centerPlayView.setcneterPlayViewVisible(false);
    buttonState.set(true);
    Logger.info(TAG, "startDisplay monitorState " + monitorState.name() + " buttonState " + buttonState.get());
    // 开启播放线程
    if (monitorState == MonitorState.STARTED || monitorState == MonitorState.STARTING) {

    } else {
      startDisplayThread();
    }
  }

  private void stopDisplay() {
    // Refused with a warning toast while recording. Otherwise, only when online and play was
    // requested, resets the overlay to its stopped look and clears buttonState before stopping, so
    // message 105 will not restart playback.
    Logger.info(TAG, "stopDisplay monitorState " + monitorState.name() + " buttonState " + buttonState.get());

    if (monitorState == MonitorState.STOPED || monitorState == MonitorState.STOPPING) {

    } else {
      if (recording.get()) {
        Toast.makeText(context, ResourceLoader.getString(context, "END_RECORD_WARMING"), Toast.LENGTH_LONG).show();
        return;
      }
      if (online && buttonState.get()) {
        displayStarted.set(false);
        // 操作播放/暂停按钮
        bottomBar.setPlayOrPause(true);
        // 停止加载精灵图
        loadingLayout.setLoading(false);
        // 播放按钮显示
        centerPlayView.setcneterPlayViewVisible(true);

        // 网速框隐藏: 重置网速框
        trafficView.hide();
        // 右侧虚线框:设为不可见
        ptzController.hidePanel();
        // 录像时间: 到目前为止录像时间为0的话暂时不考虑对录象相关信息做重置操作
        buttonState.set(false);

        // 停止读流操作
        stopDisplayThread();
      }
    }
  }

  // 视频质量为高(HD)
  private void switchToHd() {
    // Refused when not playing, while recording, or already HD. The worker stops the stream, sets
    // HD and starts again; the start waits for message 105, which also starts a thread because
    // buttonState stays true, and the claim guard lets only one of them open the stream.
    if (!displayStarted.get()) {
      Toast.makeText(context, ResourceLoader.getString(context, "CAMERA_NOT_OPEN"), Toast.LENGTH_LONG).show();
      return;
    }
    if (recording.get()) {
      return;
    }
    if (bottomBar.getVideoType() == StreamQuality.HD) {
      return;
    }
    // 重开之前启动加载精灵图
    loadingLayout.setLoading(true);
    bottomBar.setHdOrSd(true);
    ThreadUtils.executeNamed(new Runnable() {
      @Override
      public void run() {
        if (videoDisplayView != null) {
          displayStarted.set(false);
          stopDisplayThread();
          videoDisplayView.setDefinitionType(StreamQuality.HD);
          startDisplayThread();
        }
        Logger.info(TAG, "highClickThread end");
      }
    }, "highClickThread");
  }

  // 视频质量为标清(SD)
  private void switchToSd() {
    // Mirrors switchToHd for standard definition, with the same refusals and restart sequence.
    if (!displayStarted.get()) {
      Toast.makeText(context, ResourceLoader.getString(context, "CAMERA_NOT_OPEN"), Toast.LENGTH_LONG).show();
      return;
    }
    if (recording.get()) {
      return;
    }
    if (bottomBar.getVideoType() == StreamQuality.SD) {
      return;
    }
    // 重开之前启动加载精灵图
    loadingLayout.setLoading(true);
    bottomBar.setHdOrSd(false);
    ThreadUtils.executeNamed(new Runnable() {
      @Override
      public void run() {
        if (videoDisplayView != null) {
          displayStarted.set(false);
          stopDisplayThread();
          videoDisplayView.setDefinitionType(StreamQuality.SD);
          startDisplayThread();
        }
        Logger.info(TAG, "smoothClick Thread end");
      }
    }, "smoothClick Thread");
  }

  /**
   * Stops the camera, detaches handlers from the video view and widgets and drops queued messages
   * before nulling mHandler, which also ends the wait loop of any pending start thread. Many
   * methods use videoDisplayView or mHandler without null checks, so the container is not meant to
   * be used afterwards.
   */
  public void release() {
    stopCamera();

    videoDisplayView.release();
    ptzController.releaseHandler();
    centerPlayView.clearHandler();
    bottomBar.clearHandler();
    mHandler.removeCallbacksAndMessages(null);
    rootView = null;
    parentView = null;
    savedLayoutParams = null;
    errorCallback = null;
    if (hideTimerTask != null) {
      hideTimerTask.cancel();
      hideTimerTask = null;
    }
    if (hideTimer != null) {
      hideTimer.cancel();
      hideTimer = null;
    }
    mHandler = null;
    videoDisplayView = null;
  }

  /**
   * Sends the JSON through the device command bridge with the camera URL; either outcome hides the
   * move indicator and clears ptzBusy, and a failure shows a toast, with error code "020" getting
   * its own message.
   */
  private void sendPtzCommand(String commond, String deviceId) {
    CommandRequests.sendDeviceCommand("webcamDeviceService.handlePTZrequest", commond, cameraUrl, deviceId,
      new Callback<JSONObject>() {
        @Override
        public void handle(JSONObject data) {
          ptzController.hideMoveIndicator();
          ptzBusy = false;
        }

        @Override
        public void exception(ActionException throwable) {
          ptzController.hideMoveIndicator();
          ptzBusy = false;
          String toastContent = "020".equals(throwable.getErrorCode()) ? ResourceLoader.getString(context, "ERROR_020")
            : ResourceLoader.getString(context, "OPERATE_FAILED");
          Toast.makeText(context, toastContent, Toast.LENGTH_LONG).show();
        }
      });
  }
}
