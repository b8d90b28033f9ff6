package com.huawei.netopen.mobile.sdk.service.diagnosis.dao;

import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestRoom;

import java.util.List;

/**
 * Wi-Fi 测试房间数据访问接口 (表 TB_ROOM)
 */
public interface RoomManagerDao {
    /**
     * 删除房间
     *
     * @param id 房间ID
     */
    void delete(long id);

    /**
     * 新增房间
     *
     * @param name 房间名称
     * @return 新行ID，即房间ID
     */
    long insert(String name);

    /**
     * 查询所有房间
     *
     * @return 房间列表
     */
    List<WiFiTestRoom> query();

    /**
     * 修改房间名称
     *
     * @param roomId 房间ID
     * @param roomName 新名称
     */
    void update(long roomId, String roomName);
}
