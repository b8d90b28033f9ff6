/*
 * Models the login service's result: the session token, error code and text, client id, password
 * validity and mistake counters, and the family and PPPoE account chosen at login, on top of the
 * user data and maps from BaseLoginBean. getFamilyByMac goes from a device MAC to that device's
 * family in two steps: getFamilyIdByMac scans the bound-device map for the MAC, then the family
 * map is looked up by the id found. toString flattens the whole login state into one JSON object,
 * and each map becomes an object whose values are the nested beans' JSON strings.
 */
package app.jsbridge.model;

import app.device.Logger;
import app.device.StringUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <登录服务返回结果对应的模型>
 */
public class LoginBean extends BaseLoginBean {
    // token
    private String token;
    
    // 返回的错误码
    private String errCode;
    
    // 返回的错误描述
    private String errDesc;
    
    // 安卓端clientID
    private String clientId;
    
    // 用户密码有效天数
    private int pwdRemainValidDays;
    
    // 用户密码是否过期
    private boolean pwdOverdue;
    
    // 登录当前错误次数
    private int mistakeTimes;
    
    // 登录最大错误次数
    private int maxMistakeTimes;
    
    // 用户登录的家庭id
    private String familyId;
    
    // 设备pppoe账号
    private String pppoeAccount;
    
    /**
     * 通过设备mac地址，获取家庭Id
     * @param mac
     * @return
     */
    public String getFamilyIdByMac(String mac) {
        // A blank MAC cannot match any device, so "" is returned before the map is touched.
        if (StringUtils.isBlank(mac)) {
            return "";
        }
        Map<String, OntBean> bindOntMap = this.getOntMap();
        // The device map stays null until setOntMap is called; "" then means no family was found.
        if (bindOntMap == null) {
            return "";
        }
        // A linear scan over the values only; the map keys play no part, so a match rests solely
        // on each OntBean's MAC field.
        Iterator<Entry<String, OntBean>> iterator = bindOntMap.entrySet().iterator();
        while (iterator.hasNext()) {
            OntBean tempOntBean = iterator.next().getValue();
            // The comparison is exact and case-sensitive, so "AA:BB" does not match "aa:bb", and
            // null entries are skipped. If several devices share the MAC, the first one in the
            // map's iteration order wins.
            if (tempOntBean != null && mac.equals(tempOntBean.getMac())) {
                // This may be null when the matching device's familyId was never set.
                return tempOntBean.getFamilyId();
            }
        }
        return "";
    }
    
    public String getClientId() {
        return clientId;
    }
    
    /**
     * 通过设备mac地址，获取设备所在家庭
     * @param mac
     * @return
     */
    public FamilyBean getFamilyByMac(String mac) {
        // Example: if the device map holds a device with MAC "m1" and familyId "f1", and the
        // family map maps "f1" to a bean, that bean is returned. An unknown MAC yields "" from the
        // scan, so null is returned here.
        String familyId = getFamilyIdByMac(mac);
        if (StringUtils.isBlank(familyId)) {
            return null;
        }
        Map<String, FamilyBean> familyMap = getFamilyMap();
        if (familyMap == null) {
            return null;
        }
        // Also null when the family map has no entry for the id the device carries.
        return familyMap.get(familyId);
    }
    
    /**
     * The family id set at login, kept apart from the per-device familyId values in the device
     * map.
     */
    public String getFamilyId() {
        return familyId;
    }
    
    public String getPppoeAccount() {
        return pppoeAccount;
    }
    
    /**
     * @return 返回 pwdRemainValidDays.
     */
    public int getPwdRemainValidDays() {
        return pwdRemainValidDays;
    }
    
    public String getToken() {
        return token;
    }
    
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
    
    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }
    
    public void setErrDesc(String errDesc) {
        this.errDesc = errDesc;
    }
    
    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }
    
    public void setMaxMistakeTimes(int maxMistakeTimes) {
        this.maxMistakeTimes = maxMistakeTimes;
    }
    
    public void setMistakeTimes(int mistakeTimes) {
        this.mistakeTimes = mistakeTimes;
    }
    
    public void setPppoeAccount(String pppoeAccount) {
        this.pppoeAccount = pppoeAccount;
    }
    
    public void setPwdOverdue(boolean pwdOverdue) {
        this.pwdOverdue = pwdOverdue;
    }
    
    /**
     * @param pwdRemainValidDays 要设置的 pwdRemainValidDays
     */
    public void setPwdRemainValidDays(int pwdRemainValidDays) {
        this.pwdRemainValidDays = pwdRemainValidDays;
    }
    
    public void setToken(String token) {
        this.token = token;
    }
    
    @Override
    public String toString() {
        // Every put shares the single catch below, so after a JSONException the returned string
        // holds only the keys written before the failing put.
        JSONObject json = new JSONObject();
        try {
            json.put("errCode", errCode);
            json.put("errDesc", errDesc);
            json.put("token", token);
            json.put("clientId", clientId);
            // The int and boolean fields are always written, as 0 and false when never set; a null
            // string field is dropped, because org.json's put with a null value removes the key.
            json.put("pwdRemainValidDays", pwdRemainValidDays);
            json.put("pwdOverdure", pwdOverdue);
            json.put("mistakeTimes", mistakeTimes);
            json.put("maxMistakeTimes", maxMistakeTimes);
            json.put("familyId", familyId);
            json.put("pppoeAccount", pppoeAccount);
            // A null map still yields an empty object, so the three map keys appear even before
            // the maps are set.
            JSONObject familyJson = new JSONObject();
            Map<String, FamilyBean> familyMap = getFamilyMap();
            if (familyMap != null) {
                for (Entry<String, FamilyBean> familyInfo : familyMap.entrySet()) {
                    // The value is the nested bean's toString, so it is stored as a JSON string,
                    // not a nested object, and a reader must parse it a second time.
                    familyJson.put(familyInfo.getKey(), familyInfo.getValue().toString());
                }
            }
            json.put("familyMap", familyJson);
            JSONObject ontJson = new JSONObject();
            Map<String, OntBean> ontMap = getOntMap();
            if (ontMap != null) {
                for (Entry<String, OntBean> ontInfo : ontMap.entrySet()) {
                    ontJson.put(ontInfo.getKey(), ontInfo.getValue().toString());
                }
            }
            // Written under the key bindOntMap, not under the ontMap name that the getter uses.
            json.put("bindOntMap", ontJson);
            JSONObject pppoeJson = new JSONObject();
            Map<String, PppoeBean> pppoeMap = getPppoeMap();
            if (pppoeMap != null) {
                for (Entry<String, PppoeBean> pppoeInfo : pppoeMap.entrySet()) {
                    pppoeJson.put(pppoeInfo.getKey(), pppoeInfo.getValue().toString());
                }
            }
            json.put("pppoeMap", pppoeJson);
        } catch (JSONException e) {
            Logger.error("LoginBean", "loginbean tostring error");
        }
        return json.toString();
    }
    
}
