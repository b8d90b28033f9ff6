/*
 * Scores Wi-Fi diagnosis results and reads the device's live Wi-Fi state through WifiManager.
 * Per-item scorers turn raw measurements (ping, HTTP and FTP downloads, link speed, signal,
 * protocol, security) into TestItemResult score/total pairs, and setEvaluationScore averages those
 * pairs across test points. getWifiInfo and getNativeWiFiChannel query the current connection and
 * scan results. getNativeNeighborInfo and calculateInterfere turn the scan results into
 * per-channel interference, which calculateTrafficCongestion ranks. getEvaluationResult ties these
 * together into one band evaluation with suggestions; the only shared state is the static
 * frequency-to-channel table, filled once at class load and only read afterwards.
 */
package com.huawei.netopen.mobile.sdk.impl.service.diagnosis;

import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import app.sdk.SdkConfig;
import app.device.Logger;
import app.device.NetworkUtils;
import app.device.StringUtils;
import app.device.WifiHelper;

import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.FtpDownloadResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpDownloadResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpGetResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeNeighborInterferenceSourceInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeWiFiChannel;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeWifiInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NeighborInterferenceSource;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SingleFrequencyBandEvaluationResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SinglePointTestResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SingleTestPosition;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.TestItemName;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.TestItemResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestPingResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestSuggestion;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WifiFrequencyBand;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WifiProtocalVersion;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WifiSecurityMethod;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Wi-Fi 测试工具类
 */
public final class WifiTestUtil {

    /**
     * Log tag for every Logger call in this class, taken from the fully qualified class name.
     */
    private static final String tag = WifiTestUtil.class.getName();

    /**
     * Lookup from scan-result frequency in MHz to channel number, read only through
     * getChannelByFrequency, where unlisted frequencies resolve to channel 0. Channel numbers 7, 8
     * and 9 appear for both a 2.4 GHz and a 5 GHz-section frequency, so the reverse direction is
     * kept separately in getChannelMap.
     */
    private static final Map<Integer, Integer> frequencyToChannelMap = new java.util.HashMap<>();

    static {
        // 2.4G
        frequencyToChannelMap.put(2412, 1);
        frequencyToChannelMap.put(2417, 2);
        frequencyToChannelMap.put(2422, 3);
        frequencyToChannelMap.put(2427, 4);
        frequencyToChannelMap.put(2432, 5);
        frequencyToChannelMap.put(2437, 6);
        frequencyToChannelMap.put(2442, 7);
        frequencyToChannelMap.put(2447, 8);
        frequencyToChannelMap.put(2452, 9);
        frequencyToChannelMap.put(2457, 10);
        frequencyToChannelMap.put(2462, 11);
        frequencyToChannelMap.put(2467, 12);
        frequencyToChannelMap.put(2472, 13);
        frequencyToChannelMap.put(2484, 14);

        // 5G
        frequencyToChannelMap.put(5035, 7);
        // The band checks elsewhere use channel > 14, so they classify each entry here by its
        // channel number, not by its frequency.
        frequencyToChannelMap.put(5040, 8);
        frequencyToChannelMap.put(5045, 9);
        frequencyToChannelMap.put(5055, 11);
        frequencyToChannelMap.put(5060, 12);
        frequencyToChannelMap.put(5080, 16);
        frequencyToChannelMap.put(5170, 34);
        frequencyToChannelMap.put(5180, 36);
        frequencyToChannelMap.put(5190, 38);
        frequencyToChannelMap.put(5200, 40);
        frequencyToChannelMap.put(5210, 42);
        frequencyToChannelMap.put(5220, 44);
        frequencyToChannelMap.put(5230, 46);
        frequencyToChannelMap.put(5240, 48);
        frequencyToChannelMap.put(5260, 52);
        frequencyToChannelMap.put(5280, 56);
        frequencyToChannelMap.put(5300, 60);
        frequencyToChannelMap.put(5320, 64);
        frequencyToChannelMap.put(5500, 100);
        frequencyToChannelMap.put(5520, 104);
        frequencyToChannelMap.put(5540, 108);
        frequencyToChannelMap.put(5560, 112);
        frequencyToChannelMap.put(5580, 116);
        frequencyToChannelMap.put(5600, 120);
        frequencyToChannelMap.put(5620, 124);
        frequencyToChannelMap.put(5640, 128);
        frequencyToChannelMap.put(5660, 132);
        frequencyToChannelMap.put(5680, 136);
        frequencyToChannelMap.put(5700, 140);
        frequencyToChannelMap.put(5720, 140);
        frequencyToChannelMap.put(5745, 149);
        frequencyToChannelMap.put(5765, 153);
        frequencyToChannelMap.put(5785, 157);
        frequencyToChannelMap.put(5805, 161);
        frequencyToChannelMap.put(5825, 165);
        frequencyToChannelMap.put(4915, 183);
        frequencyToChannelMap.put(4920, 184);
        frequencyToChannelMap.put(4925, 185);
        frequencyToChannelMap.put(4935, 187);
        frequencyToChannelMap.put(4940, 188);
        frequencyToChannelMap.put(4945, 189);
        frequencyToChannelMap.put(4960, 192);
        frequencyToChannelMap.put(4980, 196);
    }

    /**
     * Orders NativeWiFiChannel objects by ascending channel number; calculateTrafficCongestion
     * uses it to restore channel order after ranking. As a raw Comparator, it throws
     * ClassCastException on the cast if given any element that is not a NativeWiFiChannel.
     */
    private static final class ChannelComparator implements Serializable, Comparator {
        @Override
        public final int compare(Object channel1, Object channel2) {
            NativeWiFiChannel curChannel = (NativeWiFiChannel) channel1;
            NativeWiFiChannel nextChannel = (NativeWiFiChannel) channel2;
            return curChannel.getChannel() - nextChannel.getChannel();
        }
    }

    /**
     * 干扰源排序
     */
    private static final class InterfereComparator implements Serializable, Comparator {
        /**
         * Orders channels by ascending interference so the least-interfered channel sorts first;
         * calculateTrafficCongestion picks its recommended channel from that first position.
         */
        @Override
        public final int compare(Object channel1, Object channel2) {
            NativeWiFiChannel curChannel = (NativeWiFiChannel) channel1;
            NativeWiFiChannel nextChannel = (NativeWiFiChannel) channel2;
            return curChannel.getInterfere() - nextChannel.getInterfere();
        }
    }

    /**
     * Holds only static helpers; the private constructor prevents instances.
     */
    private WifiTestUtil() {
    }

