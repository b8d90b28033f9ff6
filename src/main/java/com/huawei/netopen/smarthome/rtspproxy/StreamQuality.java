/*
 * Declares the two stream quality values, HD and SD.
 */
package com.huawei.netopen.smarthome.rtspproxy;

public enum StreamQuality {
  HD, SD
}
