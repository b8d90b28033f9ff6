/*
 * Holds the outcome of one Wi-Fi test at a single position: where and when it ran, the ping, HTTP
 * GET, HTTP download, FTP download and neighbor-interference results, per-item results keyed by
 * name, a total score, a qualified rate and progress state. Instances are built by the JSON
 * constructor or field by field through the setters. They leave in two JSON shapes: toJSONObject
 * uses the camelCase keys the JSON constructor reads back, and toCloudJSONObject uses hyphenated
 * keys and nests each measurement under its test item. writeToParcel and CREATOR move a subset of
 * the fields across Android parcels and must keep the same field order.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.DeviceUtils;
import app.device.Logger;
import app.device.StringUtils;

import com.huawei.netopen.mobile.sdk.ICloudJSONObject;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SinglePointTestResult implements Parcelable, ICloudJSONObject, IJSONObject {
    /**
     * Rebuilds an instance by reading values in exactly the sequence writeToParcel writes them:
     * id, position, date, the four measurement results, suggestion list, group, item map, total
     * score and qualified rate. Changing the order on one side alone shifts every later read onto
     * the wrong field.
     */
    public static final Parcelable.Creator<SinglePointTestResult> CREATOR = new Parcelable.Creator() {
        public SinglePointTestResult createFromParcel(Parcel source) {
            SinglePointTestResult singlePointTestResult = new SinglePointTestResult();
            // readLong yields a primitive that is boxed for setId, so a result restored from a
            // parcel always has a non-null id.
            singlePointTestResult.setId(source.readLong());
            singlePointTestResult.setTestPosition((SingleTestPosition) source
                    .readValue(SingleTestPosition.class.getClassLoader()));
            // setTestDate ignores null, so a null date read here leaves testDate null on the fresh
            // instance.
            singlePointTestResult.setTestDate((Date) source.readValue(Date.class.getClassLoader()));
            singlePointTestResult.setPingResult((WiFiTestPingResult) source
                    .readValue(WiFiTestPingResult.class.getClassLoader()));
            singlePointTestResult.setHttpGetResult((HttpGetResult) source.readValue(HttpGetResult.class.getClassLoader()));
            singlePointTestResult.setHttpDownloadResult((HttpDownloadResult) source
                    .readValue(HttpDownloadResult.class.getClassLoader()));
            singlePointTestResult.setFtpDownloadResult((FtpDownloadResult) source
                    .readValue(FtpDownloadResult.class.getClassLoader()));
            singlePointTestResult.setSuggestHTMLList(source.readArrayList(String.class.getClassLoader()));
            singlePointTestResult.setGroup((WiFiTestGroup) source.readValue(WiFiTestGroup.class.getClassLoader()));
            // TestItemResult's class loader lets the parcel recreate the map values; the map comes
            // back untyped and is assigned as Map<String, TestItemResult> unchecked.
            singlePointTestResult.setTestItemResult(source.readHashMap(TestItemResult.class.getClassLoader()));
            singlePointTestResult.setTotalScore(source.readInt());
            singlePointTestResult.setQualifiedRate(source.readFloat());
            return singlePointTestResult;
        }

        public SinglePointTestResult[] newArray(int size) {
            return new SinglePointTestResult[size];
        }
    };

    /**
     * Null on a fresh no-argument instance; the JSON constructor stores optLong's result, which is
     * 0 when the key is absent.
     */
    private Long id;
    private SingleTestPosition testPosition;
    private NativeWifiInfo wifiInfo;
    private Date testDate;
    private WiFiTestPingResult pingResult;
    private HttpGetResult httpGetResult;
    private HttpDownloadResult httpDownloadResult;
    private FtpDownloadResult ftpDownloadResult;
    private NativeNeighborInterferenceSourceInfo neighborInterferenceSourceInfo;
    private List<String> suggestHTMLList;
    /**
     * Keys are test item names; toCloudJSONObject compares them with TestItemName constant names
     * to choose which measurement goes into each item's parameter block.
     */
    private Map<String, TestItemResult> testItemResults;
    private int totalScore;
    private int progress;
    /**
     * Divisor for plusProgress; while it is 0 or negative, plusProgress adds nothing.
     */
    private int totalProgressWeight;
    private ProgressStatus progressStatus;
    /**
     * Public as well as reachable through getGroup and setGroup; the JSON constructor restores it
     * from its enum constant name with valueOf.
     */
    public WiFiTestGroup group;
    /**
     * Apart from its accessors and the parcel, read only by toCloudJSONObject for the
     * CONTRACTED_BANWIDTH item.
     */
    private float qualifiedRate;

    public SinglePointTestResult() {
        super();
    }

    /**
     * Parses the camelCase form that toJSONObject produces. Nested measurement objects with two or
     * fewer keys are skipped and leave their field null; because toJSONObject writes {} for a null
     * result, a missing result stays missing across a JSON round trip. Missing numbers become 0
     * through optInt and optLong.
     */
    public SinglePointTestResult(JSONObject obj) {
        super();
        // Logs the complete incoming JSON at info level before any field is read.
        Logger.info("SinglePointTestResult", "obj="+obj.toString());
        this.id = obj.optLong("id");
        JSONObject testPositionObject = obj.optJSONObject("testPosition");
        // The position is built whatever its key count, unlike the wifi and measurement objects
        // below.
        if (testPositionObject != null) {
            SingleTestPosition singleTestPosition = new SingleTestPosition(testPositionObject);
            this.testPosition = singleTestPosition;
        }
        final JSONObject wifiInfoObject = obj.optJSONObject("wifiInfo");
        if (wifiInfoObject != null) {
            // An object with one or two keys, or the empty {} toJSONObject writes for a null
            // wifiInfo, is ignored; three or more keys build a NativeWifiInfo.
            if (wifiInfoObject.length() > 2) {
                this.wifiInfo = new NativeWifiInfo(wifiInfoObject);
            }
        }
        // Pairs with DeviceUtils.formatDateTime in toJSONObject. An absent key is passed on as
        // an empty string.
        this.testDate = DeviceUtils.parseDateTime(obj.optString("testDate"));
        final JSONObject pingResultObject = obj.optJSONObject("pingResult");
        if (pingResultObject != null) {
            if (pingResultObject.length() > 2) {
                // Only networkTimeout, packetLossProbability and ttl are copied; each absent key
                // reads as 0.
                WiFiTestPingResult wifiTestPingResult = new WiFiTestPingResult();
                wifiTestPingResult.setNetworkTimeout(pingResultObject.optLong("networkTimeout"));
                wifiTestPingResult.setPacketLossProbability(pingResultObject.optInt("packetLossProbability"));
                wifiTestPingResult.setTtl(pingResultObject.optInt("ttl"));
                this.pingResult = wifiTestPingResult;
            }
        }
        final JSONObject httpGetResultObject = obj.optJSONObject("httpGetResult");
        if (httpGetResultObject != null) {
            if (httpGetResultObject.length() > 2) {
                // The same three-key threshold applies; the five numbers copied here are also
                // copied for the HTTP download and FTP download results below.
                HttpGetResult httpGetResult2 = new HttpGetResult();
                httpGetResult2.setTotalTime(httpGetResultObject.optInt("totalTime"));
                httpGetResult2.setFileSize(httpGetResultObject.optInt("fileSize"));
                httpGetResult2.setRate(httpGetResultObject.optInt("rate"));
                httpGetResult2.setConnectionDelay(httpGetResultObject.optInt("connectionDelay"));
                httpGetResult2.setTransmissionDelay(httpGetResultObject.optInt("transmissionDelay"));
                this.httpGetResult = httpGetResult2;
            }
        }
        final JSONObject httpDownloadResultObject = obj.optJSONObject("httpDownloadResult");
        if (httpDownloadResultObject != null) {
            if (httpDownloadResultObject.length() > 2) {
                HttpDownloadResult httpDownloadResult = new HttpDownloadResult();
                httpDownloadResult.setTotalTime(httpDownloadResultObject.optInt("totalTime"));
                httpDownloadResult.setFileSize(httpDownloadResultObject.optInt("fileSize"));
                httpDownloadResult.setRate(httpDownloadResultObject.optInt("rate"));
                httpDownloadResult.setConnectionDelay(httpDownloadResultObject.optInt("connectionDelay"));
                httpDownloadResult.setTransmissionDelay(httpDownloadResultObject.optInt("transmissionDelay"));
                this.httpDownloadResult = httpDownloadResult;
            }
        }
        final JSONObject ftpDownloadResultObject = obj.optJSONObject("ftpDownloadResult");
        if (ftpDownloadResultObject != null) {
            if (ftpDownloadResultObject.length() > 2) {
                FtpDownloadResult ftpDownloadResult = new FtpDownloadResult();
                ftpDownloadResult.setTotalTime(ftpDownloadResultObject.optInt("totalTime"));
                ftpDownloadResult.setFileSize(ftpDownloadResultObject.optInt("fileSize"));
                ftpDownloadResult.setRate(ftpDownloadResultObject.optInt("rate"));
                ftpDownloadResult.setConnectionDelay(ftpDownloadResultObject.optInt("connectionDelay"));
                ftpDownloadResult.setTransmissionDelay(ftpDownloadResultObject.optInt("transmissionDelay"));
                this.ftpDownloadResult = ftpDownloadResult;
            }
        }
        // Uses the neighborInterference key that toJSONObject writes; there is no key-count
        // threshold here, so an empty {} still creates an instance.
        final JSONObject neighborInterferenceObject = obj.optJSONObject("neighborInterference");
        if (neighborInterferenceObject != null) {
            this.neighborInterferenceSourceInfo = new NativeNeighborInterferenceSourceInfo(neighborInterferenceObject);
        }
        // optString returns an empty string for a missing key, which is what a null group leaves
        // behind, since org.json drops a key put with null. A non-blank string that is no
        // WiFiTestGroup constant name makes valueOf throw IllegalArgumentException out of this
        // constructor.
        final String groupStr = obj.optString("group");
        if (!StringUtils.isBlank(groupStr)) {
            this.group = WiFiTestGroup.valueOf(obj.optString("group"));
        }
        // The map is always created, so after this constructor getTestItemResult returns an empty
        // map rather than null when testItemResult is missing; entries whose value isn't a JSON
        // object are skipped.
        final Map<String, TestItemResult> testItemResultMap = new HashMap<>();
        final JSONObject testItemResultObject = obj.optJSONObject("testItemResult");
        if (testItemResultObject != null) {
            Iterator<String> iterator = testItemResultObject.keys();
            while (iterator.hasNext()) {
                String key = String.valueOf(iterator.next());
                JSONObject resultObject = testItemResultObject.optJSONObject(key);
                if (resultObject != null) {
                    testItemResultMap.put(key, new TestItemResult(resultObject));
                }
            }
        }
        this.testItemResults = testItemResultMap;
        this.totalScore = obj.optInt("totalScore");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return the ftpDownloadResult
     */
    public FtpDownloadResult getFtpDownloadResult() {
        return this.ftpDownloadResult;
    }

    /**
     * @return the group
     */
    public WiFiTestGroup getGroup() {
        return this.group;
    }

    /**
     * @return the httpDownloadResult
     */
    public HttpDownloadResult getHttpDownloadResult() {
        return this.httpDownloadResult;
    }

    /**
     * @return the httpGetResult
     */
    public HttpGetResult getHttpGetResult() {
        return this.httpGetResult;
    }

    /**
     * @return the id
     */
    public Long getId() {
        return this.id;
    }

    /**
     * @return the neighborInterferenceSourceInfo
     */
    public NativeNeighborInterferenceSourceInfo getNeighborInterferenceSourceInfo() {
        return this.neighborInterferenceSourceInfo;
    }

    /**
     * @return the pingResult
     */
    public WiFiTestPingResult getPingResult() {
        return this.pingResult;
    }

    /**
     * @return the progress
     */
    public int getProgress() {
        return this.progress;
    }

    public ProgressStatus getProgressStatus() {
        return this.progressStatus;
    }

    public float getQualifiedRate() {
        return this.qualifiedRate;
    }

    /**
     * @return the suggestHTMLList
     */
    public List<String> getSuggestHTMLList() {
        return this.suggestHTMLList;
    }

    /**
     * @return the testDate
     */
    public Date getTestDate() {
        // Returns a copy, so changing the returned Date leaves this result's date unchanged.
        if (this.testDate == null) {
            return null;
        }
        return (Date) this.testDate.clone();
    }

    /**
     * @return the testItemResult
     */
    public Map<String, TestItemResult> getTestItemResult() {
        return this.testItemResults;
    }

    /**
     * @return the testPosition
     */
    public SingleTestPosition getTestPosition() {
        return this.testPosition;
    }

    /**
     * @return the totalScore
     */
    public int getTotalScore() {
        return this.totalScore;
    }

    /**
     * @return the wifiInfo
     */
    public NativeWifiInfo getWifiInfo() {
        return this.wifiInfo;
    }

    /**
     * Adds 190 divided by totalProgressWeight with integer division: weight 4 gives 47 per call,
     * so four calls reach 188; weight 3 gives 63; any weight above 190 gives 0. The
     * positive-weight check also keeps the division from hitting zero.
     */
    public void plusProgress() {
        if (this.totalProgressWeight > 0) {
            this.progress += 95 * 2 / this.totalProgressWeight;
        }
    }

    /**
     * @param ftpDownloadResult the ftpDownloadResult to set
     */
    public void setFtpDownloadResult(FtpDownloadResult ftpDownloadResult) {
        this.ftpDownloadResult = ftpDownloadResult;
    }

    /**
     * @param group the group to set
     */
    public void setGroup(WiFiTestGroup group) {
        this.group = group;
    }

    /**
     * @param httpDownloadResult the httpDownloadResult to set
     */
    public void setHttpDownloadResult(HttpDownloadResult httpDownloadResult) {
        this.httpDownloadResult = httpDownloadResult;
    }

    /**
     * @param httpGetResult the httpGetResult to set
     */
    public void setHttpGetResult(HttpGetResult httpGetResult) {
        this.httpGetResult = httpGetResult;
    }

    /**
     * @param id the id to set
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @param neighborInterferenceSourceInfo the neighborInterferenceSourceInfo
     *            to set
     */
    public void setNeighborInterferenceSourceInfo(NativeNeighborInterferenceSourceInfo neighborInterferenceSourceInfo) {
        this.neighborInterferenceSourceInfo = neighborInterferenceSourceInfo;
    }

    /**
     * @param pingResult the pingResult to set
     */
    public void setPingResult(WiFiTestPingResult pingResult) {
        this.pingResult = pingResult;
    }

    /**
     * @param process the progress to set
     */
    public void setProgress(int process) {
        this.progress = process;
    }

    public void setProgressStatus(ProgressStatus progressStatus) {
        this.progressStatus = progressStatus;
    }

    public void setQualifiedRate(float qualifiedRate) {
        this.qualifiedRate = qualifiedRate;
    }

    /**
     * @param suggestHTMLList the suggestHTMLList to set
     */
    public void setSuggestHTMLList(List<String> suggestHTMLList) {
        this.suggestHTMLList = suggestHTMLList;
    }

    /**
     * @param testDate the testDate to set
     */
    public void setTestDate(Date testDate) {
        // A null argument is ignored and keeps the current date, so this setter cannot clear it; a
        // non-null date is stored as a copy.
        if (testDate != null) {
            this.testDate = (Date) testDate.clone();
        }
    }

    /**
     * @param testItemResult the testItemResult to set
     */
    public void setTestItemResult(Map<String, TestItemResult> testItemResult) {
        this.testItemResults = testItemResult;
    }

    /**
     * @param testPosition the testPosition to set
     */
    public void setTestPosition(SingleTestPosition testPosition) {
        this.testPosition = testPosition;
    }

    public void setTotalProgressWeight(int totalProgressWeight) {
        this.totalProgressWeight = totalProgressWeight;
    }

    /**
     * @param totalScore the totalScore to set
     */
    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    /**
     * @param wifiInfo the wifiInfo to set
     */
    public void setWifiInfo(NativeWifiInfo wifiInfo) {
        this.wifiInfo = wifiInfo;
    }

    @Override
    public JSONObject toCloudJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", this.id);
            jsonObject.put("total-score", this.totalScore);
            jsonObject.put("test-position",
                    this.testPosition != null ? this.testPosition.toCloudJSONObject() : new JSONObject());
            jsonObject.put("wifi-info",
                    this.wifiInfo != null ? this.wifiInfo.toCloudJSONObject() : new JSONObject());
            JSONArray array;
            // Both branches start an empty array, so a null list is sent as [] rather than
            // omitted.
            if (this.suggestHTMLList != null) {
                array = new JSONArray();
                for (String htmlStr : this.suggestHTMLList) {
                    array.put(htmlStr);
                }
            } else {
                array = new JSONArray();
            }
            jsonObject.put("suggest-html-list", array);
            if (this.testDate != null) {
                // Milliseconds are cut to whole seconds by integer division, e.g. 5,999 ms becomes
                // 5.
                jsonObject.put("test-date", this.testDate.getTime() / 1000L);
            }
            JSONArray testItemDetailsArray = new JSONArray();
            if (this.testItemResults != null) {
                // Array order follows the map's iteration order, which for the HashMap that the
                // JSON constructor and CREATOR build is not fixed.
                for (Map.Entry<String, TestItemResult> currentEntry : this.testItemResults.entrySet()) {
                    // Entries with a null value are left out here entirely, while toJSONObject
                    // writes them as {}.
                    if (currentEntry.getValue() != null) {
                        JSONObject itemDetailsObject;
                        itemDetailsObject = currentEntry.getValue().toCloudJSONObject();
                        // name is put after the item's own fields, so it replaces any name key
                        // that TestItemResult.toCloudJSONObject produced.
                        itemDetailsObject.put("name", currentEntry.getKey());
                        JSONObject parameterObject;
                        // A key must equal a TestItemName constant name exactly for its
                        // measurement to be attached; any other key gets an empty parameter
                        // object. The measurement fields belong to the whole result, so the key
                        // only decides which one is copied in.
                        if (currentEntry.getKey().equals(TestItemName.PING.name())) {
                            parameterObject = this.pingResult != null ? this.pingResult.toCloudJSONObject() : new JSONObject();
                        } else if (currentEntry.getKey().equals(TestItemName.HTTP_GET.name())) {
                            parameterObject = this.httpGetResult != null ? this.httpGetResult.toCloudJSONObject() : new JSONObject();
                        } else if (currentEntry.getKey().equals(TestItemName.HTTP_DOWNLOAD.name())) {
                            parameterObject = this.httpDownloadResult != null ? this.httpDownloadResult.toCloudJSONObject() : new JSONObject();
                        } else if (currentEntry.getKey().equals(TestItemName.FTP_DOWNLOAD.name())) {
                            parameterObject = this.ftpDownloadResult != null ? this.ftpDownloadResult.toCloudJSONObject() : new JSONObject();
                        } else if (currentEntry.getKey().equals(TestItemName.NEIGHBORINTERFERENCE.name())) {
                            parameterObject = this.neighborInterferenceSourceInfo != null ? this.neighborInterferenceSourceInfo.toCloudJSONObject() : new JSONObject();
                        } else if (currentEntry.getKey().equals(TestItemName.CONTRACTED_BANWIDTH.name())) {
                            // Rounds qualifiedRate to one decimal and parses it back, e.g. 87.46
                            // becomes "87.5" and then 87.5. Locale.ROOT keeps the decimal
                            // separator a period, which Float.valueOf needs whatever the device
                            // locale.
                            parameterObject = new JSONObject().put("qualified-rate", Float.valueOf(new DecimalFormat(".0",
                                    DecimalFormatSymbols.getInstance(Locale.ROOT)).format((double) this.qualifiedRate)));
                        } else {
                            parameterObject = new JSONObject();
                        }
                        itemDetailsObject.put("parameter", parameterObject);
                        testItemDetailsArray.put(itemDetailsObject);
                    }
                }
            }
            jsonObject.put("test-item-details", testItemDetailsArray);
        } catch (JSONException e) {
            Logger.error("SinglePointTestResult JSONException", e.getMessage());
        }
        return jsonObject;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", this.id);
            jsonObject.put("testPosition", this.testPosition != null ? this.testPosition.toJSONObject() : new JSONObject());
            jsonObject.put("wifiInfo", this.wifiInfo != null ? this.wifiInfo.toJSONObject() : new JSONObject());
            jsonObject.put("testDate", DeviceUtils.formatDateTime(this.testDate));
            JSONArray array;
            if (this.suggestHTMLList != null) {
                array = new JSONArray();
                for (String htmlStr : this.suggestHTMLList) {
                    array.put(htmlStr);
                }
            } else {
                array = new JSONArray();
            }
            jsonObject.put("suggestHTMLList", array);
            jsonObject.put("pingResult", this.pingResult != null ? this.pingResult.toJSONObject() : new JSONObject());
            jsonObject.put("httpGetResult", this.httpGetResult != null ? this.httpGetResult.toJSONObject() : new JSONObject());
            jsonObject.put("httpDownloadResult",
                    this.httpDownloadResult != null ? this.httpDownloadResult.toJSONObject() : new JSONObject());
            jsonObject.put("ftpDownloadResult",
                    this.ftpDownloadResult != null ? this.ftpDownloadResult.toJSONObject() : new JSONObject());
            jsonObject.put("neighborInterference", this.neighborInterferenceSourceInfo != null
                    ? this.neighborInterferenceSourceInfo.toJSONObject() : new JSONObject());
            jsonObject.put("group", this.group);
            JSONObject testItemResultsObject = new JSONObject();
            if (this.testItemResults != null) {
                for (Map.Entry<String, TestItemResult> currentEntry : this.testItemResults.entrySet()) {
                    if (currentEntry.getValue() == null) {
                        testItemResultsObject.put(currentEntry.getKey(), new JSONObject());
                    } else {
                        testItemResultsObject.put(currentEntry.getKey(), currentEntry.getValue().toJSONObject());
                    }
                }
            }
            jsonObject.put("testItemResult", testItemResultsObject);
            jsonObject.put("totalScore", this.totalScore);
            jsonObject.put("progress", this.progress);
            if (this.progressStatus != null) {
                jsonObject.put("progressStatus", this.progressStatus.name());
            }
        } catch (JSONException e) {
            Logger.error("SinglePointTestResult JSONException", e.getMessage());
        }
        return jsonObject;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id.longValue());
        dest.writeValue(this.testPosition);
        dest.writeValue(this.testDate);
        dest.writeValue(this.pingResult);
        dest.writeValue(this.httpGetResult);
        dest.writeValue(this.httpDownloadResult);
        dest.writeValue(this.ftpDownloadResult);
        dest.writeList(this.suggestHTMLList);
        dest.writeValue(this.group);
        dest.writeMap(this.testItemResults);
        dest.writeInt(this.totalScore);
        dest.writeFloat(this.qualifiedRate);
    }
}