    /**
     * Maps a neighbor's RSSI in dBm to a 0–10 interference weight, stronger signals weighing more.
     * For example, -60 falls in [-66, -56) and scores 5, -50 scores 6, and anything below -94
     * scores 0. calculateInterfere sums these weights.
     */
    private static int getRssiScore(final int rssi) {
        int rssiScore = 0;
        if (rssi < -100) {
            rssiScore = 0;
        } else if (rssi >= -100 && rssi < -94) {
            rssiScore = 0;
        } else if (rssi >= -94 && rssi < -82) {
            rssiScore = 1;
        } else if (rssi >= -82 && rssi < -78) {
            rssiScore = 2;
        } else if (rssi >= -78 && rssi < -74) {
            rssiScore = 3;
        } else if (rssi >= -74 && rssi < -66) {
            rssiScore = 4;
        } else if (rssi >= -66 && rssi < -56) {
            rssiScore = 5;
        } else if (rssi >= -56 && rssi < -46) {
            rssiScore = 6;
        } else if (rssi >= -46 && rssi < -38) {
            rssiScore = 7;
        } else if (rssi >= -38 && rssi < -34) {
            rssiScore = 8;
        } else if (rssi >= -34 && rssi < -32) {
            rssiScore = 9;
        } else if (rssi >= -32 && rssi < -21) {
            rssiScore = 10;
        } else if (rssi >= -21) {
            rssiScore = 10;
        }
        return rssiScore;
    }

    /**
     * 计算带宽成功率上报
     */
    public static TestItemResult calculateBandwidthRateScore(float testResult) {
        // Maps a success ratio to a score out of 10: 1.0 or more gives 10, at least 0.9 gives 9,
        // at least 0.8 gives 8 and at least 0.6 gives 6. Anything lower, including 0 or a negative
        // value, still gives 5.
        TestItemResult result = new TestItemResult();
        int total = 10;
        result.setTotal(total);
        if (testResult >= 1.0f) {
            result.setScore(10);
        } else if (testResult >= 0.9d) {
            result.setScore(9);
        } else if (testResult >= 0.8d) {
            result.setScore(8);
        } else if (testResult >= 0.6d) {
            result.setScore(6);
        } else {
            result.setScore(5);
        }
        return result;
    }

    /**
     * FTP下载计算
     */
    public static TestItemResult calculateFtpScore(final FtpDownloadResult result) {
        // The rate bands give a percentage first, which is then scaled to the total of 10 with
        // integer division. For example, a rate of 300 lands in (256, 512] for 85, and 85 * 10 /
        // 100 gives 8. A null result or a rate of 128 or less scores 0.
        TestItemResult testItemResult = new TestItemResult();
        int total = 10;
        testItemResult.setTotal(total);
        int score = 0;
        if (result != null) {
            float downloadSpeed = result.getRate();
            if (downloadSpeed <= 128.0f) {
                score = 0;
            } else if (downloadSpeed <= 256.0f) {
                score = 60;
            } else if (downloadSpeed <= 512.0f) {
                score = 85;
            } else if (downloadSpeed <= 1024.0f) {
                score = 90;
            } else if (downloadSpeed <= 5120.0f) {
                score = 95;
            } else {
                score = 100;
            }
            score = score * testItemResult.getTotal() / 100;
        }
        testItemResult.setScore(score);
        return testItemResult;
    }

    /**
     * HTTP下载计算
     */
    public static TestItemResult calculateHttpDownloadScore(final HttpDownloadResult result, final int contractedBandwidth) {
        // With a contracted bandwidth, the score is proportional and capped at the total: a rate
        // of 30 against 100 gives 10 * 30 / 100 = 3, and any rate at or above the contract gives
        // 10. Without a contract, the rate divided by 1024 is banded instead, so a rate of 5120
        // gives 5 and scores 8. A null result scores 0.
        TestItemResult testItemResult = new TestItemResult();
        int score = 0;
        int total = 10;
        testItemResult.setTotal(total);
        if (result == null) {
            testItemResult.setScore(score);
            return testItemResult;
        }
        if (contractedBandwidth > 0) {
            if (result.getRate() >= contractedBandwidth) {
                score = testItemResult.getTotal();
            } else {
                score = (int) (testItemResult.getTotal() * result.getRate() / contractedBandwidth);
            }
        } else {
            score = 0;
            float c = result.getRate() / 1024;
            if (c <= 1.0f) {
                score = 0;
            } else if (c <= 2.0f) {
                score = 6;
            } else if (c <= 10.0f) {
                score = 8;
            } else if (c <= 50.0f) {
                score = 9;
            } else {
                score = 10;
            }
        }
        testItemResult.setScore(score);
        return testItemResult;
    }

    /**
     * 计算HTTP get
     */
    public static TestItemResult calculateHttpGetScore(HttpGetResult result) {
        TestItemResult testItemResult = new TestItemResult();
        int score = 0;
        int total = 5;
        testItemResult.setTotal(total);
        if (result == null) {
            testItemResult.setScore(score);
            return testItemResult;
        }

        // Connection delay bands score out of 5: under 100 gives 5, 100–200 gives 4 and 201–500
        // gives 3. A negative delay and anything over 500 both score 0, so a negative value never
        // earns points.
        int delySenconds = result.getConnectionDelay();

        if (delySenconds < 0) {
            score = 0;
        } else if (delySenconds < 100) {
            score = 5;
        } else if (delySenconds <= 200) {
            score = 4;
        } else if (delySenconds <= 500) {
            score = 3;
        } else {
            score = 0;
        }

        testItemResult.setScore(score);
        return testItemResult;
    }

    /**
     * 计算相邻信道和相同干扰
     */
    public static int calculateInterfere(int curChannel, String mBssId, List<NeighborInterferenceSource> list) {
        // Sums interference on curChannel from the scanned sources. A source on the same channel
        // adds its full RSSI weight, one channel away adds weight * 17 / 22, two away adds weight
        // * 12 / 22, and farther sources add nothing. Example on channel 6: a source on 6 at -60
        // dBm adds 5, one on 7 at -50 adds 6 * 17 / 22 = 4, and one on 8 at -40 adds 7 * 12 / 22 =
        // 3, for a total of 12.
        int totalScore = 0;
        if (null != list) {
            for (NeighborInterferenceSource sourceInfo : list) {
                // The source whose BSSID equals mBssId is skipped so the connected AP does not
                // count against itself. The comparison ignores case because getNativeNeighborInfo
                // stores BSSIDs uppercased. When mBssId is empty per StringUtils.isEmpty, no
                // source is skipped.
                if (!StringUtils.isEmpty(mBssId) && sourceInfo.getBssId().equalsIgnoreCase(mBssId)) {
                    continue;
                }
                int channel = sourceInfo.getChannel();
                int score = 0;
                if (channel == curChannel) {
                    score = getRssiScore(sourceInfo.getRssi());
                } else {
                    // Channel distance is measured in channel numbers. On 5 GHz, a source on 40
                    // sits 4 numbers from 36 and adds nothing to 36's total, while a source on 38
                    // is 2 away and does.
                    if (1 == Math.abs(channel - curChannel)) {
                        score = getRssiScore(sourceInfo.getRssi()) * 17 / 22;
                    } else if (2 == Math.abs(channel - curChannel)) {
                        score = getRssiScore(sourceInfo.getRssi()) * 12 / 22;
                    } else {
                        continue;
                    }
                }
                totalScore += score;
            }
        }
        return totalScore;
    }

