package com.huawei.netopen.smarthome.rtspproxy.client;

/**
 * getFile takes it as its reciever argument; the native side calls it back with each received
 * block and once at the end of the transfer.
 */
public interface FileTransferReciever {
    /**
     * 收到一块文件数据
     *
     * @param transferId 传输ID
     * @param buf 数据
     * @param length 数据长度
     */
    void onReceiveData(int transferId, byte[] buf, int length);

    /**
     * 传输结束
     *
     * @param errCode 0 表示成功
     * @param errMessage 错误信息
     */
    void onTransferEnd(int errCode, String errMessage);
}
