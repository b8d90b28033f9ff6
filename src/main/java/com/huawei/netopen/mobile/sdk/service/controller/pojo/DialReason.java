/*
 * Lists the reasons a dial-up connection can end or fail, and createDialReason maps incoming text
 * back to one of them. Each constant carries a string equal to its own identifier. The lookup
 * compares against getName rather than the enum's built-in name, though the two strings match for
 * every constant listed.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import app.device.StringUtils;

public enum DialReason {
    ERROR_NONE("ERROR_NONE"),
    ERROR_ISP_TIME_OUT("ERROR_ISP_TIME_OUT"),
    ERROR_COMMAND_ABORTED("ERROR_COMMAND_ABORTED"),
    ERROR_NOT_ENABLED_FOR_INTERNET("ERROR_NOT_ENABLED_FOR_INTERNET"),
    ERROR_BAD_PHONE_NUMBER("ERROR_BAD_PHONE_NUMBER"),
    ERROR_USER_DISCONNECT("ERROR_USER_DISCONNECT"),
    ERROR_ISP_DISCONNECT("ERROR_ISP_DISCONNECT"),
    ERROR_IDLE_DISCONNECT("ERROR_IDLE_DISCONNECT"),
    ERROR_FORCED_DISCONNECT("ERROR_FORCED_DISCONNECT"),
    ERROR_SERVER_OUT_OF_RESOURCES("ERROR_SERVER_OUT_OF_RESOURCES"),
    ERROR_RESTRICTED_LOGON_HOURS("ERROR_RESTRICTED_LOGON_HOURS"),
    ERROR_ACCOUNT_DISABLED("ERROR_ACCOUNT_DISABLED"),
    ERRPR_ACCOUNT_EXPIRED("ERRPR_ACCOUNT_EXPIRED"),
    ERROR_PASSWORD_EXPIRED("ERROR_PASSWORD_EXPIRED"),
    ERROR_AUTHENTICATION_FAULURE("ERROR_AUTHENTICATION_FAULURE"),
    ERROR_NO_DIALTONE("ERROR_NO_DIALTONE"),
    ERROR_NO_CARRIER("ERROR_NO_CARRIER"),
    ERROR_NO_ANSWER("ERROR_NO_ANSWER"),
    ERROR_LINE_BUSY("ERROR_LINE_BUSY"),
    ERROR_UNSUPPORTED_BITSPERSECOND("ERROR_UNSUPPORTED_BITSPERSECOND"),
    ERROR_TOO_MANY_LINE_ERRORS("ERROR_TOO_MANY_LINE_ERRORS"),
    ERROR_IP_CONFIGURATION("ERROR_IP_CONFIGURATION"),
    ERROR_UNKNOW("ERROR_UNKNOW"),
    ERROR_NO_VALID_CONNECTION("ERROR_NO_VALID_CONNECTION");

    /**
     * Set once by the constructor and never changed afterwards; createDialReason matches input
     * against this field.
     */
    private String name;

    DialReason(String paramString) {
        this.name = paramString;
    }

    /**
     * Case-insensitive linear search over values(), so "error_line_busy" gives ERROR_LINE_BUSY.
     * Input judged empty by StringUtils.isBlank, or an unmatched string, returns null, so callers
     * must handle null.
     */
    public static DialReason createDialReason(String paramString) {
        if (!StringUtils.isBlank(paramString)) {
            // values() returns a new array on each call, and the loop stops at the first match, so
            // with 24 distinct names at most 24 comparisons run per lookup.
            for (DialReason dialReason : values()) {
                if (dialReason.getName().equalsIgnoreCase(paramString))
                    return dialReason;
            }
            return null;
        }
        return null;
    }

    public final String getName() {
        return this.name;
    }
}
