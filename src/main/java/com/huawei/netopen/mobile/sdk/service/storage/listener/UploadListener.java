package com.huawei.netopen.mobile.sdk.service.storage.listener;

import com.huawei.netopen.mobile.sdk.Callback;

/**
 * 上传监听: 结束时回调 handle / exception，过程中报告已写入的字节数
 */
public interface UploadListener extends Callback<Boolean> {
    /**
     * 上传进度
     *
     * @param bytesWritten 已写入的字节数
     */
    void onProgressChange(long bytesWritten);
}
