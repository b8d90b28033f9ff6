/*
 * Plain holder for diagnosis input: a destination, two int values named length and time, a user
 * name and password, and a WAN name. It has no JSON or parcel support of its own, so callers read
 * the fields through the getters. Unset ints stay 0 and unset strings stay null.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

public class DiagnosisParam {

    private String dest;

    private int length;

    private int time;

    private String userName;

    private String password;

    private String wanName;

    public String getDest() {
        return dest;
    }

    public int getLength() {
        return length;
    }

    public String getPassword() {
        return password;
    }

    public int getTime() {
        return time;
    }

    public String getUserName() {
        return userName;
    }

    public String getWanName() {
        return wanName;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWanName(String wanName) {
        this.wanName = wanName;
    }
}
