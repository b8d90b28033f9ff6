/*
 * Pairs a room's row ID, kept as text, with the new name for renaming a Wi-Fi test room. Both
 * fields are plain mutable properties with no checks, so either may be null.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

/**
 * 修改 Wi-Fi 测试房间参数
 */
public class ModifyWifiTestRoomParam {
    /** 房间ID (数据库行 _id 的文本) */
    private String roomId;

    /** 新房间名称 */
    private String roomName;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
