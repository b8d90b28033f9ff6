/*
 * Runs the system ping command against a validated host and extracts figures from its text output.
 * getPingTestResult starts the process, reads at most 4096 characters of merged stdout and stderr,
 * and destroys the process in its finally block. The three parsers take that text and return
 * packet loss percent, TTL and average round-trip time; each returns 0 for blank text or a missing
 * marker. dealInputStream drains a stream on a background thread so the caller does not block on
 * it.
 */
package com.huawei.netopen.mobile.sdk.impl.service.diagnosis;

import app.device.CloseUtils;
import app.device.Logger;
import app.device.DeviceUtils;
import app.device.StringUtils;
import app.device.ThreadUtils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;

/**
 * PingTestUtil
 */
public final class PingTestUtil {
    private static final String TAG = PingTestUtil.class.getName();

    private PingTestUtil() {
    }

    /**
     * Drains the given stream on a background thread and logs its content.
     */
    public static void dealInputStream(final InputStream inputStream) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Each byte read is cast straight to a char, so multi-byte characters are not
                // decoded.
                StringBuffer outputReader = new StringBuffer();
                try {
                    int result;
                    while ((result = inputStream.read()) != -1) {
                        outputReader.append((char) result);
                    }
                    // The drained text is logged at error level even when the stream ends
                    // normally.
                    Logger.error(TAG, "dealInputStream " + outputReader.toString());
                } catch (IOException e) {
                    Logger.error(TAG, "dealInputStream error " + outputReader.toString());
                }
            }
        };
        // ThreadUtils.execute runs the loop off the calling thread, so dealInputStream returns
        // before the stream is drained.
        ThreadUtils.execute(runnable);
    }

    /**
     * Runs "ping -c 5" against the given IP address or domain and returns its output
     * (at most 4096 characters), or an empty string on invalid input or failure.
     */
    public static String getPingTestResult(String domain) {
        // Input that is neither a valid IP address nor a valid domain returns "" before any
        // process is started.
        if (!DeviceUtils.isValidIpAddress(domain) && !DeviceUtils.isValidDomain(domain)) {
            return "";
        }

        Closeable input = null;
        Closeable error = null;
        Closeable output = null;

        String cmd = "ping";
        String c = "-c";
        String count = "5";
        // The host is passed as its own array element to ProcessBuilder, which starts ping
        // directly rather than through a shell. "-c 5" limits ping to five echo requests, so it
        // ends by itself.
        String[] commands = new String[]{cmd, c, count, domain};
        Process pingTestProcess = null;
        String okStr = "";
        try {
            // redirectErrorStream(true) merges error messages into the input stream, so the one
            // read loop below sees them too.
            pingTestProcess = new ProcessBuilder(commands).redirectErrorStream(true).start();
            StringBuffer outputBuff = new StringBuffer();
            input = pingTestProcess.getInputStream();
            int result;
            int count1 = 0;
            // Reading stops at 4096 characters or end of stream, whichever comes first, bounding
            // the buffer.
            while (count1 < 4096 && (result = ((InputStream) input).read()) != -1) {
                ++count1;
                outputBuff.append((char) result);
            }
            error = pingTestProcess.getErrorStream();
            dealInputStream((InputStream) error);
            OutputStream out = pingTestProcess.getOutputStream();
            output = out;
            // ping reads no input, so its stdin is closed at once.
            out.close();
            okStr = outputBuff.toString();
            Logger.info(TAG, "ping output: " + okStr);
        } catch (IOException e) {
            Logger.error(TAG, "getNetworkTimeout Exception");
        } catch (OutOfMemoryError e) {
            Logger.error(TAG, "getNetworkTimeout Exception");
        } finally {
            CloseUtils.closeQuietly(input);
            CloseUtils.closeQuietly(error);
            CloseUtils.closeQuietly(output);

            if (null != pingTestProcess) {
                // destroy also ends ping if reading stopped at the 4096 cap before the process
                // exited.
                pingTestProcess.destroy();
            }
        }

        return okStr;
    }

    /**
     * Parses the packet loss percentage from ping output.
     */
    public static int getPingPacketLossProbability(String result) {
        int ret = 0;

        if (StringUtils.isBlank(result)) {
            return ret;
        }

        String split = "%";
        int index = result.indexOf(split);
        if (index != -1) {
            // For "5 packets transmitted, 4 received, 20% packet loss", the text before the first
            // '%' ends in ", 20"; the part after its last comma is " 20", which parses to 20.
            result = result.substring(0, index);
            split = ",";
            index = result.lastIndexOf(split);
            result = result.substring(index + 1);
            try {
                ret = Integer.parseInt(result.trim());
            } catch (NumberFormatException e) {
                Logger.error(TAG, "getPingPacketLossProbability NumberFormatException");
            }
        }

        return ret;
    }

    /**
     * Parses the TTL value from ping output.
     */
    public static int getPingTTL(String result) {
        int ret = 0;

        if (StringUtils.isBlank(result)) {
            return ret;
        }

        String split = "ttl=";
        int index = result.indexOf(split);
        if (index != -1) {
            // 4 is the length of "ttl=", so the substring starts at the TTL digits.
            index += 4;
            result = result.substring(index);
            split = "time=";
            index = result.indexOf(split);
            // For "icmp_seq=1 ttl=57 time=12.3 ms", the text between "ttl=" and "time=" is "57 ",
            // which trims and parses to 57.
            result = result.substring(0, index);
            try {
                ret = Integer.parseInt(result.trim());
            } catch (NumberFormatException e) {
                Logger.error(TAG, "getPingPacketLossProbability NumberFormatException");
            }
        }

        return ret;
    }

    /**
     * Parses the average round trip time from the "min/avg/max" summary of ping output.
     */
    public static long getPingTimeout(String result) {
        long ret = 0;

        if (StringUtils.isBlank(result)) {
            return ret;
        }

        String split = "avg";
        int index = result.indexOf(split);
        if (index == -1) {
            return ret;
        }
        // Cutting at "avg" skips any earlier '=' in the output, so the next search finds the '='
        // of the summary line.
        result = result.substring(index);

        String separator = "=";
        index = result.indexOf(separator);

        String strAvgRtts = null;

        strAvgRtts = result.substring(index, result.length()).trim();

        // For "= 10.1/20.5/30.2/4.0 ms", the text after the first '/' is "20.5/30.2/4.0 ms". The
        // next line then keeps "20.5", the second value, which is the average.
        strAvgRtts = strAvgRtts.substring(strAvgRtts.indexOf('/') + 1, strAvgRtts.length()).trim();

        strAvgRtts = strAvgRtts.substring(0, strAvgRtts.indexOf('/'));

        try {
            // longValue drops the fraction, so "20.5" becomes 20.
            ret = new BigDecimal(strAvgRtts).longValue();
        } catch (NumberFormatException e) {
            Logger.error(TAG, "strAvgRtt NumberFormatException");
            ret = 0;
        }

        return ret;
    }
}
