/*
 * Describes one device bound to the user: its family, type, MAC, online flag, IP, model, vendor,
 * LOID, platform id, smart-ONT flag and name, initial configuration, PPPoE account, serial number
 * and the SDK's TenantInfo. Only familyId, MAC and tenantInfo have getters; LoginBean reads the
 * first two to map a MAC to its family. toString renders every set field as one JSON object
 * string, which LoginBean embeds under bindOntMap.
 */
package app.jsbridge.model;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.service.user.pojo.TenantInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ONT信息
 */
public class OntBean {
    // 家庭ID
    private String familyId;
    
    // 设备类型
    private String deviceType;
    
    // 设备MAC
    private String mac;
    
    // 设备在线状态
    private String online;
    
    // 设备IP
    private String ip;
    
    // 设备型号
    private String model;
    
    // 设备厂商
    private String vendor;
    
    // LOID
    private String loid;
    
    // 平台ID
    private String platformId;
    
    // 是否是智能ONT
    private boolean intellOnt;
    
    // 智能ONT名称
    private String ontName;
    
    // 智能ONT配置信息
    private String initialConfig;
    
    // 设备pppoe账号
    private String pppoeAccount;
    
    // ONT SN号
    private String sn;
    
    // Tenant管理信息
    private TenantInfo tenantInfo;
    
    public String getFamilyId() {
        return familyId;
    }
    
    public String getMac() {
        // LoginBean compares this with String.equals, so the stored form, including case and
        // separators, must match what callers pass.
        return mac;
    }
    
    public TenantInfo getTenantInfo() {
        return tenantInfo;
    }
    
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
    
    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }
    
    public void setInitialConfig(String initialConfig) {
        this.initialConfig = initialConfig;
    }
    
    public void setIntellOnt(boolean intellOnt) {
        this.intellOnt = intellOnt;
    }
    
    public void setIp(String ip) {
        this.ip = ip;
    }
    
    public void setLoid(String loid) {
        this.loid = loid;
    }
    
    public void setMac(String mac) {
        this.mac = mac;
    }
    
    public void setModel(String model) {
        this.model = model;
    }
    
    public void setOnline(String online) {
        this.online = online;
    }
    
    public void setOntName(String ontName) {
        this.ontName = ontName;
    }
    
    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }
    
    public void setPppoeAccount(String pppoeAccount) {
        this.pppoeAccount = pppoeAccount;
    }
    
    public void setSn(String sn) {
        this.sn = sn;
    }
    
    /**
     * @param tenantInfo 要设置的 tenantInfo
     */
    public void setTenantInfo(TenantInfo tenantInfo) {
        this.tenantInfo = tenantInfo;
    }
    
    public void setVendor(String vendor) {
        this.vendor = vendor;
    }
    
    @Override
    public String toString() {
        // As in the other beans, a JSONException is logged and the partly built object is returned
        // instead of the error being thrown.
        JSONObject json = new JSONObject();
        try {
            json.put("familyId", familyId);
            json.put("deviceType", deviceType);
            json.put("mac", mac);
            json.put("online", online);
            json.put("ip", ip);
            json.put("model", model);
            json.put("vendor", vendor);
            json.put("loid", loid);
            // Two keys differ from the field names, platformID here and intellONT below, so
            // readers must use these spellings.
            json.put("platformID", platformId);
            // intellOnt is a primitive, so it is always present, false by default, while null
            // string fields are left out.
            json.put("intellONT", intellOnt);
            json.put("ontName", ontName);
            json.put("initialConfig", initialConfig);
            json.put("pppoeAccount", pppoeAccount);
            json.put("sn", sn);
            // Added only when set, and as the TenantInfo's own JSON turned into a string, so it
            // nests as text in the same way this bean nests in LoginBean's output.
            if (tenantInfo != null) {
                json.put("tenantInfo", tenantInfo.toJSONObject().toString());
            }
        } catch (JSONException e) {
            Logger.error("ONTBean", "ONTBean to JsonString error");
        }
        return json.toString();
    }
}
