/*
 * Holds one diagnosis suggestion, made of an integer code and an HTML string, and offers two JSON
 * forms. toCloudJSONObject uses the hyphenated keys suggestion-code and suggestion-html, while
 * toJSONObject uses camel-case keys for the same two values. In the Parcel the int is written
 * before the string, and CREATOR reads them back in that order.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.ICloudJSONObject;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 诊断建议
 */
public class WiFiTestSuggestion implements Parcelable, ICloudJSONObject, IJSONObject {

    public static final Creator<WiFiTestSuggestion> CREATOR = new Creator<WiFiTestSuggestion>() {
        @Override
        public WiFiTestSuggestion createFromParcel(Parcel source) {
            WiFiTestSuggestion suggestion = new WiFiTestSuggestion();
            // The int must be read before the string because writeToParcel writes suggestionCode
            // first, and Parcel reads are positional.
            suggestion.setSuggestionCode(source.readInt());
            suggestion.setSuggestionHTML(source.readString());
            return suggestion;
        }

        @Override
        public WiFiTestSuggestion[] newArray(int size) {
            return new WiFiTestSuggestion[size];
        }
    };

    /**
     * Defaults to 0 when never set, so a fresh suggestion writes a code of 0 in both JSON forms.
     */
    private int suggestionCode;

    private String suggestionHTML;

    /**
     * 获取建议码
     *
     * @return 建议码
     */
    public int getSuggestionCode() {
        return suggestionCode;
    }

    /**
     * 获取建议HTML
     *
     * @return 建议HTML
     */
    public String getSuggestionHTML() {
        return suggestionHTML;
    }

    /**
     * 设置建议HTML
     *
     * @param suggestionHTML 建议HTML
     */
    public void setSuggestionHTML(String suggestionHTML) {
        this.suggestionHTML = suggestionHTML;
    }

    /**
     * 设置建议码
     *
     * @param suggestionCode 建议码
     */
    public void setSuggestionCode(int suggestionCode) {
        this.suggestionCode = suggestionCode;
    }

    @Override
    public JSONObject toCloudJSONObject() {
        JSONObject jsonObject = new JSONObject();
        // These hyphenated key names differ from the ones in toJSONObject, so the two JSON forms
        // cannot be used in place of each other. A JSONException is only logged, and the returned
        // object may then lack suggestion-html.
        try {
            jsonObject.put("suggestion-code", suggestionCode);
            jsonObject.put("suggestion-html", suggestionHTML);
        } catch (JSONException e) {
            Logger.error("WiFiTestSuggestion", "WiFiTestSuggestion toJSONObject JSONException");
        }
        return jsonObject;
    }

    @Override
    public JSONObject toJSONObject() {
        // Same two values as toCloudJSONObject but under camel-case keys.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("suggestionCode", suggestionCode);
            jsonObject.put("suggestionHTML", suggestionHTML);
        } catch (JSONException e) {
            Logger.error("WiFiTestSuggestion", "WiFiTestSuggestion toJSONObject JSONException");
        }
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(suggestionCode);
        dest.writeString(suggestionHTML);
    }
}
