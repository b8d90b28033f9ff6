package com.huawei.netopen.mobile.sdk.impl.service.diagnosis;

import app.device.CloseUtils;
import app.device.Logger;
import app.device.StringUtils;

import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.FtpDownloadResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.FtpDownloadSetting;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.DecimalFormat;

/**
 * FTP 下载测试。用平台自带的 ftp: URL 连接下载配置的文件，测量方式与 HttpGetUtil 相同:
 * 连接时延只算 connect()，传输时延从连接完成到收到第一块数据，速率单位 kbit/s，文件大小单位 KiB。
 */
public final class FtpGetUtil {
    private static final String TAG = FtpGetUtil.class.getName();

    /** 下载最长时长 (毫秒)，到时即停止读取 */
    private static final long DURATION_MILLIS = 15000;

    private static final String FTP_PREFIX = "ftp://";

    private FtpGetUtil() {
    }

    /**
     * 组装带账号的 ftp 地址: ftp://user:password@host/path。没有用户名时匿名登录。
     */
    private static String buildFtpUrl(FtpDownloadSetting setting) throws UnsupportedEncodingException {
        String url = setting.getUrl().trim();
        if (url.regionMatches(true, 0, FTP_PREFIX, 0, FTP_PREFIX.length())) {
            url = url.substring(FTP_PREFIX.length());
        }
        if (StringUtils.isBlank(setting.getUserName())) {
            return FTP_PREFIX + url;
        }
        String password = setting.getPassword() == null ? "" : setting.getPassword();
        return FTP_PREFIX + URLEncoder.encode(setting.getUserName(), "UTF-8") + ":"
                + URLEncoder.encode(password, "UTF-8") + "@" + url;
    }

    /**
     * 执行一次 FTP 下载测试。地址为空或下载失败时返回 null。
     */
    public static FtpDownloadResult getFtpDownloadResult(FtpDownloadSetting setting) {
        if (setting == null || StringUtils.isBlank(setting.getUrl())) {
            return null;
        }
        InputStream inputStream = null;
        try {
            URLConnection conn = new URL(buildFtpUrl(setting)).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            long start = System.currentTimeMillis();
            conn.connect();
            long connect = System.currentTimeMillis();
            FtpDownloadResult result = new FtpDownloadResult();
            result.setConnectionDelay((int) (connect - start));
            inputStream = conn.getInputStream();
            byte[] buffer = new byte[100 * 1024];
            long bytes = 0;
            int length;
            boolean isFirst = true;
            // Starts at 1 so that an empty file still gives a nonzero divisor for the rate.
            int total = 1;
            while ((length = inputStream.read(buffer)) != -1) {
                if (isFirst) {
                    result.setTransmissionDelay((int) (System.currentTimeMillis() - connect));
                    isFirst = false;
                }
                bytes += length;
                total = (int) Math.max(1, System.currentTimeMillis() - connect);
                if (DURATION_MILLIS <= total) {
                    break;
                }
            }
            float rate = (bytes / 1024) * 8 / ((float) total / 1000);
            try {
                DecimalFormat df = new DecimalFormat(".00");
                rate = Float.valueOf(df.format(rate));
            } catch (NumberFormatException exception) {
                Logger.errorWithThrowable(TAG, "", exception);
            }
            result.setTotalTime(total);
            result.setRate(rate);
            result.setFileSize((int) (bytes / 1024));
            return result;
        } catch (IOException exception) {
            Logger.errorWithThrowable(TAG, "ftp download error", exception);
            return null;
        } finally {
            CloseUtils.closeQuietly(inputStream);
        }
    }
}
