/*
 * Aggregates the evaluation of one frequency band: a score, contracted bandwidth, qualified rate,
 * recommended channel, per-point test results, poor-signal positions, suggestions, a test date and
 * named test item results. It is built from JSON by the constructor, from a parcel by CREATOR, or
 * through setters. It is written out three ways: toJSONObject uses the camelCase keys the
 * constructor reads, toCloudJSONObject uses hyphenated keys with a different shape for the date
 * and item results, and writeToParcel feeds CREATOR. The nested types supply their own JSON
 * constructors and converters.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.DeviceUtils;
import app.device.Logger;

import com.huawei.netopen.mobile.sdk.ICloudJSONObject;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingleFrequencyBandEvaluationResult implements Parcelable, ICloudJSONObject, IJSONObject {

    /**
     * Reads fields in exactly the order that writeToParcel writes them: id, score, point results,
     * bandwidth, rate, poor points, channel, suggestions, date, item map. Any change to one side
     * must be mirrored in the other.
     */
    public static final Creator<SingleFrequencyBandEvaluationResult> CREATOR = new Creator() {

        @Override
        public Object createFromParcel(Parcel in) {
            SingleFrequencyBandEvaluationResult singleFrequencyBandEvaluationResult = new SingleFrequencyBandEvaluationResult();
            singleFrequencyBandEvaluationResult.setId(in.readLong());
            singleFrequencyBandEvaluationResult.setEvaluationScore(in.readInt());
            singleFrequencyBandEvaluationResult
                    .setSinglePointTestResultList(in.readArrayList(SinglePointTestResult.class.getClassLoader()));
            singleFrequencyBandEvaluationResult.setContractedBandwidth(in.readInt());
            singleFrequencyBandEvaluationResult.setQualifiedRate(in.readDouble());
            singleFrequencyBandEvaluationResult
                    .setPoorSignalPointList(in.readArrayList(SingleTestPosition.class.getClassLoader()));
            singleFrequencyBandEvaluationResult.setRecommendedChannel(in.readInt());
            singleFrequencyBandEvaluationResult.setSuggestionList(in.readArrayList(WiFiTestSuggestion.class.getClassLoader()));
            // setTestDate ignores null, so a parcel that carried no date leaves testDate null.
            singleFrequencyBandEvaluationResult.setTestDate((Date) in.readValue(Date.class.getClassLoader()));
            singleFrequencyBandEvaluationResult
                    .setTestItemResult((HashMap<String, TestItemResult>) in.readValue(HashMap.class.getClassLoader()));
            return singleFrequencyBandEvaluationResult;
        }

        @Override
        public Object[] newArray(int size) {
            return new SingleFrequencyBandEvaluationResult[size];
        }
    };

    /**
     * Boxed so that setId accepts a Long. The JSON constructor always sets it, because optLong
     * gives 0 when the key is absent.
     */
    private Long                                id;
    private int                                 evaluationScore;
    private List<SinglePointTestResult>         singlePointTestResultList;
    private int                                 contractedBandwidth;
    private double                              qualifiedRate;
    private List<SingleTestPosition>            poorSignalPointList;
    private int                                 recommendedChannel;
    private List<WiFiTestSuggestion>            suggestionList;
    /**
     * Copied on the way in and on the way out, so callers cannot change it through a shared Date.
     */
    private Date                                testDate;
    /**
     * Maps an item name to its result. In plain JSON this is an object keyed by that name; in
     * cloud JSON it becomes an array in which the name is a field.
     */
    private Map<String, TestItemResult>         testItemResult;
    public SingleFrequencyBandEvaluationResult() {
        super();
    }
    /**
     * Every list and the item map are created here even when the JSON lacks them, so after this
     * constructor they are empty rather than null. Array or map entries that are not JSON objects
     * are skipped.
     */
    public SingleFrequencyBandEvaluationResult(JSONObject obj) {
        super();
        Logger.info("SingleFrequencyBandEvaluationResult", "obj=" + obj.toString());
        setId(obj.optLong("id"));
        setEvaluationScore(obj.optInt("evaluationScore"));

        // Each entry is converted by SinglePointTestResult's own JSON constructor; the field is
        // assigned directly instead of through the setter.
        singlePointTestResultList = new ArrayList<SinglePointTestResult>();
        JSONArray arr = obj.optJSONArray("singlePointTestResultList");
        if (arr != null) {
            int len = arr.length();
            for (int i = 0; i < len; i++) {
                JSONObject o = arr.optJSONObject(i);
                if (o != null) {
                    SinglePointTestResult t = new SinglePointTestResult(o);
                    singlePointTestResultList.add(t);
                }
            }
        }
        setContractedBandwidth(obj.optInt("contractedBandwidth"));

        // A missing qualifiedRate becomes NaN rather than 0, because that is optDouble's fallback.
        setQualifiedRate(obj.optDouble("qualifiedRate"));

        poorSignalPointList = new ArrayList<SingleTestPosition>();
        arr = obj.optJSONArray("poorSignalPointList");
        if (null != arr) {

            int len = arr.length();
            for (int i = 0; i < len; i++) {
                JSONObject o = arr.optJSONObject(i);
                if (o != null) {
                    SingleTestPosition t = new SingleTestPosition(o);
                    poorSignalPointList.add(t);
                }
            }
        }

        setRecommendedChannel(obj.optInt("recommendedChannel"));

        // The date text is handed to DeviceUtils.parseDateTime. A null result leaves testDate
        // unset, because the setter skips null.
        setTestDate(DeviceUtils.parseDateTime(obj.optString("testDate")));

        HashMap<String, TestItemResult> testItemResultMap = new HashMap<String, TestItemResult>();
        JSONObject temp = obj.optJSONObject("testItemResult");
        if (null != temp) {
            // keys() yields untyped objects, hence String.valueOf. A key whose value is not an
            // object, such as a plain number, is dropped.
            Iterator<?> iterator = temp.keys();
            while (iterator.hasNext()) {
                String key = String.valueOf(iterator.next());
                JSONObject value = temp.optJSONObject(key);
                if (null != value) {
                    testItemResultMap.put(key, new TestItemResult(value));
                }
            }
        }
        setTestItemResult(testItemResultMap);

        // Suggestions are built inline from only suggestionCode and suggestionHTML. This local
        // list shadows the field until setSuggestionList stores it.
        ArrayList<WiFiTestSuggestion> suggestionList = new ArrayList<WiFiTestSuggestion>();
        arr = obj.optJSONArray("suggestionList");
        if (arr != null) {
            for (int i = 0, len = arr.length(); i < len; i++) {
                JSONObject o = arr.optJSONObject(i);
                if (o != null) {
                    WiFiTestSuggestion sg = new WiFiTestSuggestion();
                    sg.setSuggestionCode(o.optInt("suggestionCode"));
                    sg.setSuggestionHTML(o.optString("suggestionHTML"));
                    suggestionList.add(sg);
                }
            }
        }

        setSuggestionList(suggestionList);
    }
    @Override
    public int describeContents() {
        return 0;
    }
    public int getContractedBandwidth() {
        return contractedBandwidth;
    }
    public int getEvaluationScore() {
        return evaluationScore;
    }
    public Long getId() {
        return id;
    }
    public List<SingleTestPosition> getPoorSignalPointList() {
        return poorSignalPointList;
    }
    public double getQualifiedRate() {
        return qualifiedRate;
    }
    public int getRecommendedChannel() {
        return recommendedChannel;
    }
    public List<SinglePointTestResult> getSinglePointTestResultList() {
        return singlePointTestResultList;
    }
    public List<WiFiTestSuggestion> getSuggestionList() {
        return suggestionList;
    }
    public Date getTestDate() {
        // Returns a clone, so a caller's edits never reach the stored date.
        if (null == testDate) {
            return null;
        }
        return (Date) testDate.clone();
    }
    public Map<String, TestItemResult> getTestItemResult() {
        return testItemResult;
    }
    public void setContractedBandwidth(int contractedBandwidth) {
        this.contractedBandwidth = contractedBandwidth;
    }
    public void setEvaluationScore(int evaluationScore) {
        this.evaluationScore = evaluationScore;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setPoorSignalPointList(List<SingleTestPosition> poorSignalPointList) {
        this.poorSignalPointList = poorSignalPointList;
    }
    public void setQualifiedRate(double qualifiedRate) {
        this.qualifiedRate = qualifiedRate;
    }
    public void setRecommendedChannel(int recommendedChannel) {
        this.recommendedChannel = recommendedChannel;
    }
    public void setSinglePointTestResultList(List<SinglePointTestResult> singlePointTestResultList) {
        this.singlePointTestResultList = singlePointTestResultList;
    }
    public void setSuggestionList(List<WiFiTestSuggestion> suggestionList) {
        this.suggestionList = suggestionList;
    }
    public void setTestDate(Date testDate) {
        // A null argument is ignored, so it cannot clear a date that was set earlier.
        if (null != testDate) {
            this.testDate = (Date) testDate.clone();
        }
    }
    public void setTestItemResult(Map<String, TestItemResult> testItemResult) {
        this.testItemResult = testItemResult;
    }
    /**
     * Produces the cloud form: hyphenated keys, item results flattened into an array, and the date
     * as whole seconds by integer division, so 1999 ms gives 1. The three list loops need non-null
     * lists, which the JSON constructor provides. Null map values are skipped.
     */
    @Override
    public JSONObject toCloudJSONObject() {
        JSONObject obj = new JSONObject();

        try {
            obj.put("id", id);
            obj.put("evaluation-score", evaluationScore);

            JSONArray arr = new JSONArray();
            for (SinglePointTestResult t : singlePointTestResultList) {
                arr.put(t.toCloudJSONObject());
            }
            obj.put("single-point-test-results", arr);

            obj.put("contracted-band-width", contractedBandwidth);
            obj.put("qualified-rate", qualifiedRate);

            arr = new JSONArray();
            for (SingleTestPosition t : poorSignalPointList) {
                arr.put(t.toCloudJSONObject());
            }
            obj.put("poor-signal-points", arr);

            obj.put("recommended-channel", recommendedChannel);

            arr = new JSONArray();
            for (WiFiTestSuggestion s : suggestionList) {
                arr.put(s.toCloudJSONObject());
            }
            obj.put("suggestion-list", arr);

            arr = new JSONArray();
            if (null != testItemResult) {
                for (Map.Entry<String, TestItemResult> e : testItemResult.entrySet()) {
                    if (null != e.getValue()) {
                        JSONObject o = e.getValue().toCloudJSONObject();
                        // The map key is added as a name field on each item's cloud object, so an
                        // entry keyed x becomes an array element whose name field is x.
                        o.put("name", e.getKey());
                        arr.put(o);
                    }
                }
            }
            obj.put("test-item-results", arr);

            // seconds since the epoch
            obj.put("test-date", testDate.getTime() / 1000);
        } catch (JSONException e) {
            // Only a fixed message is logged, and the partly filled object is still returned.
            Logger.error("SingleFrequencyBandEvaluationResult", "JSONException");
        }
        return obj;
    }
    /**
     * Uses the same camelCase keys that the JSON constructor reads. The item map becomes a nested
     * object keyed by name, and the date goes through DeviceUtils.formatDateTime.
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", id);
            obj.put("evaluationScore", evaluationScore);
            JSONArray arr = new JSONArray();
            for (SinglePointTestResult t : singlePointTestResultList) {
                arr.put(t.toJSONObject());
            }
            obj.put("singlePointTestResultList", arr);

            obj.put("contractedBandwidth", contractedBandwidth);
            obj.put("qualifiedRate", qualifiedRate);

            arr = new JSONArray();
            for (SingleTestPosition t : poorSignalPointList) {
                arr.put(t.toJSONObject());
            }
            obj.put("poorSignalPointList", arr);

            obj.put("recommendedChannel", recommendedChannel);

            arr = new JSONArray();
            for (WiFiTestSuggestion s : suggestionList) {
                arr.put(s.toJSONObject());
            }
            obj.put("suggestionList", arr);

            JSONObject o = new JSONObject();
            if (null != testItemResult) {
                for (Map.Entry<String, TestItemResult> e : testItemResult.entrySet()) {
                    if (null != e.getValue()) {
                        o.put(e.getKey(), e.getValue().toJSONObject());
                    }
                }
            }
            obj.put("testItemResult", o);
            obj.put("testDate", DeviceUtils.formatDateTime(testDate));
        } catch (JSONException e) {
            Logger.error("SingleFrequencyBandEvaluationResult", "JSONException");
        }
        return obj;
    }
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeLong takes a primitive, so id is unboxed here. The write order below defines what
        // CREATOR reads.
        out.writeLong(id);
        out.writeInt(evaluationScore);
        out.writeList(singlePointTestResultList);
        out.writeInt(contractedBandwidth);
        out.writeDouble(qualifiedRate);
        out.writeList(poorSignalPointList);
        out.writeInt(recommendedChannel);
        out.writeList(suggestionList);
        // The date and the map go through writeValue, which records their types so that CREATOR's
        // readValue calls can rebuild them.
        out.writeValue(testDate);
        out.writeValue(testItemResult);
    }
}
