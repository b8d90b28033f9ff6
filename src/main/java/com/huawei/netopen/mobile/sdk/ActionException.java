/*
 * Checked exception that carries a string error code next to its message. The one-argument
 * constructor fetches the message for the code from ErrorCodes, and toString prints the class name
 * with both values in a "[errorCode=...; errorMessage=...]" form.
 */
package com.huawei.netopen.mobile.sdk;

import app.device.ErrorCodes;

/**
 * HwNetopenMobileSDK 执行请求异常
 */
public class ActionException extends Exception {

    private String errorCode;

    public ActionException(String errorCode) {
        // Chains to the two-argument constructor, so the code is stored the same way whichever
        // constructor is used.
        this(errorCode, ErrorCodes.getErrorMessage(errorCode));
    }

    public ActionException(String errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * @return 信息
     */
    public String getErrorMessage() {
        return this.getMessage();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.getClass().getName());
        builder.append(":: [errorCode=");
        builder.append(errorCode);
        builder.append("; errorMessage=");
        builder.append(getErrorMessage());
        builder.append("].");
        return builder.toString();
    }

}
