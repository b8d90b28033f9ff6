/*
 * Holds one comprehensive Wi-Fi evaluation: an id, a result id, the user and device it belongs to,
 * and one SingleFrequencyBandEvaluationResult per WiFiTestGroup, keyed by group. It is filled in
 * one of two ways. The JSONObject constructor reads the local shape that toJSONObject writes,
 * apart from floorPlanInfo and any group other than DONE_BEFORE and DONE_AFTER. cloudJson2Instance
 * reads the hyphenated cloud shape, and toCloudJSONObject writes a cloud request body. Parceling
 * carries only id, userInfo and the group map, written and read in that order, so
 * evaluationResultId and floorPlanInfo come back null after a parcel round trip.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;
import app.device.SharedPrefs;
import app.device.StringUtils;

import com.huawei.netopen.mobile.sdk.ICloudJSONObject;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComprehensiveEvaluationResult implements Parcelable, ICloudJSONObject, IJSONObject {
    private Long id;

    private String evaluationResultId;

    private ComprehensiveEvaluationUserInfo userInfo;

    /**
     * Map from test group to its band result; the JSON constructor and cloudJson2Instance only put
     * DONE_BEFORE and DONE_AFTER entries, so each adds at most those two.
     */
    private Map<WiFiTestGroup, SingleFrequencyBandEvaluationResult> evaluationResultList;

    private WiFiTestFloorPlan floorPlanInfo;

    /**
     * Leaves every field null; cloudJson2Instance and CREATOR start from this and fill fields
     * afterwards, and userInfo and evaluationResultList must be set before toJSONObject or
     * toCloudJSONObject is called.
     */
    public ComprehensiveEvaluationResult() {}

    /**
     * Missing fields fall back to optLong's 0 and optString's empty string, and userInfo is always
     * non-null here, left empty when the userInfo object is absent. The map is always created and
     * gets only groups whose value is a JSON object, e.g.
     * {"evaluationResultList":{"DONE_AFTER":{...}}} yields a one-entry map.
     */
    public ComprehensiveEvaluationResult(JSONObject j) {
        id = j.optLong("id");
        evaluationResultId = j.optString("evaluationResultId");
        ComprehensiveEvaluationUserInfo u = new ComprehensiveEvaluationUserInfo();
        if (j.optJSONObject("userInfo") != null) {
            u.setUserId(j.optJSONObject("userInfo").optString("userId"));
            u.setDeviceId(j.optJSONObject("userInfo").optString("deviceId"));
        }
        userInfo = u;
        evaluationResultList = new HashMap<>();

        // This is a JSON object keyed by group name such as DONE_BEFORE; when it is absent the map
        // stays empty.
        JSONObject array = j.optJSONObject("evaluationResultList");
        if (array != null && array.has(WiFiTestGroup.DONE_BEFORE.name())) {
            JSONObject e = array.optJSONObject(WiFiTestGroup.DONE_BEFORE.name());

            if (e != null) {
                SingleFrequencyBandEvaluationResult t = new SingleFrequencyBandEvaluationResult(e);
                evaluationResultList.put(WiFiTestGroup.DONE_BEFORE, t);
            }

        }
        if (array != null && array.has(WiFiTestGroup.DONE_AFTER.name())) {
            JSONObject e = array.optJSONObject(WiFiTestGroup.DONE_AFTER.name());

            if (e != null) {
                SingleFrequencyBandEvaluationResult t = new SingleFrequencyBandEvaluationResult(e);
                evaluationResultList.put(WiFiTestGroup.DONE_AFTER, t);
            }
        }
    }

    /**
     * Fills this instance in place and returns it for chaining; null input leaves it unchanged,
     * and the id field is never set here. A JSONException, such as a missing
     * evaluation-group-lists array that getJSONArray rejects, is logged and keeps the fields set
     * so far.
     */
    public ComprehensiveEvaluationResult cloudJson2Instance(JSONObject json) {
        if (json == null) {
            return this;
        }
        final String TAG = "ComprehensiveEvaluationResult";
        try {
            this.evaluationResultId = json.optString("evaluation-result-id");

            // On an instance built with the no-argument constructor, userInfo is null, so an empty
            // one is created first to keep user-id and device-id.
            if (userInfo == null) {
                userInfo = new ComprehensiveEvaluationUserInfo();
            }
            userInfo.setUserId(json.optString("user-id"));
            userInfo.setDeviceId(json.optString("device-id"));

            final JSONArray jsonArray = json.getJSONArray("evaluation-group-lists");

            if (null != jsonArray) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getJSONObject throws JSONException on a non-object element, which ends the
                    // loop with the groups already added kept.
                    final JSONObject jsonObject = jsonArray.getJSONObject(i);
                    final String resultId = jsonObject.optString("id");
                    final String evaluationScore = jsonObject.optString("evaluation-score");
                    final long testDate = jsonObject.optLong("test-date");
                    final SingleFrequencyBandEvaluationResult singleFrequencyBandEvaluationResult =
                            new SingleFrequencyBandEvaluationResult();

                    // When isBlank reports the id blank, it becomes 0L. Otherwise Long.valueOf
                    // must parse it; a NumberFormatException ends the loop and keeps the groups
                    // already added.
                    singleFrequencyBandEvaluationResult.setId(StringUtils.isBlank(resultId) ? 0L : Long.valueOf(resultId));
                    // A missing score becomes an empty string through optString, and
                    // Integer.valueOf then throws NumberFormatException, which also ends the loop.
                    singleFrequencyBandEvaluationResult.setEvaluationScore(Integer.valueOf(evaluationScore));
                    // test-date is in seconds while Date takes milliseconds, so e.g. 5 becomes
                    // 5000 ms.
                    singleFrequencyBandEvaluationResult.setTestDate(new Date(testDate * 1000));

                    // Created only when needed, so an instance from the no-argument constructor
                    // can take groups; a map already present is added to, not replaced.
                    if (this.evaluationResultList == null) {
                        this.evaluationResultList = new HashMap<>();
                    }

                    // Only these two group names are kept and any other value is dropped; a later
                    // entry with the same group replaces the earlier one in the map.
                    if (jsonObject.optString("group").equals("DONE_BEFORE")) {
                        this.evaluationResultList.put(WiFiTestGroup.DONE_BEFORE, singleFrequencyBandEvaluationResult);
                    } else if (jsonArray.getJSONObject(i).optString("group").equals("DONE_AFTER")) {
                        this.evaluationResultList.put(WiFiTestGroup.DONE_AFTER, singleFrequencyBandEvaluationResult);
                    }
                }
            }
        } catch (JSONException e) {
            // Both handlers only log, and the method still returns this, possibly partly filled.
            Logger.error(TAG, "cloudJson2Instance JSONException" + e.getMessage());
        } catch (NumberFormatException ne) {
            Logger.error(TAG, "cloudJson2Instance NumberFormatException" + ne.getMessage());
        }

        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getEvaluationResultId() {
        return evaluationResultId;
    }

    public Map<WiFiTestGroup, SingleFrequencyBandEvaluationResult> getEvaluationResultList() {
        return evaluationResultList;
    }

    public WiFiTestFloorPlan getFloorPlanInfo() {
        return floorPlanInfo;
    }

    public Long getId() {
        return id;
    }

    public ComprehensiveEvaluationUserInfo getUserInfo() {
        return userInfo;
    }

    public void setEvaluationResultId(final String evaluationResultId) {
        this.evaluationResultId = evaluationResultId;
    }

    public void setEvaluationResultList(final Map<WiFiTestGroup, SingleFrequencyBandEvaluationResult> evaluationResultList) {
        this.evaluationResultList = evaluationResultList;
    }

    public void setFloorPlanInfo(final WiFiTestFloorPlan floorPlanInfo) {
        this.floorPlanInfo = floorPlanInfo;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setUserInfo(final ComprehensiveEvaluationUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Wraps all fields in an evaluation-result object. userInfo and evaluationResultList must be
     * non-null, or a NullPointerException leaves this method; evaluationResultId and floorPlanInfo
     * are not sent.
     */
    @Override
    public JSONObject toCloudJSONObject() {
        final JSONObject jo = new JSONObject();

        try {
            final JSONObject evaluationResultBo = new JSONObject();
            // A null id leaves the key out, because JSONObject.put with a null value removes the
            // name.
            evaluationResultBo.put("id", id);
            evaluationResultBo.put("user-id", userInfo.getUserId());
            evaluationResultBo.put("device-id", userInfo.getDeviceId());
            // test-user comes from the shared preference string stored under account, not from
            // this object.
            evaluationResultBo.put("test-user", SharedPrefs.getCommonString("account"));

            // HashMap iteration order is not fixed, so group order in the array may vary; each
            // element is the band result's own cloud JSON plus its group name.
            final Set<WiFiTestGroup> keys = evaluationResultList.keySet();
            final JSONArray jArray = new JSONArray();
            for (final WiFiTestGroup key : keys) {
                final JSONObject resultJson = evaluationResultList.get(key).toCloudJSONObject();
                resultJson.put("group", key.name());
                jArray.put(resultJson);
            }
            evaluationResultBo.put("evaluation-group-lists", jArray);
            jo.put("evaluation-result", evaluationResultBo);
        } catch (JSONException e) {
            Logger.error("SinglePointTestResult JSONException", e.getMessage());
        }

        return jo;
    }

    /**
     * Writes the shape the JSONObject constructor reads, with the group map as an object keyed by
     * group name; floorPlanInfo is added only when set, and userInfo and evaluationResultList must
     * be non-null.
     */
    @Override
    public JSONObject toJSONObject() {
        final JSONObject jo = new JSONObject();
        try {
            jo.put("id", id);
            jo.put("evaluationResultId", evaluationResultId);
            jo.put("userInfo", userInfo.toJSONObject());

            if (floorPlanInfo != null) {
                jo.put("floorPlanInfo", floorPlanInfo.toJSONObject());
            }

            final JSONObject evaluationResultListJson = new JSONObject();
            final Set<WiFiTestGroup> keys = evaluationResultList.keySet();

            for (final WiFiTestGroup key : keys) {
                // Each map value must be non-null, because its toJSONObject is called directly.
                evaluationResultListJson.put(key.name(), evaluationResultList.get(key).toJSONObject());
            }
            jo.put("evaluationResultList", evaluationResultListJson);
        } catch (JSONException e) {
            Logger.error("SinglePointTestResult JSONException", e.getMessage());
        }

        return jo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id is written as 0, so CREATOR reads it back as 0 rather than null; the order id,
        // userInfo, map must match the reads in createFromParcel.
        dest.writeLong(id == null ? 0L : id);
        // writeValue tags the value with its type, so a null userInfo is written and read back as
        // null.
        dest.writeValue(userInfo);
        dest.writeMap(evaluationResultList);
    }

    public static final Parcelable.Creator<ComprehensiveEvaluationResult> CREATOR = new Parcelable.Creator<ComprehensiveEvaluationResult>() {
        @Override
        public ComprehensiveEvaluationResult createFromParcel(final Parcel in) {
            final ComprehensiveEvaluationResult result = new ComprehensiveEvaluationResult();
            result.setId(in.readLong());
            // The class loaders let readValue and readHashMap rebuild the Parcelable user info and
            // band results.
            result.setUserInfo((ComprehensiveEvaluationUserInfo) in.readValue(ComprehensiveEvaluationUserInfo.class.getClassLoader()));
            result.setEvaluationResultList(
                    in.readHashMap(SingleFrequencyBandEvaluationResult.class.getClassLoader()));
            return result;
        }

        @Override
        public ComprehensiveEvaluationResult[] newArray(final int size) {
            return new ComprehensiveEvaluationResult[size];
        }

    };

}