    /**
     * 计算无线接入速率得分
     */
    public static TestItemResult calculateLinkSpeed(int linkSpeed) {
        TestItemResult testItemResult = new TestItemResult();
        int total = 10;
        testItemResult.setTotal(total);
        // The input is divided by 1024 and truncated before banding, so a value built like
        // getWifiInfo's linked speed (link speed times 1024) maps back to the raw link speed.
        // Above 50 scores 10, 11 to 50 scores 9, 3 to 10 scores 2, and 2 or less scores 0. For
        // example, 54 * 1024 gives 54 and scores 10.
        int linkSpeeds = (int) (linkSpeed / 1024.0f);
        if (linkSpeeds <= 50) {
            if (linkSpeeds <= 50 && linkSpeeds > 10) {
                testItemResult.setScore(9);
            } else if (linkSpeeds > 10) {
                testItemResult.setScore(0);
            } else if (linkSpeeds <= 2) {
                testItemResult.setScore(0);
            } else {
                testItemResult.setScore(2);
            }
        } else {
            testItemResult.setScore(10);
        }
        return testItemResult;
    }

    /**
     * 根据同频个数计算邻居干扰程度
     */
    public static NativeNeighborInterferenceSourceInfo.NeighborInterference calculateNeighborInterference(
            int sameFrequencyCount) {
        // Buckets the count of same-channel neighbors: 15 or more is STRONG, 3–14 is NORMAL, 1–2
        // is POOR, and 0 or a negative count is NOONE.
        if (sameFrequencyCount >= 15) {
            return NativeNeighborInterferenceSourceInfo.NeighborInterference.STRONG;
        } else if (sameFrequencyCount >= 3) {
            return NativeNeighborInterferenceSourceInfo.NeighborInterference.NORMAL;
        } else if (sameFrequencyCount > 0) {
            return NativeNeighborInterferenceSourceInfo.NeighborInterference.POOR;
        } else {
            return NativeNeighborInterferenceSourceInfo.NeighborInterference.NOONE;
        }
    }

    /**
     * 计算 PING 测试
     */
    public static TestItemResult calculatePingScore(WiFiTestPingResult result) {
        TestItemResult testItemResult = new TestItemResult();
        int total = 10;
        testItemResult.setTotal(total);
        if (result == null) {
            testItemResult.setScore(0);
            return testItemResult;
        }

        // Delay and packet loss each contribute up to 5 of the 10 points. Delay under 100 gives 5,
        // up to 200 gives 4, up to 500 gives 3, and above 500 leaves 0. Loss of exactly 0 gives 5,
        // under 5 gives 4, up to 10 gives 3, and anything higher still gives 2, so the initial 3
        // is always replaced. For example, delay 150 and loss 2 give 4 + 4 = 8.
        long packetTimeout = result.getNetworkTimeout();
        float packetLossProbability = result.getPacketLossProbability();
        int packetTimeoutScore = 0;
        int packetLossProbabilityScore = 3;

        if (packetTimeout < 100) {
            packetTimeoutScore = 5;
        } else if (packetTimeout <= 200) {
            packetTimeoutScore = 4;
        } else if (packetTimeout <= 500) {
            packetTimeoutScore = 3;
        }

        if (packetLossProbability == 0) {
            packetLossProbabilityScore = 5;
        } else if (packetLossProbability < 5) {
            packetLossProbabilityScore = 4;
        } else if (packetLossProbability <= 10) {
            packetLossProbabilityScore = 3;
        } else {
            packetLossProbabilityScore = 2;
        }
        testItemResult.setScore(packetTimeoutScore + packetLossProbabilityScore);
        return testItemResult;
    }

    /**
     * 获取协议满足得分
     */
    public static int calculateProtocolVersion(NativeWifiInfo nativeWifiInfo) {
        // Compares against the string values of WifiProtocalVersion: AC or N gives 100, G or A
        // gives 90, and B gives 10. Any other string, including null, gives 0. nativeWifiInfo
        // itself must not be null.
        String protocol = nativeWifiInfo.getWifiProtocolVersion();
        if (WifiProtocalVersion.VER802_11AC.getValue().equals(protocol) || WifiProtocalVersion.VER802_11N.getValue().equals(protocol)) {
            return 100;
        } else if (WifiProtocalVersion.VER802_11G.getValue().equals(protocol) || WifiProtocalVersion.VER802_11A.getValue().equals(protocol)) {
            return 90;
        } else if (WifiProtocalVersion.VER802_11B.getValue().equals(protocol)) {
            return 10;
        } else {
            return 0;
        }
    }

    /**
     * 计算协议版本分数
     */
    public static TestItemResult calculateProtocolVersionScore(NativeWifiInfo nativeWifiInfo) {
        TestItemResult result = new TestItemResult();
        int total = 5;
        result.setTotal(total);
        // The 0–100 protocol percentage is scaled to 5 points with integer division: 100 gives 5,
        // 90 gives 4 (450 / 100), and 10 gives 0.
        result.setScore(calculateProtocolVersion(nativeWifiInfo) * 5 / 100);
        return result;
    }

    /**
     * 计算信号得分
     */
    public static TestItemResult calculateSignalStrengthScore(NativeWifiInfo.SignalStrengthQuality signalStrengthQuality) {
        TestItemResult result = new TestItemResult();
        int total = 20;
        result.setTotal(total);
        // GOOD and NORMAL score close to full (20 and 18), while POOR drops to 4; VERY_POOR,
        // UNUSABLE and any other value score 0. A null quality throws NullPointerException at the
        // switch.
        switch (signalStrengthQuality) {
            case GOOD:
                result.setScore(20);
                break;

            case NORMAL:
                result.setScore(18);
                break;

            case POOR:
                result.setScore(4);
                break;

            default:
                result.setScore(0);
                break;
        }
        return result;
    }

