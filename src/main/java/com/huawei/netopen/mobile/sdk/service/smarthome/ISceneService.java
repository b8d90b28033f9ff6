package com.huawei.netopen.mobile.sdk.service.smarthome;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.CreateSceneResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.DeleteSceneResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.ExecuteSceneResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.ModifySceneResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SceneMeta;

import java.util.List;

import org.json.JSONArray;

/**
 * 智能家居场景服务接口
 * 
 */
public interface ISceneService {
    
    /**
     * 获取场景列表
     * 
     * @param deviceSn 网关Sn
     * @param callback 返回数据
     */
    void getSceneList(String deviceSn, Callback<List<SceneMeta>> callback);
    
    /**
     * 创建场景
     * 
     * @param deviceSn 网关Sn
     * @param scene 场景对象
     * @param callback 返回对象
     */
    void createScene(String deviceSn, SceneMeta scene, Callback<CreateSceneResult> callback);
    
    /**
     * 修改场景
     * 
     * @param deviceSn 网关Sn
     * @param scene 场景对象
     * @param callback 返回对象
     */
    void modifyScene(String deviceSn, SceneMeta scene, Callback<ModifySceneResult> callback);
    
    /**
     * 删除场景
     * 
     * @param deviceSn 网关Sn
     * @param scene 场景对象
     * @param callback 返回对象
     */
    void deleteScene(String deviceSn, SceneMeta scene, Callback<DeleteSceneResult> callback);
    
    /**
     * 执行场景
     * 
     * @param deviceSn 网关Sn
     * @param scene 场景对象
     * @param callback 返回对象
     */
    void executeScene(String deviceSn, SceneMeta scene, Callback<ExecuteSceneResult> callback);
    
    /**
     * 获取场景最近一次的执行记录
     * 
     * @param deviceSn 网关Sn
     * @param callback 返回数据
     */
    void getLatestSceneExecutionRecord(String deviceSn, Callback<JSONArray> callback);
}
