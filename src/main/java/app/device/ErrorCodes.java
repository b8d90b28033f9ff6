/*
 * Maps error code strings to user-facing English messages, with a fallback text for codes it does
 * not know. The message table is filled on the first getErrorMessage call rather than at class
 * load. validCodes is a separate public set filled at load and never read here.
 */
package app.device;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 将交换到外层的错误码统一转换成对用户友好的提示信息
 */
public final class ErrorCodes {

    /**
     * None of these codes has an entry in the message table, so getErrorMessage returns the
     * fallback text for them.
     */
    public static final Set<String> validCodes = new HashSet<String>();
    private static final Map<String, String> errorMessages;

    static {
        validCodes.add("012");
        validCodes.add("027");
        validCodes.add("028");
        validCodes.add("106");
        errorMessages = new HashMap<String, String>();
    }

    /**
     * 根据传入的错误码返回对应错误码的友好提示信息
     *
     * @param errorCode 错误码
     * @return String 错误码对应的提示信息
     */
    public static String getErrorMessage(final String errorCode) {
        // The table is empty only before the first call, so the entries are put once.
        if (errorMessages.isEmpty()) {
            errorMessages.put("-1", "error in ONT");
            errorMessages.put("-2", "timeout");
            errorMessages.put("-3", "connect failed");
            errorMessages.put("-4", "no returnParameter");
            errorMessages.put("-5", "invalid parameter");
            errorMessages.put("-6", "empty return");
            errorMessages.put("-7", "java exception");
            errorMessages.put("-8", "unimplement");
            errorMessages.put("-9", "Please invoke initWith***() first.");
            errorMessages.put("-10", "No account login information, please call method initWithAppAuth or login or isLogined again.");
            errorMessages.put("016", "Invalid MAC");
            errorMessages.put("082", "User account does not exist");
            errorMessages.put("-11", "Request queue is full");
            errorMessages.put("201", "file exist");
            errorMessages.put("202", "token exoire,please refresh token");
            errorMessages.put("-12", "storage reflect fail");
            errorMessages.put("203", "tokn is null");
        }

        if (errorMessages.containsKey(errorCode)) {
            return errorMessages.get(errorCode);
        } else {
            // For example, "999" yields "undefind error[999]".
            return "undefind error[" + errorCode + "]";
        }
    }
}