    public static List<NativeWiFiChannel> calculateTrafficCongestion(List<NativeWiFiChannel> channelList) {
        // Sorting in place both ranks the channels and mutates the caller's list. Collections.sort
        // is stable, so among channels with equal interference the earlier one in the input stays
        // first and becomes the recommendation.
        Collections.sort(channelList, new InterfereComparator());
        for (NativeWiFiChannel nativeWiFiChannel : channelList) {
            // Every channel whose number equals that of the first (least-interfered) entry is
            // marked RECOMMEND, however many networks use it. The rest are graded by usage: 15 or
            // more networks is CONGESTION, 6–14 is NORMAL, 4–5 is GOOD and 0–3 is UNHINDERED. An
            // empty list skips the loop, so get(0) is never reached.
            if (nativeWiFiChannel.getChannel() == channelList.get(0).getChannel()) {
                nativeWiFiChannel.setTrafficCongestion(NativeWiFiChannel.TrafficCongestion.RECOMMEND);
            } else {
                int usedWifiCount = nativeWiFiChannel.getUsedWifiCount();
                if (usedWifiCount >= 15) {
                    nativeWiFiChannel.setTrafficCongestion(NativeWiFiChannel.TrafficCongestion.CONGESTION);
                } else if (usedWifiCount > 5) {
                    nativeWiFiChannel.setTrafficCongestion(NativeWiFiChannel.TrafficCongestion.NORMAL);
                } else if (usedWifiCount > 3) {
                    nativeWiFiChannel.setTrafficCongestion(NativeWiFiChannel.TrafficCongestion.GOOD);
                } else {
                    nativeWiFiChannel.setTrafficCongestion(NativeWiFiChannel.TrafficCongestion.UNHINDERED);
                }
            }
        }

        // The final sort by channel number returns the same list object, now in channel order.
        Collections.sort(channelList, new ChannelComparator());
        return channelList;
    }

    public static int calculateWifiNeighborInterference(
            NativeNeighborInterferenceSourceInfo nativeNeighborInterferenceSourceInfo) {
        // Requires a non-null info object. The summed interference is written back onto it before
        // being turned into a score: 0 gives 100, 1–3 gives 60, 4–9 gives 20, and 10 or more gives
        // 0. For example, the total of 12 from the calculateInterfere example scores 0.
        int curChannel = nativeNeighborInterferenceSourceInfo.getCurrentChannel();
        List<NeighborInterferenceSource> list = nativeNeighborInterferenceSourceInfo
                .getNeighborInterferenceSourceList();
        int interfere = calculateInterfere(curChannel, nativeNeighborInterferenceSourceInfo.getCurrentBssid(), list);
        nativeNeighborInterferenceSourceInfo.setInterferenceValue(interfere);
        int score = 0;
        if (interfere == 0) {
            score = 100;
        } else if (interfere <= 3) {
            score = 60;
        } else if (interfere < 10) {
            score = 20;
        } else {
            score = 0;
        }
        return score;
    }

    /**
     * 获取WIFI安全方式
     */
    public static int calculateWifiSecurityMethod(NativeWifiInfo nativeWifiInfo) {
        // Uppercasing with Locale.ENGLISH keeps the comparison independent of the device locale,
        // whose case rules could otherwise change letters such as i. The name must match a
        // WifiSecurityMethod constant exactly. The four AES-capable WPA2 variants score 100 and
        // the two TKIP-only WPA2 variants score 80. Everything else, including OPEN, WEP and
        // WPA-only names, scores 0, and a null method throws here.
        String wpSecurityMethod = nativeWifiInfo.getWifiSecurityMethod().toUpperCase(Locale.ENGLISH);
        if (wpSecurityMethod.equals(WifiSecurityMethod.WPAWPA2_PSK_TKIP_AES.name())
                || wpSecurityMethod.equals(WifiSecurityMethod.WPAWPA2_PSK_AES.name())
                || wpSecurityMethod.equals(WifiSecurityMethod.WPA2_PSK_TKIP_AES.name())
                || wpSecurityMethod.equals(WifiSecurityMethod.WPA2_PSK_AES.name())) {
            return 100;
        } else if (wpSecurityMethod.equals(WifiSecurityMethod.WPAWPA2_PSK_TKIP.name())
                || wpSecurityMethod.equals(WifiSecurityMethod.WPA2_PSK_TKIP.name())) {
            return 80;
        } else {
            return 0;
        }
    }

    /**
     * 计算安全的得分
     */
    public static TestItemResult calculateWifiSecurityScore(String securityMethod) {
        TestItemResult result = new TestItemResult();
        int total = 15;
        result.setTotal(total);
        int score = 0;
        // Matching is exact and case-sensitive against these literal names, so a name outside all
        // three lists also scores 0. The percentage is then scaled to 15 points: 100 gives 15 and
        // 80 gives 12.
        String[] openSecurityMethods = {"OPEN", "WEP_64", "WEP_128", "WPA_PSK_TKIP", "WPA_PSK_AES",
                "WPA_PSK_TKIP_AES"};
        String[] wpa2PskTkipSecurityMethods = {"WPA2_PSK_TKIP", "WPAWPA2_PSK_TKIP"};
        String[] wpa2PskAesSecurityMethods = {"WPA2_PSK_AES", "WPA2_PSK_TKIP_AES", "WPAWPA2_PSK_AES",
                "WPAWPA2_PSK_TKIP_AES"};
        if (Arrays.asList(openSecurityMethods).contains(securityMethod)) {
            score = 0;
        } else if (Arrays.asList(wpa2PskTkipSecurityMethods).contains(securityMethod)) {
            score = 80;
        } else if (Arrays.asList(wpa2PskAesSecurityMethods).contains(securityMethod)) {
            score = 100;
        }
        result.setScore(score * 15 / 100);
        return result;
    }

    /**
     * 检查当前 Wi-Fi 是否打开
     */
    public static boolean checkWiFiStatusIsOpen() {
        // A new WifiHelper is built from the SDK context on each call. Only WIFI_STATE_ENABLED
        // counts as open, so the enabling, disabling, disabled and unknown states all return
        // false.
        WifiHelper instance = new WifiHelper(SdkConfig.getInstance().getContext());
        WifiManager wifiManager = instance.getWifiManager();
        Logger.info(tag, "checkWiFiStatusIsOpen wifiState: " + wifiManager.getWifiState());
        return WifiManager.WIFI_STATE_ENABLED == wifiManager.getWifiState();
    }

    public static int getChannelByFrequency(int frequency) {
        Map<Integer, Integer> map = WifiTestUtil.frequencyToChannelMap;
        // Returns 0 for any frequency not in the table. Callers then treat 0 as no channel, for
        // example as the current channel when the connected BSSID is missing from the scan
        // results.
        if (map != null && map.get(frequency) != null) {
            return map.get(frequency);
        } else {
            return 0;
        }
    }

