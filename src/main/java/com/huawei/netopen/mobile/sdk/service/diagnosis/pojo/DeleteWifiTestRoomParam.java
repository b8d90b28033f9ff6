/*
 * Holds the text form of the row ID that picks which Wi-Fi test room to delete; it is null until
 * set.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

/**
 * 删除 Wi-Fi 测试房间参数
 */
public class DeleteWifiTestRoomParam {
    /** 房间ID (数据库行 _id 的文本) */
    private String roomId;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
