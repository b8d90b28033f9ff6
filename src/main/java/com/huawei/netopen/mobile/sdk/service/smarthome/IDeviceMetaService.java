package com.huawei.netopen.mobile.sdk.service.smarthome;

import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.ActionMeta;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.AlarmMeta;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.AppMeta;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.ManufacturerMeta;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.ProductMeta;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.TriggerMeta;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.WidgetMeta;

import java.util.List;

/**
 * 
 * 设备支持信息服务接口
 * 
 */
public interface IDeviceMetaService {
    
    /**
     * 
     * 获取APP完整元数据
     * 
     * @param appName
     * @return AppMeta
     */
    AppMeta getApp(String appName);
    
    /**
     * 
     * 获取APP列表元数据
     * 
     * @return List<AppMeta>
     */
    List<AppMeta> getAppList();
    
    /**
     * 
     * 获取家庭网络中的app元数据
     * 
     * @return List<AppMeta>
     */
    List<AppMeta> getHomeNetworkAppList();
    
    /**
     * 
     * 获取Widget完整元数据
     * 
     * @param widgetName
     * @return WidgetMeta
     */
    WidgetMeta getWidget(String widgetName);
    
    /**
     * 
     * 获取Widget列表元数据
     * 
     * @return List<WidgetMeta>
     */
    List<WidgetMeta> getWidgetList();
    
    /**
     * 
     * 获取支持设备列表元数据
     * 
     * @param homeNetServiceType
     * @return List<ProductMeta>
     */
    List<ProductMeta> getSupportedProductList(String homeNetServiceType);
    
    /**
     * 
     * 获取支持的厂商列表元数据
     * 
     * @return List<ManufacturerMeta>
     */
    List<ManufacturerMeta> getSupportedManufacturerList();
    
    /**
     * 
     * 获取产品的支持信息
     * 
     * @param manufacturer
     * @param deviceModelNameEn
     * @return ProductMeta
     */
    ProductMeta getProduct(String manufacturer, String deviceModelNameEn);
    
    /**
     * 获取支持的报警元数据
     * 
     * @param deviceClass 设备类型
     * @param deviceModel 设备型号
     * @return List<AlarmMeta>
     */
    List<AlarmMeta> getSupportedAlarmList(String deviceClass, String deviceModel);
    
    /**
     * 获取支持的触发条件元数据
     * 
     * @param deviceClass 设备类型
     * @param deviceModel 设备型号
     * @return List<TriggerMeta>
     */
    List<TriggerMeta> getSupportedTriggerList(String deviceClass, String deviceModel);
    
    /**
     * 获取支持的设备操作元数据列表
     * 
     * @param deviceClass 设备类型
     * @param deviceModel 设备型号
     * @return List<ActionMeta>
     */
    List<ActionMeta> getSupportedActionList(String deviceClass, String deviceModel);
    
    /**
     * 获取支持的IFTTT设备操作元数据列表
     * 
     * @param deviceClass 设备类型
     * @param deviceModel 设备型号
     * @return List<ActionMeta>
     */
    List<ActionMeta> getSupportedIftttActionList(String deviceClass, String deviceModel);
    
}