    /**
     * Builds a fresh channel-to-centre-frequency map on each call, so callers may modify it. It
     * covers 2.4 GHz channels 1–13 and 5 GHz channels 36, 40, 44 and 149–165 only.
     * getNativeWiFiChannel evaluates exactly these channels, so no other channel appears in its
     * result. HashMap iteration order is unspecified, and it also sets the pre-sort order seen by
     * calculateTrafficCongestion.
     */
    public static Map<Integer, Integer> getChannelMap() {
        Map<Integer, Integer> map = new HashMap<Integer, Integer>();
        map.put(1, 2412);
        map.put(2, 2417);
        map.put(3, 2422);
        map.put(4, 2427);
        map.put(5, 2432);
        map.put(6, 2437);
        map.put(7, 2442);
        map.put(8, 2447);
        map.put(9, 2452);
        map.put(10, 2457);
        map.put(11, 2462);
        map.put(12, 2467);
        map.put(13, 2472);

        map.put(36, 5180);
        map.put(40, 5200);
        map.put(44, 5220);

        map.put(149, 5745);
        map.put(153, 5765);
        map.put(157, 5785);
        map.put(161, 5805);
        map.put(165, 5825);
        return map;
    }

    /**
     * 区域评估结果
     */
    public static SingleFrequencyBandEvaluationResult getEvaluationResult(int contractedBandwidth,
            List<SinglePointTestResult> singlePointTestResultList) {
        // singlePointTestResultList must be non-null, because it is iterated below even though
        // setEvaluationScore tolerates null. The averaged scores come from setEvaluationScore,
        // which runs as soon as the points are attached to the result.
        SingleFrequencyBandEvaluationResult result = new SingleFrequencyBandEvaluationResult();
        result.setTestDate(new Date());
        result.setContractedBandwidth(contractedBandwidth);
        List<WiFiTestSuggestion> suggestionList = new ArrayList<WiFiTestSuggestion>();
        result.setSinglePointTestResultList(singlePointTestResultList);
        setEvaluationScore(result);

        List<SingleTestPosition> poorSignalPointList = new ArrayList<SingleTestPosition>();
        List<SingleTestPosition> noWifiPointList = new ArrayList<SingleTestPosition>();
        // A point with Wi-Fi info but a quality other than GOOD or NORMAL (POOR, VERY_POOR,
        // UNUSABLE or null) counts as poor signal. A point with no Wi-Fi info goes to
        // noWifiPointList instead; only its size is used, and it is not stored on the result.
        for (SinglePointTestResult singlePointTestResult : singlePointTestResultList) {
            NativeWifiInfo nativeWifiInfo = singlePointTestResult.getWifiInfo();
            if (nativeWifiInfo != null) {
                NativeWifiInfo.SignalStrengthQuality signalQuality = nativeWifiInfo.getSignalStrengthQuality();
                if (NativeWifiInfo.SignalStrengthQuality.GOOD != signalQuality
                        && NativeWifiInfo.SignalStrengthQuality.NORMAL != signalQuality) {
                    poorSignalPointList.add(singlePointTestResult.getTestPosition());
                }
            } else {
                noWifiPointList.add(singlePointTestResult.getTestPosition());
            }
        }

        result.setPoorSignalPointList(poorSignalPointList);

        if (!singlePointTestResultList.isEmpty()) {
            // The coverage suggestion (code 1) is added when any point has poor signal, or when
            // every point lacked Wi-Fi info. An empty point list never triggers it.
            if (!poorSignalPointList.isEmpty() || noWifiPointList.size() == singlePointTestResultList.size()) {
                WiFiTestSuggestion wiFiTestSuggestion = new WiFiTestSuggestion();
                wiFiTestSuggestion.setSuggestionCode(1);
                wiFiTestSuggestion.setSuggestionHTML(
                        "Wi-Fi network coverage is relatively poor, please buy AP devices, enhanced coverage.");
                suggestionList.add(wiFiTestSuggestion);
            }
        }
        // Reads the live connection rather than the test points. When not connected, the method
        // returns here without a qualified rate, attaching only the coverage suggestion built
        // above.
        NativeWifiInfo nativeWifiInfo = getWifiInfo();
        if (nativeWifiInfo == null) {
            Logger.error(tag, "getEvaluationResult nativeWifiInfo is null");
            result.setSuggestionList(suggestionList);
            return result;
        }

        if (contractedBandwidth > 0) {
            // The qualified rate is the linked speed as a percentage of the contract, capped at
            // 100. For example, a 72 Mbps link stored as 73728 against a contract of 102400 gives
            // 7372800 / 102400 = 72. With no positive contract, the rate is left unset.
            int rate = nativeWifiInfo.getLinkedSpeed() * 100 / contractedBandwidth;
            result.setQualifiedRate(rate > 100 ? 100 : rate);
        }

        int calculateWifiSecurityMethod = calculateWifiSecurityMethod(nativeWifiInfo);

        // Any security score below 100 adds suggestion code 2; that covers the TKIP-only WPA2
        // variants as well as open, WEP and WPA-only networks.
        if (calculateWifiSecurityMethod < 100) {
            WiFiTestSuggestion wiFiTestSuggestion = new WiFiTestSuggestion();
            wiFiTestSuggestion.setSuggestionCode(2);
            wiFiTestSuggestion.setSuggestionHTML(
                    "Wi-Fi network unsafe, please choose a secure Wi-Fi protocol, such as WPAWPA2_PSK_TKIP_AES.");
            suggestionList.add(wiFiTestSuggestion);
        }
        // getNativeWiFiChannel reads WifiManager again, so the channel data reflects current scan
        // results rather than the test points. lowInterfere starts at 60, so it drops only for
        // channels below 60 and otherwise stays 60. currentInterfere stays 0 when the connected
        // channel is not in getChannelMap, and then no channel suggestion follows.
        List<NativeWiFiChannel> nativeWiFiChannels = getNativeWiFiChannel();
        int lowInterfere = 60;
        int currentInterfere = 0;
        int channel = nativeWifiInfo.getChannel();
        for (NativeWiFiChannel temp : nativeWiFiChannels) {
            int interfere = temp.getInterfere();
            if (interfere < lowInterfere) {
                lowInterfere = interfere;
            }
            if (temp.getChannel() == channel) {
                currentInterfere = interfere;
            }
        }

        // The channel suggestion (code 3) needs the current channel to exceed the best by more
        // than 10% of its own value. Current 20 and best 5 give 15 / 20 = 0.75 and suggest;
        // current 10 and best 9 give exactly 0.1 and do not. Because interference is never
        // negative, the currentInterfere > lowInterfere check also keeps the divisor positive.
        if (currentInterfere > lowInterfere) {
            double scale = (double) (currentInterfere - lowInterfere) / (double) currentInterfere;
            if (scale > 0.1d) {
                WiFiTestSuggestion wiFiTestSuggestion = new WiFiTestSuggestion();
                wiFiTestSuggestion.setSuggestionCode(3);
                wiFiTestSuggestion.setSuggestionHTML("Wi-Fi network non optimal channel, select the best channel.");
                suggestionList.add(wiFiTestSuggestion);
            }
        }

        result.setSuggestionList(suggestionList);

        return result;
    }

