/*
 * Holds a single success flag and serializes it, for IJSONObject, as a JSON object with one
 * "success" key.
 */
package com.huawei.netopen.mobile.sdk;

import app.device.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 操作结果基类
 */
public class BaseResult implements IJSONObject {
    /** 是否成功 */
    private boolean success;

    /**
     * @return 是否成功
     */
    public boolean isSuccess() {
        return success;
    }

    /**
     * @param success 是否成功
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public JSONObject toJSONObject() {
        final JSONObject jsonObj = new JSONObject();
        // If put fails, the error is only logged and the object is returned without the key.
        try {
            jsonObj.put("success", this.success);
        } catch (JSONException e) {
            Logger.errorWithThrowable("BaseResult", "toJSONObject JSONException", e);
        }

        return jsonObj;
    }
}
