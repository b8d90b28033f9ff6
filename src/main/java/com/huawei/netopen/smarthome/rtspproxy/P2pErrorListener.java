/*
 * Callback through which P2pManager reports failure codes, such as -400.
 */
package com.huawei.netopen.smarthome.rtspproxy;

public abstract interface P2pErrorListener {
  void onError(int code);
}