    public static NativeNeighborInterferenceSourceInfo getNativeNeighborInfo(String curBssId,
            List<ScanResult> scanResults) {
        // The first pass finds the connected network's frequency and channel by a case-sensitive
        // BSSID match and stops at the first hit. If the BSSID is absent, both stay 0. curBssId
        // must be non-null.
        int curChannel = 0;
        int curFrequency = 0;
        for (ScanResult scanResult : scanResults) {
            if (curBssId.equals(scanResult.BSSID)) {
                curFrequency = scanResult.frequency;
                curChannel = getChannelByFrequency(curFrequency);
                break;
            }
        }

        int samefrequency = 0;
        int adjacentchannel = 0;
        NativeNeighborInterferenceSourceInfo nativeNeighborInterferenceSourceInfo = new NativeNeighborInterferenceSourceInfo();
        List<NeighborInterferenceSource> neighborInterferenceSourceList = new ArrayList<NeighborInterferenceSource>();
        // The second pass builds one source per scan result, the connected AP included, recording
        // the uppercased BSSID, RSSI, RSSI percentage, SSID, frequency and channel. The protocol
        // is set to the 802.11n value for every entry, whatever the scan result says.
        for (ScanResult scanResult : scanResults) {
            NeighborInterferenceSource neighborInterferenceSource = new NeighborInterferenceSource();
            neighborInterferenceSource.setBssId(scanResult.BSSID.toUpperCase(Locale.ENGLISH));
            neighborInterferenceSource.setRssi(scanResult.level);
            neighborInterferenceSource.setRssiPercent(getRssiPercent(scanResult.level));
            neighborInterferenceSource.setSsidName(scanResult.SSID);
            neighborInterferenceSource.setFrequency(scanResult.frequency);
            int channel = getChannelByFrequency(scanResult.frequency);
            neighborInterferenceSource.setChannel(channel);
            neighborInterferenceSource.setWifiProtocolVersion(WifiProtocalVersion.VER802_11N.getValue());
            // Another network on the connected channel is flagged same-frequency and counted. One
            // on a different channel but less than 11 MHz from the connected frequency counts as
            // adjacent only. Example at 2437 MHz: 2442 and 2447 are adjacent, 2452 is not. The
            // connected AP itself is never counted.
            if (!curBssId.equals(scanResult.BSSID)) {
                if (curChannel == channel) {
                    neighborInterferenceSource.setSameFrequency(true);
                    samefrequency++;
                } else {
                    if (scanResult.frequency < (curFrequency + 11) && scanResult.frequency > (curFrequency - 11)) {
                        neighborInterferenceSource.setSameFrequency(false);
                        adjacentchannel++;
                    } else {
                        neighborInterferenceSource.setSameFrequency(false);
                    }
                }
            } else {
                neighborInterferenceSource.setSameFrequency(false);
            }
            // The band follows the channel number: above 14 is 5G, and everything else, including
            // unmapped frequencies at channel 0, is 2.4G.
            neighborInterferenceSource.setWifiFrequencyBand(
                    channel > 14 ? WifiFrequencyBand.FREQUENCY_BAND_5G : WifiFrequencyBand.FREQUENCY_BAND_24G);
            neighborInterferenceSourceList.add(neighborInterferenceSource);
        }
        nativeNeighborInterferenceSourceInfo.setNeighborInterferenceSourceList(neighborInterferenceSourceList);
        nativeNeighborInterferenceSourceInfo.setSameFrequencyCount(samefrequency);
        nativeNeighborInterferenceSourceInfo.setAdjacentFrequencyCount(adjacentchannel);
        // The interference level depends only on the same-channel count; adjacent networks are
        // recorded but do not affect it.
        nativeNeighborInterferenceSourceInfo.setNeighborInterference(calculateNeighborInterference(samefrequency));
        nativeNeighborInterferenceSourceInfo.setCurrentChannel(curChannel);
        nativeNeighborInterferenceSourceInfo.setCurrentBssid(curBssId);
        return nativeNeighborInterferenceSourceInfo;
    }

    public static List<NativeWiFiChannel> getNativeWiFiChannel() {
        List<NativeWiFiChannel> nativeWiFiChannelList = new ArrayList<NativeWiFiChannel>();
        WifiHelper instance = new WifiHelper(SdkConfig.getInstance().getContext());
        WifiManager wifiManager = instance.getWifiManager();
        // Each early return yields an empty list rather than null, for no scan results, no
        // connection info, or no connected BSSID. An empty scan list is only logged; it still
        // produces an entry for every mapped channel, each with zero usage and zero interference.
        List<ScanResult> scanResults = wifiManager.getScanResults();

        if (scanResults == null) {
            Logger.error(tag, "wifiManager.getScanResults() failed");
            return nativeWiFiChannelList;
        }

        if (scanResults.isEmpty()) {
            Logger.error(tag, "wifiManager.getScanResults() is empty");
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            Logger.error(tag, "wifiManager.getConnectionInfo() failed");
            return nativeWiFiChannelList;
        }
        String curBssId = wifiInfo.getBSSID();
        if (curBssId == null) {
            Logger.error(tag, "wifiManager.getConnectionInfo().getBSSID() failed");
            return nativeWiFiChannelList;
        }
        NativeNeighborInterferenceSourceInfo nativeNeighborInfo = getNativeNeighborInfo(curBssId, scanResults);
        List<NativeWiFiChannel> nativeWiFiChannels = new ArrayList<NativeWiFiChannel>();
        Map<Integer, Integer> channelMap = getChannelMap();
        // For each channel in getChannelMap, usage counts every scan result less than 11 MHz from
        // the channel centre, the connected AP included. For channel 6 at 2437 MHz, that is
        // anything from 2427 to 2447, i.e. channels 4–8. Interference comes from
        // calculateInterfere over the neighbor list, which does leave out the connected BSSID.
        for (Map.Entry<Integer, Integer> entry : channelMap.entrySet()) {
            int frequency = entry.getValue();
            int usedWifiCount = 0;
            for (ScanResult scanResult : scanResults) {
                if (scanResult.frequency < (frequency + 11) && scanResult.frequency > (frequency - 11)) {
                    usedWifiCount++;
                }
            }

            NativeWiFiChannel nativeWiFiChannel = new NativeWiFiChannel();
            nativeWiFiChannel.setChannel(entry.getKey());
            nativeWiFiChannel.setFrequency(entry.getValue());
            nativeWiFiChannel.setUsedWifiCount(usedWifiCount);
            nativeWiFiChannel.setWifiFrequencyBand(
                    entry.getKey() > 14 ? WifiFrequencyBand.FREQUENCY_BAND_5G : WifiFrequencyBand.FREQUENCY_BAND_24G);
            nativeWiFiChannel.setInterfere(calculateInterfere(nativeWiFiChannel.getChannel(), curBssId,
                    nativeNeighborInfo.getNeighborInterferenceSourceList()));
            nativeWiFiChannels.add(nativeWiFiChannel);
        }
        // Ranks the channels and marks congestion, returning the same list sorted by channel
        // number.
        nativeWiFiChannelList = calculateTrafficCongestion(nativeWiFiChannels);
        return nativeWiFiChannelList;
    }

