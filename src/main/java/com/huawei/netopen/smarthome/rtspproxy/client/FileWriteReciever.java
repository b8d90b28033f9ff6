package com.huawei.netopen.smarthome.rtspproxy.client;

/**
 * startWriteFile takes it as its reciever argument; the native side calls it back as each block
 * is confirmed and once at the end of the transfer.
 */
public interface FileWriteReciever {
    /**
     * 一块数据已写入
     *
     * @param blockIndex 块序号
     */
    void onTransferBlockFinish(int blockIndex);

    /**
     * 传输结束
     *
     * @param result 0 表示成功
     * @param resultMessage 结果信息
     */
    void onTransferEnd(int result, String resultMessage);
}
