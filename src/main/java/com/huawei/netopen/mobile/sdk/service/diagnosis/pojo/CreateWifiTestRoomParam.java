/*
 * Carries the one room name a caller gives when creating a Wi-Fi test room; the name stays null
 * until it is set.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

/**
 * 创建 Wi-Fi 测试房间参数
 */
public class CreateWifiTestRoomParam {
    /** 房间名称 */
    private String roomName;

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
