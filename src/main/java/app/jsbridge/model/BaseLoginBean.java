/*
 * Holds the signed-in user's profile and three maps of that user's bound devices, PPPoE accounts
 * and families, filled through the setters and read back through the getters. The maps are stored
 * and returned as given, with no copy, so a caller that changes a returned map changes this bean's
 * state. LoginBean builds on these fields for its lookups by MAC and for its JSON output.
 */
package app.jsbridge.model;

import java.util.Map;

public class BaseLoginBean {

    // 用户ID
    private String userId;

    // 用户名称
    private String userName;

    // 绑定设备列表
    private Map<String, OntBean> ontMap;

    // PPPOE列表
    private Map<String, PppoeBean> pppoeMap;

    // 家庭列表 KEY:familyId
    private Map<String, FamilyBean> familyMap;
    // 所属区域
    private String region;
    // 用户Email
    private String email;
    // 用户手机号
    private String mobile;
    // 用户的地址
    private String address;
    // 管理员标识
    private boolean admin;

    // 是否被锁定
    private boolean locked;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * The id of the account with this name: only the logged-in account is held here, so any other
     * name gives "".
     */
    public String getAccountIdByName(String name) {
        // Example: with userName "u1" and userId "7", getAccountIdByName("u1") gives "7", while
        // null or "U1" gives "", because equals is case-sensitive.
        return (name != null && name.equals(userName)) ? userId : "";
    }

    public Map<String, FamilyBean> getFamilyMap() {
        // Keyed by family id; null until setFamilyMap is called, which is why LoginBean checks for
        // null before every use.
        return familyMap;
    }

    public Map<String, OntBean> getOntMap() {
        return ontMap;
    }

    public Map<String, PppoeBean> getPppoeMap() {
        return pppoeMap;
    }

    public String getRegion() {
        return region;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public boolean isAdmin() {
        return this.admin;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setFamilyMap(Map<String, FamilyBean> familyMap) {
        this.familyMap = familyMap;
    }

    public void setOntMap(Map<String, OntBean> ontMap) {
        this.ontMap = ontMap;
    }

    public void setPppoeMap(Map<String, PppoeBean> pppoeMap) {
        this.pppoeMap = pppoeMap;
    }

    /**
     * @param admin 要设置的 admin
     */
    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setReserved(boolean reserved) {
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