    public static String getProtocolVersionByLinkSpeed(int linkspeed) {
        // Infers the protocol from the link speed alone: under 2 is 802.11a, 2–10 is 802.11b,
        // 11–53 is 802.11g, 54–600 is 802.11n, and anything higher is 802.11ac. For example, 72
        // gives 802.11n and 866 gives 802.11ac.
        if (linkspeed < 2) {
            return "802.11a";
        } else if (linkspeed >= 2 && linkspeed < 11) {
            return "802.11b";
        } else if (linkspeed >= 11 && linkspeed < 54) {
            return "802.11g";
        } else if (linkspeed >= 54 && linkspeed <= 600) {
            return "802.11n";
        } else {
            return "802.11ac";
        }
    }

    public static int getRssiPercent(int rssi) {
        // Maps -96 dBm to 0% and -54 dBm to 100% linearly with integer division, capping only the
        // top. For example, -60 gives 36 * 100 / 42 = 85, while readings below -96 come out
        // negative, e.g. -100 gives -9.
        int signal = (rssi + 96) * 100 / 42;
        return signal > 100 ? 100 : signal;
    }

    public static NativeWifiInfo getWifiInfo() {
        // Returns null unless the connection info, its BSSID and its SSID are all present;
        // getEvaluationResult stops early on that null.
        WifiHelper instance = new WifiHelper(SdkConfig.getInstance().getContext());
        WifiManager wifiManager = instance.getWifiManager();
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        NativeWifiInfo nativeWifiInfo = new NativeWifiInfo();
        if (wifiInfo != null && wifiInfo.getBSSID() != null && wifiInfo.getSSID() != null) {
            Logger.info(tag, "getWifiInfo wifiInfo: " + wifiInfo.toString());
            nativeWifiInfo.setBssid(wifiInfo.getBSSID().toUpperCase(Locale.ENGLISH));
            nativeWifiInfo.setSsid(getWifiSsid(wifiInfo.getSSID()));
            int linkspeed = wifiInfo.getLinkSpeed();
            nativeWifiInfo.setWifiProtocolVersion(getProtocolVersionByLinkSpeed(linkspeed));
            // The raw link speed is stored multiplied by 1024, so getEvaluationResult's qualified
            // rate compares it with a contracted bandwidth in the same scaled unit.
            nativeWifiInfo.setLinkedSpeed(linkspeed * 1024);
            int rssi = wifiInfo.getRssi();
            nativeWifiInfo.setSignalStrength(rssi);
            nativeWifiInfo.setSignalStrengthQuality(getWifiQuality(rssi));
            List<ScanResult> scanResults = wifiManager.getScanResults();
            String capabilities = "";
            StringBuilder listScanResult = new StringBuilder();
            if (null != scanResults) {
                // Matches the connected BSSID case-sensitively against the raw scan BSSID, before
                // any uppercasing, and does not break, so a later duplicate entry overwrites
                // channel and capabilities. If nothing matches, channel and band stay unset, and
                // the capabilities contain no security marker, so security resolves to OPEN.
                for (ScanResult result : scanResults) {
                    if (wifiInfo.getBSSID().equals(result.BSSID)) {
                        capabilities = result.capabilities;

                        int channel = getChannelByFrequency(result.frequency);
                        Logger.info(tag, "getWifiInfo channel: " + channel);

                        nativeWifiInfo.setWifiFrequencyBand(
                                channel > 14 ? WifiFrequencyBand.FREQUENCY_BAND_5G: WifiFrequencyBand.FREQUENCY_BAND_24G);
                        nativeWifiInfo.setChannel(channel);
                    }
                    // Every scan result is appended to one log line, separated by "@@@@@@@",
                    // whether or not it matched.
                    listScanResult.append(result.toString() + "@@@@@@@");
                }
            }
            Logger.info(tag, "getWifiInfo listScanResult: " + listScanResult.toString());
            nativeWifiInfo.setWifiSecurityMethod(getWifiSecurityMethod(capabilities));

            // 当前连接WiFi网络的IP地址
            nativeWifiInfo.setIp(NetworkUtils.intToIp(wifiInfo.getIpAddress()));
            // Gateway, mask and DNS are set only when DHCP info is available; otherwise they keep
            // whatever NativeWifiInfo defaults to.
            DhcpInfo dhcpinfo = wifiManager.getDhcpInfo();
            if (dhcpinfo != null) {
                nativeWifiInfo.setGateway(NetworkUtils.intToIp(dhcpinfo.gateway));
                // 子网掩码
                nativeWifiInfo.setSubnetMask(NetworkUtils.intToIp(dhcpinfo.netmask));
                nativeWifiInfo.setDns1(NetworkUtils.intToIp(dhcpinfo.dns1));
                nativeWifiInfo.setDns2(NetworkUtils.intToIp(dhcpinfo.dns2));
            }
            Logger.info(tag, "testWifiInfo: " + nativeWifiInfo.toJSONObject().toString());
            return nativeWifiInfo;
        }
        return null;
    }

    public static NativeWifiInfo.SignalStrengthQuality getWifiQuality(int rssi) {
        NativeWifiInfo.SignalStrengthQuality signalStrengthQuality = NativeWifiInfo.SignalStrengthQuality.UNUSABLE;
        // Thresholds in dBm: -67 or higher is GOOD, -70 to -68 is NORMAL, -80 to -71 is POOR, -90
        // to -81 is VERY_POOR, and anything below -90 is UNUSABLE. For example, -69 is NORMAL and
        // -75 is POOR.
        if (rssi >= -67) {
            signalStrengthQuality = NativeWifiInfo.SignalStrengthQuality.GOOD;
        } else if (rssi >= -70 && rssi < -67) {
            signalStrengthQuality = NativeWifiInfo.SignalStrengthQuality.NORMAL;
        } else if (rssi >= -80 && rssi < -70) {
            signalStrengthQuality = NativeWifiInfo.SignalStrengthQuality.POOR;
        } else if (rssi >= -90 && rssi < -80) {
            signalStrengthQuality = NativeWifiInfo.SignalStrengthQuality.VERY_POOR;
        } else {
            signalStrengthQuality = NativeWifiInfo.SignalStrengthQuality.UNUSABLE;
        }
        return signalStrengthQuality;
    }

