/*
 * Links a PPPoE account to the family it belongs to and renders both as a JSON object string, the
 * form LoginBean places in its pppoeMap output.
 */
package app.jsbridge.model;

import app.device.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户PPPOE信息
 */
public class PppoeBean {
    // 家庭ID
    private String familyId;
    
    // pppoe账号
    private String pppoeAccount;
    
    public String getFamilyId() {
        return familyId;
    }
    
    public String getPppoeAccount() {
        return pppoeAccount;
    }
    
    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }
    
    public void setPppoeAccount(String pppoeAccount) {
        this.pppoeAccount = pppoeAccount;
    }
    
    @Override
    public String toString() {
        // Null fields are dropped by put, so a bean with nothing set renders as "{}"; a
        // JSONException is only logged.
        JSONObject json = new JSONObject();
        try {
            json.put("familyId", familyId);
            json.put("pppoeAccount", pppoeAccount);
        } catch (JSONException e) {
            Logger.error("PPPoEBean", "PPPoEBean toJsonString error");
        }
        return json.toString();
    }
}
