/*
 * Holds the outcome of one diagnosis check item: its id, status, score, failure text and a list of
 * detail entries. It is built either from a JSON object or from a Parcel, and written back out
 * through toJSONObject or writeToParcel. Nested CheckResultDetail entries use their own JSON
 * constructor and toJSONObject. In the Parcel they are read back with the CheckResultDetail class
 * loader.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.IJSONObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckResult implements Parcelable, IJSONObject {
    /**
     * Parcelable creator
     */
    public static final Creator<CheckResult> CREATOR = new Creator<CheckResult>() {
        @Override
        public CheckResult createFromParcel(Parcel in) {
            // Fields are read in exactly the order writeToParcel writes them (id, status, score,
            // reason, list), so the two methods must change together.
            CheckResult checkResult = new CheckResult();
            checkResult.setCheckItemId(in.readString());
            // The status travels as a generic value through writeValue and readValue, which is why
            // the CheckStatus class loader is passed in to rebuild it.
            checkResult.setCheckStatus((CheckStatus) in.readValue(CheckStatus.class.getClassLoader()));
            checkResult.setScore(in.readInt());
            checkResult.setFailReason(in.readString());
            // A list written as null by writeList reads back as null, so this field can be null
            // after unparcelling.
            checkResult.setCheckResultDetailList(in.readArrayList(CheckResultDetail.class.getClassLoader()));
            return checkResult;
        }

        @Override
        public CheckResult[] newArray(int size) {
            return new CheckResult[size];
        }
    };

    /**
     * 诊断检查项Id
     */
    private String checkItemId;

    /**
     * 诊断检查状态
     */
    private CheckStatus checkStatus;

    /**
     * 诊断检查分数
     */
    private int score;

    /**
     * 诊断检查失败原因
     */
    private String failReason;

    /**
     * 诊断明细检查列表
     */
    private List<CheckResultDetail> checkResultDetailList;

    public String getCheckItemId() {
        return checkItemId;
    }

    public void setCheckItemId(String checkItemId) {
        this.checkItemId = checkItemId;
    }

    public CheckStatus getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(CheckStatus checkStatus) {
        this.checkStatus = checkStatus;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public List<CheckResultDetail> getCheckResultDetailList() {
        return checkResultDetailList;
    }

    public void setCheckResultDetailList(List<CheckResultDetail> checkResultDetailList) {
        this.checkResultDetailList = checkResultDetailList;
    }

    public CheckResult() {
    }

    /**
     * Missing keys do not fail: optString gives "" and optInt gives 0. For example, a JSON object
     * with only checkItemId yields score 0, an empty failReason and an empty detail list.
     */
    public CheckResult(JSONObject jsonObject) {
        this.checkItemId = jsonObject.optString("checkItemId");
        // The status is matched only by the exact upper-case names. Any other text, such as
        // "success" or a missing key, leaves checkStatus null.
        if (jsonObject.optString("checkStatus").equals("NOTSTARTED")) {
            this.checkStatus = CheckStatus.NOTSTARTED;
        } else if (jsonObject.optString("checkStatus").equals("CHECKING")) {
            this.checkStatus = CheckStatus.CHECKING;
        } else if (jsonObject.optString("checkStatus").equals("SUCCESS")) {
            this.checkStatus = CheckStatus.SUCCESS;
        } else if (jsonObject.optString("checkStatus").equals("FAILED")) {
            this.checkStatus = CheckStatus.FAILED;
        }
        this.score = jsonObject.optInt("score");
        this.failReason = jsonObject.optString("failReason");
        JSONArray jsonArray = jsonObject.optJSONArray("checkResultDetailList");
        // The list is always created, so after this constructor the detail list is never null.
        // Array elements that are not JSON objects are skipped; for example, ["x", {...}] gives
        // one detail.
        List<CheckResultDetail> list = new ArrayList<CheckResultDetail>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.optJSONObject(i) != null) {
                    list.add(new CheckResultDetail(jsonArray.optJSONObject(i)));
                }
            }
        }
        this.checkResultDetailList = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("checkItemId", checkItemId);
            jsonObject.put("checkStatus", checkStatus);
            jsonObject.put("score", score);
            jsonObject.put("failReason", failReason);
            JSONArray jsonArray = new JSONArray();
            // A null list or null entries produce an empty or shorter JSON array rather than an
            // error. The checkResultDetailList key is always present.
            if (checkResultDetailList != null) {
                for (CheckResultDetail checkResultDetail : checkResultDetailList) {
                    if (checkResultDetail != null) {
                        jsonArray.put(checkResultDetail.toJSONObject());
                    }
                }
            }
            jsonObject.put("checkResultDetailList", jsonArray);
        } catch (JSONException e) {
            Logger.error("CheckResult", "toJSONObject JSONException");
        }
        return jsonObject;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(checkItemId);
        dest.writeValue(checkStatus);
        dest.writeInt(score);
        dest.writeString(failReason);
        dest.writeList(checkResultDetailList);
    }
}
