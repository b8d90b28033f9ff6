/*
 * Carries one family's id, name, admin account, admin account id and its service state from the
 * SDK's GatewayInfo.ServiceState, and renders them as a JSON object string. LoginBean keeps these
 * beans in its family map and embeds each one's toString output as a string value in its own JSON.
 */
package app.jsbridge.model;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家庭信息
 */
public class FamilyBean {
    // 家庭ID
    private String familyId;
    
    // 家庭账号
    private String adminAccount;
    
    // 家庭名称
    private String familyName;
    
    // 家庭管理员ID
    private String adminAccountId;
    
    // 家庭状态
    private GatewayInfo.ServiceState state;
    
    public String getAdminAccount() {
        return adminAccount;
    }
    
    public String getAdminAccountId() {
        return adminAccountId;
    }
    
    /**
     * @return 返回 familyId.
     */
    public String getFamilyId() {
        return familyId;
    }
    
    /**
     * @return familyName
     */
    public String getFamilyName() {
        return familyName;
    }
    
    /**
     * @return 返回 state.
     */
    public GatewayInfo.ServiceState getState() {
        // toString writes this enum through name(), so the JSON holds the constant's name.
        return state;
    }
    
    public void setAdminAccount(String adminAccount) {
        this.adminAccount = adminAccount;
    }
    
    public void setAdminAccountId(String adminAccountId) {
        this.adminAccountId = adminAccountId;
    }
    
    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }
    
    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }
    
    public void setState(GatewayInfo.ServiceState state) {
        this.state = state;
    }
    
    @Override
    public String toString() {
        // A new JSONObject is built on every call; a JSONException is only logged, and whatever
        // keys were written before it are still returned.
        JSONObject json = new JSONObject();
        try {
            json.put("familyId", familyId);
            json.put("familyName", familyName);
            json.put("adminAccount", adminAccount);
            json.put("adminAccountId", adminAccountId);
            // An unset state is left out, like the other unset fields.
            json.put("state", state == null ? null : state.name());
        } catch (JSONException e) {
            Logger.error("FamilyBean", "FamilyBean toJsonString error");
        }
        // Example: with only familyId "f1" and familyName "Home" set, the returned string holds
        // just those two keys.
        return json.toString();
    }
    
}
