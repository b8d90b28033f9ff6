package com.huawei.netopen.mobile.sdk.impl.service.diagnosis.speedtest;

import app.device.CloseUtils;
import app.device.Logger;
import app.device.StringUtils;
import app.device.ThreadUtils;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpDownloadResult;
import com.huawei.netopen.mobile.sdk.service.speedtest.pojo.PhoneSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.speedtest.pojo.PhoneSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.speedtest.pojo.SpeedTestState;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 纯 HTTP 下载测速。HttpGetUtil 在地址列表中没有 HTTPS 地址时转到这里。
 * 每个地址一个线程并行下载，共用一组计数；和 HttpGetUtil 一样，速率只取开始后 3 s 到 12 s 之间
 * 收到的字节 (超过 12 s 时)，否则取全部字节除以耗时。
 */
public class HttpSpeedTest {
    private static final String TAG = HttpSpeedTest.class.getName();

    /** 默认下载时长 (毫秒) */
    private static final long DEFAULT_DURATION_MILLIS = 15000;

    private static final int WINDOW_START = 3000;

    private static final int WINDOW_END = 12000;

    private final Object lock = new Object();

    private long durationMillis = DEFAULT_DURATION_MILLIS;

    private boolean started;

    private long startTime;

    private long totalBytes;

    private long windowBytes;

    private int totalCount;

    private int finishCount;

    /** 第一个成功的下载的连接与首包时延 */
    private HttpDownloadResult firstResult;

    private float lastBytes = 0;

    private long lastTime = 0;

    private float fastestSpeed = 0;

    public HttpSpeedTest() {
    }

    /**
     * 下载一个地址直到读完或达到时长。失败返回 null。
     */
    private HttpDownloadResult download(String url) {
        if (StringUtils.isBlank(url)) {
            return null;
        }
        String httpUrl = url.startsWith("http") ? url : "http://" + url;
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        try {
            conn = (HttpURLConnection) new URL(httpUrl).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setInstanceFollowRedirects(true);
            long start = System.currentTimeMillis();
            conn.connect();
            long connect = System.currentTimeMillis();
            if (HttpURLConnection.HTTP_OK != conn.getResponseCode()) {
                return null;
            }
            HttpDownloadResult result = new HttpDownloadResult();
            result.setConnectionDelay((int) (connect - start));
            inputStream = conn.getInputStream();
            synchronized (lock) {
                if (!started) {
                    startTime = System.currentTimeMillis();
                    started = true;
                }
            }
            byte[] buffer = new byte[100 * 1024];
            int length;
            boolean isFirst = true;
            int total = 1;
            while ((length = inputStream.read(buffer)) != -1) {
                if (isFirst) {
                    result.setTransmissionDelay((int) (System.currentTimeMillis() - connect));
                    isFirst = false;
                }
                total = (int) (System.currentTimeMillis() - startTime);
                synchronized (lock) {
                    totalBytes += length;
                    if (WINDOW_START <= total && WINDOW_END > total) {
                        windowBytes += length;
                    }
                }
                if (durationMillis <= total) {
                    break;
                }
            }
            result.setTotalTime(total);
            return result;
        } catch (IOException exception) {
            Logger.errorWithThrowable(TAG, "http download error", exception);
            return null;
        } finally {
            CloseUtils.closeQuietly(inputStream);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 一个下载线程结束。返回 true 表示这是最后一个。
     */
    private boolean finishOne(HttpDownloadResult result) {
        synchronized (lock) {
            if (result != null && firstResult == null) {
                firstResult = result;
            }
            finishCount++;
            Logger.info(TAG, "http download totalCount " + totalCount + " finishCount " + finishCount);
            return totalCount <= finishCount;
        }
    }

    /**
     * 平均速度，单位 字节/毫秒
     */
    private float averageSpeed() {
        float diff = (float) (System.currentTimeMillis() - startTime);
        synchronized (lock) {
            if (diff > WINDOW_END) {
                return (float) windowBytes / (WINDOW_END - WINDOW_START);
            }
            return diff > 0 ? (float) totalBytes / diff : 0;
        }
    }

    /**
     * 字节/毫秒 转为 kbit/s，保留两位小数
     */
    private static float formatSpeed(float speed) {
        float result = 0;
        try {
            DecimalFormat df = new DecimalFormat(".00", DecimalFormatSymbols.getInstance(Locale.ROOT));
            result = Float.valueOf(df.format((speed * 1000 * 8) / 1024));
        } catch (NumberFormatException exception) {
            Logger.errorWithThrowable(TAG, "", exception);
        }
        return result;
    }

    /**
     * 对列表中每个地址并行下载，全部结束后回调一次汇总结果；没有一个成功时回调 null。
     */
    public void testHttpDownload(List<String> urlList, final Callback<HttpDownloadResult> callback) {
        if (urlList == null || urlList.isEmpty()) {
            callback.handle(null);
            return;
        }
        totalCount = urlList.size();
        for (final String url : urlList) {
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    HttpDownloadResult result = download(url);
                    if (finishOne(result)) {
                        if (firstResult == null) {
                            callback.handle(null);
                            return;
                        }
                        firstResult.setTotalTime((int) (System.currentTimeMillis() - startTime));
                        firstResult.setRate(formatSpeed(averageSpeed()));
                        firstResult.setFileSize((int) (totalBytes / 1024));
                        callback.handle(firstResult);
                    }
                }
            });
        }
    }

    /**
     * 手机测速：每秒回调一次 TESTING 状态的实时、平均、最快速度，全部下载结束后回调 SUCCESS。
     */
    public void testPhoneSpeed(PhoneSpeedTestParam param, final Callback<PhoneSpeedTestResult> callback) {
        List<String> urlList = param.getUrlList();
        if (param.getDuration() > 0) {
            durationMillis = param.getDuration() * 1000L;
        }
        if (urlList == null || urlList.isEmpty()) {
            PhoneSpeedTestResult result = new PhoneSpeedTestResult();
            result.setState(SpeedTestState.SUCCESS);
            callback.handle(result);
            return;
        }
        totalCount = urlList.size();
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                long currentTime = System.currentTimeMillis();
                float currentBytes;
                synchronized (lock) {
                    currentBytes = totalBytes;
                }
                float currentSpeed = 0;
                if (currentTime > lastTime) {
                    currentSpeed = (currentBytes - lastBytes) / (currentTime - lastTime);
                }
                lastTime = currentTime;
                lastBytes = currentBytes;
                fastestSpeed = currentSpeed > fastestSpeed ? currentSpeed : fastestSpeed;
                float average = averageSpeed();

                PhoneSpeedTestResult result = new PhoneSpeedTestResult();
                result.setAverageSpeed(formatSpeed(average));
                result.setFastestSpeed(formatSpeed(fastestSpeed));
                result.setRealtimeSpeed(formatSpeed(currentSpeed));
                result.setState(SpeedTestState.TESTING);
                callback.handle(result);
            }
        }, 0, 1000);
        for (final String url : urlList) {
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    HttpDownloadResult downloadResult = download(url);
                    if (finishOne(downloadResult)) {
                        timer.cancel();
                        PhoneSpeedTestResult result = new PhoneSpeedTestResult();
                        result.setFastestSpeed(formatSpeed(fastestSpeed));
                        result.setAverageSpeed(formatSpeed(started ? averageSpeed() : 0));
                        result.setState(SpeedTestState.SUCCESS);
                        callback.handle(result);
                    }
                }
            });
        }
    }
}
