package com.huawei.netopen.smarthome.rtspproxy;

/**
 * Marker type with no methods; P2pStartListener and VideoViewDescriptorListener implement it.
 */
public abstract interface RstpDescriptorReciever {
}
