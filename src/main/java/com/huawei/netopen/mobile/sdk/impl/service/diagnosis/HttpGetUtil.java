/*
 * Measures HTTP and HTTPS download throughput, and the rate of a single GET. Both download entry
 * points drop blank URLs and hand any list with no https URL to HttpSpeedTest. Otherwise they
 * reset the worker counters and start one performRequest worker per URL on ThreadUtils. Each
 * worker reports to a synchronized handler, which calls back once finishCount reaches totalCount.
 * The speed-test variant also runs a one-second Timer that reads the shared byte counters for live
 * TESTING snapshots; the last handler cancels that timer. performRequest is the shared reader for
 * downloads and GETs: it times the connect and the first byte, and stops reading after
 * durationMillis.
 */
package com.huawei.netopen.mobile.sdk.impl.service.diagnosis;

import app.device.CloseUtils;
import app.device.Logger;
import app.device.StringUtils;
import app.device.ThreadUtils;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.diagnosis.speedtest.HttpSpeedTest;
import com.huawei.netopen.mobile.sdk.network.CustomSslSocketFactory;

import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpDownloadResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpGetResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpResult;
import com.huawei.netopen.mobile.sdk.service.speedtest.pojo.PhoneSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.speedtest.pojo.PhoneSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.speedtest.pojo.SpeedTestState;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * Runs HTTP and HTTPS download and GET measurements. Download byte and speed counters are shared
 * across calls on one instance and are never reset here, while durationMillis is static and so
 * shared by every instance.
 */
public class HttpGetUtil {
    private static final String TAG = HttpGetUtil.class.getName();
    /**
     * Maximum read time in milliseconds; the PhoneSpeedTestParam entry point overwrites it with
     * the configured seconds times 1000, and later requests keep that value.
     */
    private static long durationMillis = 15000;
    /**
     * Static lock guarding the start flag, startTime and the download byte counters, so workers of
     * every instance contend on it.
     */
    private static final Object LOCK = new Object();
    /**
     * Set by the first DOWNLOAD worker that gets a 200 response; timer ticks do nothing until
     * then.
     */
    private boolean started;
    /**
     * Wall-clock time at which the first download began reading, the common base for the 3-12 s
     * window and for all durations.
     */
    private long startTime;
    private long totalBytes;
    // bytes received between 3 s and 12 s after the download started
    private long windowBytes;
    private long getBytes;
    /**
     * Workers launched by the current run; finishCount counts those that have reported.
     */
    private int totalCount;
    private int finishCount;
    // the result of a download worker that succeeded, for the callback once all have finished
    private HttpResult downloadResult;
    /**
     * Timer tick state: byte total and time at the previous tick, this tick's time, and the
     * highest per-tick speed in bytes per millisecond.
     */
    private float lastBytes = 0;
    private long lastTime = 0;
    private long currentTime = 0;
    private float fastestSpeed = 0;

    public HttpGetUtil() {}

    // Follows at most three redirects by hand and returns the last connection.
    private static HttpURLConnection followRedirects(HttpURLConnection conn, int redirectNum) throws IOException {
        // redirectNum counts hops already taken; on the fourth redirect, or one with a blank
        // Location, the loop stops and returns that redirect response itself, e.g. from 0,
        // A->B->C->D->E stops at D, whose 3xx code is returned.
        int code = conn.getResponseCode();
        while (HttpURLConnection.HTTP_MOVED_PERM == code || HttpURLConnection.HTTP_MOVED_TEMP == code || HttpURLConnection.HTTP_SEE_OTHER == code
                || 307 == code) {
            int num = redirectNum + 1;
            String location = conn.getHeaderField("Location");
            if (StringUtils.isBlank(location)) {
                break;
            }
            if (3 < num) {
                break;
            }
            HttpURLConnection connRedirect = (HttpURLConnection) new URL(location).openConnection();
            connRedirect.setConnectTimeout(5000);
            connRedirect.setReadTimeout(5000);
            connRedirect.setRequestProperty("Connection", "Keep-Alive");
            connRedirect.setInstanceFollowRedirects(false);
            connRedirect.connect();
            // The old connection is dropped only after the new hop has connected, so a failing hop
            // throws with the old one still open for the caller's finally.
            conn.disconnect();
            conn = connRedirect;
            redirectNum = num;
            code = conn.getResponseCode();
        }
        return conn;
    }

