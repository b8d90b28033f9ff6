/*
 * Result holding the id of a created Wi-Fi test room, which toJSONObject exposes under roomId.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateWifiTestRoomResult extends BaseResult {
    private String roomId;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(final String roomId) {
        this.roomId = roomId;
    }

    /**
     * With a null roomId the key is left out and the returned object is empty.
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomId", roomId);
        } catch (JSONException e) {
            Logger.error("CreateWifiTestRoomResult", "toJSONObject error");
        }
        return jsonObject;
    }
}
