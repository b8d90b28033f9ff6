package com.huawei.netopen.mobile.sdk.service.smarthome;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.DownloadFileProgress;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.DownloadSnapshotFileParam;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.GetLocalSnapshotStoragePathParam;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.HwObjectListing;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.LocalSnapshotStoragePathInfo;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SetLocalSnapshotStoragePathParam;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SetLocalSnapshotStoragePathResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SnapshotFile;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SnapshotIconFile;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SnapshotResult;

import java.util.List;

/**
 * 智能家居设备快照服务接口
 * 
 */
public interface ICameraSnapshotService {
    
    /**
     * 获取指定路径下的文件列表
     * 
     * @param deviceSn 网关Sn
     * @param objecthwListing 请求对象
     * @param callback 返回数据
     */
    void getSnapshotFileList(String deviceSn, HwObjectListing objecthwListing, Callback<List<SnapshotFile>> callback);
    
    /**
     * 删除已拍摄照片
     * 
     * @param deviceSn 网关Sn
     * @param snapshotFile 待删除的文件
     * @param callback 返回数据
     */
    void deleteSnapshotFile(String deviceSn, SnapshotFile snapshotFile, Callback<SnapshotResult> callback);
    
    /**
     * 获取文件缩略图
     * 
     * @param deviceSn 网关Sn
     * @param snapshotFile 文件的路径及名字
     * @param callback 返回数据
     */
    void getFileIcon(String deviceSn, SnapshotFile snapshotFile, Callback<SnapshotIconFile> callback);
    
    /**
     * 下载一个文件
     * 
     * @param deviceSn 网关Sn
     * @param downFileParam 请求对象
     * @param callback 返回数据
     */
    void downloadSnapshotFile(String deviceSn, DownloadSnapshotFileParam downFileParam, Callback<DownloadFileProgress> callback);
    
    /**
     * 获取本地快照存储路径信息
     * 
     * @param deviceSn 网关Sn
     * @param getLocalSnapshotStoragePathParam 请求对象
     * @param callback 返回数据
     */
    void getLocalSnapshotStoragePath(String deviceSn, GetLocalSnapshotStoragePathParam getLocalSnapshotStoragePathParam, Callback<List<LocalSnapshotStoragePathInfo>> callback);
    
    /**
     * 设置本地快照存储路径
     * 
     * @param deviceSn 网关Sn
     * @param setLocalSnapshotStoragePathParam 请求对象
     * @param callback 返回数据
     */
    void setLocalSnapshotStoragePath(String deviceSn, SetLocalSnapshotStoragePathParam setLocalSnapshotStoragePathParam, Callback<SetLocalSnapshotStoragePathResult> callback);
}