    /**
     * Download workers started on one instance fetch their URLs in parallel. Returns null for a
     * blank URL, any status other than 200, or an I/O or TLS error.
     */
    private HttpResult performRequest(String url, String method) {
        HttpResult resultInfo = null;
        InputStream inputStream = null;
        if (StringUtils.isBlank(url)) {
            return null;
        }
        HttpURLConnection conn = null;
        String httpUrl = url.startsWith("http") ? url : "http://" + url;
        try {
            URL httpsUrl = new URL(httpUrl);
            if ("https".equalsIgnoreCase(httpsUrl.getProtocol())) {
                HttpsURLConnection httpsConn = (HttpsURLConnection) httpsUrl.openConnection();
                conn = httpsConn;
                // TLSv1.2 context initialised with the default key and trust managers, then
                // wrapped in CustomSslSocketFactory.
                SSLContext context = SSLContext.getInstance("TLSv1.2");
                context.init(null, null, new SecureRandom());
                SSLSocketFactory socketFactory = new CustomSslSocketFactory(context.getSocketFactory());
                httpsConn.setSSLSocketFactory(socketFactory);
            } else {
                conn = (HttpURLConnection) httpsUrl.openConnection();
            }
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestProperty("Connection", "Keep-Alive");
            // Automatic redirects are off so followRedirects can cap the hop count.
            conn.setInstanceFollowRedirects(false);
            long start = System.currentTimeMillis();
            conn.connect();
            long connect = System.currentTimeMillis();
            // Connection delay covers connect() alone, before any redirect is followed.
            int connectionDelayTime = (int) (connect - start);
            conn = followRedirects(conn, 0);
            int code = conn.getResponseCode();
            // Any other final status leaves resultInfo null, so the caller gets null.
            if (HttpURLConnection.HTTP_OK == code) {
                if ("GET".equals(method)) {
                    resultInfo = new HttpGetResult();
                } else {
                    resultInfo = new HttpDownloadResult();
                }
                inputStream = conn.getInputStream();
                byte[] buffer = new byte[100 * 1024];
                int length;
                boolean isFirst = true;
                // Starts at 1 so an empty body reports 1 ms rather than 0, which testHttpGet
                // divides by.
                int total = 1;
                // Only the first DOWNLOAD worker sets startTime, so all parallel downloads measure
                // elapsed time from one shared base; GET never touches it.
                synchronized (LOCK) {
                    if (!started && "DOWNLOAD".equals(method)) {
                        startTime = System.currentTimeMillis();
                        started = true;
                    }
                }
                while ((length = inputStream.read(buffer)) != -1) {
                    if (isFirst) {
                        // Delay from the end of connect() to the first chunk, so it includes any
                        // redirects and the server's response time.
                        resultInfo.setTransmissionDelay((int) (System.currentTimeMillis() - connect));
                        isFirst = false;
                    }
                    if ("GET".equals(method)) {
                        // A GET measures from before connect(); a download measures from the
                        // shared startTime, so all download workers reach the duration limit at
                        // about the same moment.
                        total = (int) (System.currentTimeMillis() - start);
                        getBytes += length;
                    } else if ("DOWNLOAD".equals(method)) {
                        total = (int) (System.currentTimeMillis() - startTime);
                        synchronized (LOCK) {
                            totalBytes += length;
                            // Window bounds: a chunk read at 2999 ms is not counted, one at 3000
                            // or 11999 ms is, and one at 12000 ms is not.
                            if (3000 <= total && 12000 > total) {
                                windowBytes += length;
                            }
                        }
                    }
                    // Reading stops at the first chunk whose elapsed time reaches the limit, e.g.
                    // with 10 s the chunk read at 10020 ms is the last one counted.
                    if (durationMillis <= total) {
                        break;
                    }
                }
                resultInfo.setTotalTime(total);
                resultInfo.setConnectionDelay(connectionDelayTime);
            }
        } catch (NoSuchAlgorithmException exception) {
            Logger.errorWithThrowable(TAG, "", exception);
            return null;
        } catch (KeyManagementException exception2) {
            Logger.errorWithThrowable(TAG, "", exception2);
            return null;
        } catch (IOException exception3) {
            Logger.errorWithThrowable(TAG, "", exception3);
            return null;
        } finally {
            // Runs on every path, including the early null returns, closing the stream and the
            // final connection in the redirect chain.
            CloseUtils.closeQuietly(inputStream);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return resultInfo;
    }

    /**
     * The callback fires once, when the last of totalCount workers reports, with a successful
     * worker's result; earlier workers only advance the count and keep their result.
     */
    private synchronized void handleDownloadResult(Callback<HttpDownloadResult> callback, HttpResult resultInfo) {
        finishCount++;
        if (resultInfo instanceof HttpDownloadResult) {
            downloadResult = resultInfo;
        }
        Logger.info(TAG, "testHttpDownload doResult totalCount " + totalCount + " finishCount " + finishCount);
        // Past 12 s the rate uses the window bytes over 9 s, e.g. 9,216,000 bytes -> 9000 KB
        // (integer division) x 8 = 72000 / 9 = 8000 kbit/s; otherwise all bytes over elapsed
        // seconds, e.g. 2,048,000 bytes in 4000 ms -> 16000 / 4 = 4000.
        if (totalCount <= finishCount) {
            float diff = (float) (System.currentTimeMillis() - startTime);
            float span = 0;
            float downloadSize = 0;
            if (diff > 12000) {
                downloadSize = (windowBytes / 1024) * 8;
                span = 9;
            } else {
                downloadSize = (totalBytes / 1024) * 8;
                span = diff / 1000;
            }
            float rate = downloadSize / span;
            try {
                // Rounds to two decimals through the default locale; on NumberFormatException the
                // unrounded rate is kept.
                DecimalFormat df = new DecimalFormat(".00");
                rate = Float.valueOf(df.format(rate));
            } catch (NumberFormatException exception) {
                Logger.errorWithThrowable(TAG, "", exception);
            }
            Logger.info(TAG, "testHttpDownload doResult callback");
            if (downloadResult instanceof HttpDownloadResult) {
                HttpDownloadResult downloadResultInfo = (HttpDownloadResult) downloadResult;
                downloadResultInfo.setTotalTime((int) diff);
                downloadResultInfo.setRate(rate);
                // File size is every byte received, in whole KB, not just the window bytes.
                downloadResultInfo.setFileSize((int) (totalBytes / 1024));
                callback.handle(downloadResultInfo);
            } else {
                callback.handle(null);
            }
        }
    }

    /**
     * Bytes per millisecond after diff milliseconds: over the 3-12 s window once 12 s have passed,
     * else over every byte received so far.
     */
    private float averageSpeed(float diff) {
        if (diff > 12000) {
            // E.g. 900,000 window bytes / 9000 ms = 100 bytes per millisecond.
            return (float) windowBytes / (9 * 1000);
        }
        return (float) totalBytes / diff;
    }

    /**
     * Called once per worker, whether its download succeeded or not; the last one computes the
     * average, cancels the timer so no TESTING report can follow, and reports SUCCESS with the
     * fastest tick speed.
     */
    private synchronized void handleSpeedTestResult(Callback<PhoneSpeedTestResult> callback, Timer timer) {
        finishCount++;
        Logger.info(TAG, "testHttpDownload doResult totalCount " + totalCount + " finishCount " + finishCount);
        if (totalCount <= finishCount) {
            float averageSpeed = averageSpeed((float) (System.currentTimeMillis() - startTime));
            timer.cancel();

            PhoneSpeedTestResult result = new PhoneSpeedTestResult();
            result.setFastestSpeed(formatSpeed(fastestSpeed));
            result.setAverageSpeed(formatSpeed(averageSpeed));
            result.setState(SpeedTestState.SUCCESS);
            Logger.info(TAG, "doTestSpeedResult callback" + result.toJSONObject().toString());
            callback.handle(result);
        }
    }

    /**
     * True as soon as one entry has the https scheme; the first malformed entry, such as one with
     * no scheme, stops the scan and yields false.
     */
    private static boolean containsHttpsUrl(List<String> urlList) {
        if (null == urlList || urlList.isEmpty()) {
            return false;
        }
        try {
            for (String url : urlList) {
                URL httpsUrl = new URL(url);
                if ("https".equalsIgnoreCase(httpsUrl.getProtocol())) {
                    return true;
                }
            }
        } catch (MalformedURLException exception) {
            Logger.error(TAG, String.valueOf(exception));
        }
        return false;
    }

    /**
     * Converts bytes per millisecond to kbit/s: x1000 gives bytes per second, x8 gives bits, /1024
     * gives kbit, e.g. 128 -> 1000.00; Locale.ROOT keeps '.' as the separator so Float.valueOf can
     * parse it.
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
     * Edits the caller's list in place, so the list must be modifiable when it holds a blank
     * entry.
     */
    private static void removeBlankUrls(List<String> urlList) {
        if (null == urlList || urlList.isEmpty()) {
            return;
        }
        Iterator<String> it = urlList.iterator();
        while (it.hasNext()) {
            String url = it.next();
            if (StringUtils.isBlank(url)) {
                it.remove();
            }
        }
    }

    public synchronized void testHttpDownload(PhoneSpeedTestParam speedTestConfig, final Callback<PhoneSpeedTestResult> callback) {
        List<String> urlList = speedTestConfig.getUrlList();
        removeBlankUrls(urlList);
        // After blank removal an empty list has no https URL and is delegated, so totalCount below
        // is at least 1.
        if (!containsHttpsUrl(urlList)) {
            new HttpSpeedTest().testPhoneSpeed(speedTestConfig, callback);
            return;
        }
        totalCount = urlList.size();
        finishCount = 0;
        started = false;
        durationMillis = speedTestConfig.getDuration() * 1000L;
        final Timer timer = new Timer();
        // Ticks every 1000 ms from now; ticks before any download has started return without
        // calling back.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                currentTime = System.currentTimeMillis();
                float currentSpeed = 0;
                // Guards against dividing by zero when the clock has not advanced since the
                // previous tick.
                if (currentTime > lastTime) {
                    // Realtime speed is the change in received bytes since the last tick.
                    currentSpeed = (totalBytes - lastBytes) / (currentTime - lastTime);
                }
                lastTime = currentTime;

                // Average over elapsed time since startTime, or the 3-12 s window once past 12 s.
                float averageSpeed = currentTime > startTime ? averageSpeed(currentTime - startTime) : 0;
                lastBytes = totalBytes;
                fastestSpeed = currentSpeed > fastestSpeed ? currentSpeed : fastestSpeed;

                PhoneSpeedTestResult speedTestResult = new PhoneSpeedTestResult();
                // Each speed is converted from bytes per millisecond to kbit/s.
                speedTestResult.setAverageSpeed(formatSpeed(averageSpeed));
                speedTestResult.setFastestSpeed(formatSpeed(fastestSpeed));
                speedTestResult.setRealtimeSpeed(formatSpeed(currentSpeed));
                speedTestResult.setState(SpeedTestState.TESTING);
                callback.handle(speedTestResult);
            }
        }, 0, 1000);

        // One worker per URL; each reports to handleSpeedTestResult even after an exception, so
        // the count completes and the timer is cancelled.
        for (final String url : urlList) {
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Logger.info(TAG, "httpTest DOWNLOAD begin");
                        performRequest(url, "DOWNLOAD");
                        Logger.info(TAG, "httpTest DOWNLOAD end");
                    } catch (Exception exception) {
                        Logger.errorWithThrowable(TAG, "testHttpDownload exception", exception);
                    }
                    handleSpeedTestResult(callback, timer);
                }
            });
        }
    }

    public synchronized void testHttpDownload(List<String> urlList, final Callback<HttpDownloadResult> callback) {
        Logger.info(TAG, "testHttpDownload begin");
        removeBlankUrls(urlList);
        if (!containsHttpsUrl(urlList)) {
            new HttpSpeedTest().testHttpDownload(urlList, callback);
            return;
        }
        // Counters and the held result are reset so a previous run's result is not reported.
        totalCount = urlList.size();
        finishCount = 0;
        started = false;
        downloadResult = null;
        for (final String url : urlList) {
            ThreadUtils.execute(new Runnable() {

                @Override
                public void run() {
                    HttpResult resultInfo = null;
                    try {
                        Logger.info(TAG, "httpTest DOWNLOAD begin");
                        resultInfo = performRequest(url, "DOWNLOAD");
                        Logger.info(TAG, "httpTest DOWNLOAD end");
                    } catch (Exception exception) {
                        Logger.errorWithThrowable(TAG, "testHttpDownload exception", exception);
                    }
                    // A failed download passes null here, so the count still completes; the
                    // callback then gets null only when no download succeeded.
                    handleDownloadResult(callback, resultInfo);
                }
            });
        }
    }

    /**
     * Runs on the calling thread and is not synchronized; getBytes is reset first because
     * performRequest adds to it.
     */
    public HttpGetResult testHttpGet(String url) {
        Logger.info(TAG, "httpTest GET begin");
        getBytes = 0;
        HttpResult resultInfo = performRequest(url, "GET");
        Logger.info(TAG, "httpTest GET finish");
        if (resultInfo instanceof HttpGetResult) {
            HttpGetResult httpGetResult = (HttpGetResult) resultInfo;
            // Rate in kbit/s: e.g. 512,000 bytes -> 500 KB x 8 = 4000 kbit over 2000 ms = 2 s ->
            // 2000.00.
            float getUrlRate = (getBytes / 1024) * 8 / ((float) resultInfo.getTotalTime() / 1000);
            try {
                DecimalFormat df = new DecimalFormat(".00");
                getUrlRate = Float.valueOf(df.format(getUrlRate));
            } catch (NumberFormatException exception) {
                Logger.errorWithThrowable(TAG, "", exception);
            }
            httpGetResult.setRate(getUrlRate);
            // File size is the received bytes in whole KB, truncated.
            httpGetResult.setFileSize((int) (getBytes / 1024));
            return httpGetResult;
        } else {
            return null;
        }
    }

}