    /**
     * 解析WiFi安全方式
     *
     * @return WIFI安全方式
     */
    public static String getWifiSecurityMethod(String capabilities) {
        WifiSecurityMethod wifiSecurityMethod = WifiSecurityMethod.OPEN;
        // Checks run from most to least specific, the first match wins, and each is a substring
        // test on the capabilities text. "WPA-PSK" is not a substring of "WPA2-PSK", so a
        // WPA2-only network fails the mixed-mode test. For example,
        // [WPA-PSK-TKIP+CCMP][WPA2-PSK-TKIP+CCMP][ESS] gives WPAWPA2_PSK_TKIP_AES, and
        // [WPA2-PSK-CCMP][ESS] gives WPA2_PSK_AES. Without a WPA or WEP marker the result stays
        // OPEN; capabilities must be non-null.
        if (capabilities.contains("WPA2-PSK") && capabilities.contains("TKIP") && capabilities.contains("WPA-PSK")) {
            wifiSecurityMethod = WifiSecurityMethod.WPAWPA2_PSK_TKIP_AES;
        } else if (capabilities.contains("WPA2") && capabilities.contains("TKIP")) {
            wifiSecurityMethod = WifiSecurityMethod.WPA2_PSK_TKIP;
        } else if (capabilities.contains("WPA2")) {
            wifiSecurityMethod = WifiSecurityMethod.WPA2_PSK_AES;
        } else if (capabilities.contains("WPA-PSK") && capabilities.contains("TKIP")) {
            wifiSecurityMethod = WifiSecurityMethod.WPA_PSK_TKIP_AES;
        } else if (capabilities.contains("WPA-PSK")) {
            wifiSecurityMethod = WifiSecurityMethod.WPA_PSK_AES;
        } else if (capabilities.contains("WEP")) {
            wifiSecurityMethod = WifiSecurityMethod.WEP_128;
        }

        // Returns the enum constant's name, the form that calculateWifiSecurityMethod and
        // calculateWifiSecurityScore compare against.
        return wifiSecurityMethod.name();
    }

    public static String getWifiSsid(String ssid) {
        String newSsid = ssid;
        // On API 17 and later, WifiInfo.getSSID wraps a UTF-8 name in double quotes. Only a pair
        // of quotes enclosing the whole string is stripped, so a quoted home becomes home, while
        // an unquoted name passes through unchanged. On earlier API levels the input is returned
        // untouched.
        if (Build.VERSION.SDK_INT >= 17) {
            if (newSsid.startsWith("\"") && newSsid.endsWith("\"")) {
                newSsid = newSsid.substring(1, newSsid.length() - 1);
            }
        }
        return newSsid;
    }

    public static void setEvaluationScore(SingleFrequencyBandEvaluationResult singleFrequencyBandEvaluationResult) {
        // For each TestItemName, the scores of all points carrying that item are summed and
        // counted. The item's total and appraise come from the last point that had it. The overall
        // score instead divides the sum of every item score by the sum of every item total across
        // all points.
        Map<String, TestItemResult> testItemResultMap = new HashMap<String, TestItemResult>();
        List<SinglePointTestResult> singlePointTestResultList = singleFrequencyBandEvaluationResult
                .getSinglePointTestResultList();
        int testItemResultScoreCount = 0;
        int testItemResultTotalCount = 0;
        // A null or empty point list skips straight to the final assignment, leaving the score 0
        // and the item map empty.
        if (singlePointTestResultList != null && !singlePointTestResultList.isEmpty()) {
            TestItemName[] testItemNames = TestItemName.values();
            String[] testItemNamesArray = new String[testItemNames.length];
            for (int i = 0; i < testItemNames.length; i++) {
                testItemNamesArray[i] = testItemNames[i].name();
            }

            int[] testItemResultCount = new int[testItemNamesArray.length];
            int[] testItemResultScore = new int[testItemNamesArray.length];
            int[] testItemResultScores = new int[testItemNamesArray.length];
            int[] testItemResultTotals = new int[testItemNamesArray.length];
            String[] testItemResultAppraise = new String[testItemNamesArray.length];
            for (int i = 0; i < testItemNamesArray.length; i++) {
                for (SinglePointTestResult singlePointTestResult : singlePointTestResultList) {
                    Map<String, TestItemResult> testItemResultMapTemp = singlePointTestResult.getTestItemResult();
                    TestItemResult testItemResult = testItemResultMapTemp.get(testItemNamesArray[i]);
                    if (testItemResult != null) {
                        testItemResultCount[i]++;
                        testItemResultScore[i] += testItemResult.getScore();
                        testItemResultScoreCount += testItemResult.getScore();
                        testItemResultTotals[i] = testItemResult.getTotal();
                        testItemResultTotalCount += testItemResult.getTotal();
                        testItemResultAppraise[i] = testItemResult.getAppraise();
                    }
                }
            }

            // Each item's average is its summed score divided by its count in integer arithmetic.
            // Items that no point carried are left out of the map, and the zero-sum check keeps
            // the division from running when the count is 0. For example, PING at 8/10 on one
            // point and 6/10 on another averages 7 out of 10.
            for (int i = 0; i < testItemNamesArray.length; i++) {
                testItemResultScores[i] = testItemResultScore[i] == 0 ? 0
                        : testItemResultScore[i] / testItemResultCount[i];
                if (testItemResultCount[i] == 0) {
                    continue;
                }
                TestItemResult testItemResult = new TestItemResult();
                testItemResult.setScore(testItemResultScores[i]);
                testItemResult.setTotal(testItemResultTotals[i]);
                testItemResult.setAppraise(testItemResultAppraise[i]);
                testItemResultMap.put(testItemNamesArray[i], testItemResult);
            }
        }

        // Example: those PING scores plus SECURITY at 15/15 on both points give (8 + 6 + 15 + 15)
        // * 100 / (10 + 10 + 15 + 15) = 88. When all totals sum to 0, the score is 0.
        singleFrequencyBandEvaluationResult.setEvaluationScore(
                testItemResultTotalCount > 0 ? testItemResultScoreCount * 100 / testItemResultTotalCount : 0); // 评估结果分数
        singleFrequencyBandEvaluationResult.setTestItemResult(testItemResultMap);
    }
}
