/*
 * Mutable holder pairing two lists about one AP: its neighbor WLAN entries and its traffic
 * entries. The setters store the caller's list reference and the getters return that same
 * reference, so later changes to either list are seen by both sides.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import java.util.List;

/**
 * AP的WLAN邻居信息：邻居列表及各射频的信道流量信息
 */
public class ApWlanNeighborInfo {
    private List<WLANNeighborInfo> apWlanNeighborList;

    private List<ApTrafficInfo> apTrafficInfoList;

    public List<WLANNeighborInfo> getApWlanNeighborList() {
        return apWlanNeighborList;
    }

    public void setApWlanNeighborList(List<WLANNeighborInfo> apWlanNeighborList) {
        this.apWlanNeighborList = apWlanNeighborList;
    }

    public List<ApTrafficInfo> getApTrafficInfoList() {
        return apTrafficInfoList;
    }

    public void setApTrafficInfoList(List<ApTrafficInfo> apTrafficInfoList) {
        this.apTrafficInfoList = apTrafficInfoList;
    }
}
