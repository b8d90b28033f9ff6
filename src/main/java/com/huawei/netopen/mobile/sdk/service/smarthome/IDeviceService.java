package com.huawei.netopen.mobile.sdk.service.smarthome;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.AddDiscoverDeviceResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.DeleteDeviceResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.DeleteRoomResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.DeviceAuthInfo;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.DeviceDoActionParam;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.DeviceDoActionResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.DeviceIncludeInfo;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.DisableDeviceIncludeResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.DiscoveredDevice;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.EnableDeviceIncludeParam;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.ModifyRoomResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.MoveDeviceToRoomResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.RenameDeviceResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.RoomMeta;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SmartHomeDevice;

import java.util.List;

/**
 * 智能家居设备管理接口
 * 
 */
public interface IDeviceService {
    
    /**
     * 获取智能设备列表
     * <p>
     * 调用本接口返回当前家庭已经添加的设备列表
     * </p>
     * 
     * @param deviceSn
     * @param callback
     */
    void getDeviceList(String deviceSn, Callback<List<SmartHomeDevice>> callback);
    
    /**
     * 
     * 获取某些类型的智能设备列表
     * 
     * @param deviceSn
     * @param deviceClasss
     * @param callback
     */
    void getDeviceListByClasses(String deviceSn, List<String> deviceClasss, Callback<List<SmartHomeDevice>> callback);
    
    /**
     * 
     * 获取设备信息
     * 
     * @param deviceSn
     * @param deviceSnToSearch
     * @param callback
     */
    void getDeviceBySn(String deviceSn, String deviceSnToSearch, Callback<SmartHomeDevice> callback);
    
    /**
     * 
     * 获取批量设备信息
     * 
     * @param deviceSn
     * @param deviceSnList
     * @param callback
     */
    void getDeviceListBySnList(String deviceSn, List<String> deviceSnList, Callback<List<SmartHomeDevice>> callback);
    
    /**
     * 
     * 操作设备
     * <p>
     * 调用本接口操作设备，如开关灯
     * </p>
     * 
     * @param deviceSn
     * @param undoActionParam
     * @param callback
     */
    void doAction(String deviceSn, DeviceDoActionParam undoActionParam, Callback<DeviceDoActionResult> callback);
    
    /**
     * 
     * 删除设备
     * 
     * @param deviceSn
     * @param deviceSnToDelete
     * @param callback
     */
    void deleteDevice(String deviceSn, String deviceSnToDelete, Callback<DeleteDeviceResult> callback);
    
    /**
     * 
     * 获取发现设备列表
     * 
     * @param deviceSn
     * @param callback
     */
    void getDiscoveredDeviceList(String deviceSn, Callback<List<SmartHomeDevice>> callback);
    
    /**
     * 
     * 添加发现设备到设备列表中
     *
     * @param deviceSn
     * @param discoveredDevice
     * @param callback
     */
    void addDiscoverDevice(String deviceSn, DiscoveredDevice discoveredDevice, Callback<AddDiscoverDeviceResult> callback);
    
    /**
     * 
     * 添加发现设备到设备列表中，附带设备认证信息
     *
     * @param deviceSn
     * @param discoveredDevice
     * @param deviceAuthInfo
     * @param callback
     */
    void addDiscoverDevice(String deviceSn, DiscoveredDevice discoveredDevice, DeviceAuthInfo deviceAuthInfo, Callback<AddDiscoverDeviceResult> callback);
    
    /**
     * 
     * 修改设备名称
     * 
     * @param deviceSn
     * @param deviceSnToRename
     * @param newName
     * @param callback
     */
    void renameDevice(String deviceSn, String deviceSnToRename, String newName, Callback<RenameDeviceResult> callback);
    
    /**
     * 
     * 将一个设备移动到房间中
     * 
     * @param deviceSn
     * @param deviceSnToMove
     * @param newRoom
     * @param callback
     */
    void moveDeviceToRoom(String deviceSn, String deviceSnToMove, String newRoom, Callback<MoveDeviceToRoomResult> callback);
    
    /**
     * 
     * 查询房间列表
     * 
     * @param deviceSn
     * @param callback
     */
    void queryRoomList(String deviceSn, Callback<List<RoomMeta>> callback);
    
    /**
     * 
     * 添加房间
     * 
     * @param deviceSn
     * @param room
     * @param callback
     */
    void addRoom(String deviceSn, RoomMeta room, Callback<RoomMeta> callback);
    
    /**
     * 
     * 修改房间
     * 
     * @param deviceSn
     * @param room
     * @param callback
     */
    void modifyRoom(String deviceSn, RoomMeta room, Callback<ModifyRoomResult> callback);
    
    /**
     * 
     * 删除房间
     * 
     * @param deviceSn
     * @param roomId
     * @param callback
     */
    void deleteRoom(String deviceSn, String roomId, Callback<DeleteRoomResult> callback);
    
    /**
     * 
     * 设置设备进入发现模式
     * 
     * @param deviceSn
     * @param param
     * @param listCallback 发现的设备列表
     * @param infoCallback 设备入网信息
     */
    void enableDeviceInclude(String deviceSn, EnableDeviceIncludeParam param, Callback<List<DiscoveredDevice>> listCallback, Callback<DeviceIncludeInfo> infoCallback);
    
    /**
     * 
     * 退出设备的发现模式
     * 
     * @param deviceSn
     * @param callback
     */
    void disableDeviceInclude(String deviceSn, Callback<DisableDeviceIncludeResult> callback);
}
