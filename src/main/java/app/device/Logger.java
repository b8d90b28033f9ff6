/*
 * Wraps android.util.Log. Each public method replaces the given tag with the calling class's
 * simple name and source line, taken from the stack. It then masks sensitive key-value pairs in
 * the message. The message is written to Log only when enabled is true, and it is forwarded to a
 * LogListener when one is set. The masking regexes are compiled once in the static block, two per
 * entry in sensitiveKeys. enabled starts false, so at first only a listener can see messages.
 */
package app.device;

import android.util.Log;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日志打印工具类，用于代替标准Android日志类{@code Log}打印日志
 * <p>
 * 与标准Android日志类{@code Log}不同的是，该日志打印工具类需要把每一条日志的标识（Tag）记录上输出日志的位置信息
 * </p>
 * 
 */
public abstract class Logger
{
    private static final String TAG = Logger.class.getName();

    /**
     * Gates writes to android.util.Log only; the listener is called whatever this holds.
     */
    private static boolean enabled = false;

    /**
     * When false, maskSensitive returns every message unchanged.
     */
    private static boolean sanitizeEnabled = true;

    /**
     * 定义敏感字段
     */
    public final static Set<String> sensitiveKeys = new HashSet<String>();

    /**
     * 定义敏感字段正则表达式
     */
    private final static String[] maskPatterns = new String[]{
            "(\\bfilterstr\\b[\"]?[=:])([^,&]*)",
             "(<*?filterstr*)"
    };

    /**
     * 定义敏感字段正则表达式集合
     */
    private static final Map<String, List<Pattern>> maskPatternsByKey = new HashMap<String, List<Pattern>>(
            sensitiveKeys.size());

    /**
     * A set ignores duplicates, so a key added twice, such as "password", leaves one entry and one
     * pair of patterns.
     */
    static
    {
        sensitiveKeys.add("appSecret");
        sensitiveKeys.add("client_id");
        sensitiveKeys.add("clientId");
        sensitiveKeys.add("client_secret");
        sensitiveKeys.add("pword");
        sensitiveKeys.add("certPassword");
        sensitiveKeys.add("token");
        sensitiveKeys.add("phone");
        sensitiveKeys.add("account");
        sensitiveKeys.add("price");
        sensitiveKeys.add("password");
        sensitiveKeys.add("Password");
        sensitiveKeys.add("Username");
        sensitiveKeys.add("UserName");
        sensitiveKeys.add("oldpassword");
        sensitiveKeys.add("newpasswordkey");
        sensitiveKeys.add("renewpasswordkey");
        sensitiveKeys.add("oldPassword");
        sensitiveKeys.add("newPassword");
        sensitiveKeys.add("reNewPassword");
        sensitiveKeys.add("psw");
        sensitiveKeys.add("repsw");
        sensitiveKeys.add("pwd");
        sensitiveKeys.add("repwd");
        sensitiveKeys.add("email");
        sensitiveKeys.add("address");
        sensitiveKeys.add("contacts");
        sensitiveKeys.add("user");
        sensitiveKeys.add("password");
        sensitiveKeys.add("telIMEI");
        sensitiveKeys.add("Account");
        sensitiveKeys.add("username");
        sensitiveKeys.add("nickname");
        sensitiveKeys.add("nickName");
        sensitiveKeys.add("photoNum");
        sensitiveKeys.add("name");
        sensitiveKeys.add("bindingParam");
        sensitiveKeys.add("returnToken");
        sensitiveKeys.add("returnClientId");
        sensitiveKeys.add("User-Name");
        sensitiveKeys.add("userPassword");
        sensitiveKeys.add("sessionID");
        sensitiveKeys.add("securityCode");
        sensitiveKeys.add("verifyCode");
        sensitiveKeys.add("receivePhone");
        sensitiveKeys.add("MAC");
        sensitiveKeys.add("return_Parameter");
        sensitiveKeys.add("Parameter");
        sensitiveKeys.add("familyName");
        sensitiveKeys.add("appIDs");
        sensitiveKeys.add("appID");
        sensitiveKeys.add("DeviceMAC");
        sensitiveKeys.add("emailAddr");
        sensitiveKeys.add("questionKey");
        sensitiveKeys.add("answer");
        sensitiveKeys.add("oldMAC");
        sensitiveKeys.add("newMAC");
        sensitiveKeys.add("attachMAC");
        sensitiveKeys.add("familyAccount");
        sensitiveKeys.add("tyAccount");
        sensitiveKeys.add("woAccount");
        sensitiveKeys.add("deviceMatchIdentity");
        sensitiveKeys.add("MACAttachList");
        sensitiveKeys.add("IMEI");
        sensitiveKeys.add("curPassword");
        sensitiveKeys.add("PassWD");
        sensitiveKeys.add("registerAccount");
        sensitiveKeys.add("accountID");
        sensitiveKeys.add("USER");
        sensitiveKeys.add("access_token");
        sensitiveKeys.add("rtsp");
        sensitiveKeys.add("gatewayAdminPassword");
        sensitiveKeys.add("gatewayEncryptPassword");
        sensitiveKeys.add("defaultPassword");
        sensitiveKeys.add("PASSWORD");
        sensitiveKeys.add("decryptPwd");
        sensitiveKeys.add("PWD");
        sensitiveKeys.add("pwdEncrypt");
        sensitiveKeys.add("decodePwd");


        // The outer loop runs over templates, so each key's list is filled in template order, and
        // maskPatternsByKey.get(key).get(i) is template i for that key.
        for (String maskPattern : maskPatterns)
        {
            for (String key : sensitiveKeys)
            {
                // For key "token", template 0 becomes (\btoken\b["]?[=:])([^,&]*), which matches
                // token=abc or token":"abc" up to the next comma or '&'. Template 1 matches bare
                // occurrences of the key text itself.
                Pattern p = Pattern.compile(maskPattern.replace("filterstr", key));
                List<Pattern> patternList = maskPatternsByKey.get(key);
                if (patternList == null)
                {
                    patternList = new ArrayList<Pattern>(); // NOPMD
                    maskPatternsByKey.put(key, patternList);
                }
                patternList.add(p);
            }
        }
    }

    /**
     * 获取调用处StackTraceElement
     * 
     * @return StackTraceElement
     */
    private static StackTraceElement getCallerElement()
    {
        // Index 4 is taken as the frame of the code that called the public Logger method. This
        // holds only while each public method calls getCallerElement directly, with no helper in
        // between.
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        // When the stack is too shallow, null is returned and the callers keep the tag they were
        // given.
        if (elements.length < 5)
        {
            error(TAG, "The stack trace elements is less than five.");
            return null;
        }
        return elements[4];
    }

    /**
     * 格式化日志的Tag字符串
     * 
     * @param e 调用处StackTraceElement
     * @return 日志的Tag字符串
     */
    private static String formatTag(StackTraceElement e)
    {
        String className = e.getClassName();
        // Only the text after the last dot is kept, so a call at line n of
        // app.device.LoginBeanStore yields "LoginBeanStore[n]", and nested classes keep their '$'
        // suffix.
        String tag = String.format("%s[%d]",
                new Object[]{className.substring(className.lastIndexOf(".") + 1), e.getLineNumber()});
        return tag;
    }

    /**
     * 对日志敏感字段进行掩码处理
     * 
     * @param orig 待处理敏感字段串
     * @return String 处理后字符串
     */
    private static String maskSensitive(String orig)
    {
        if (orig == null)
        {
            return null;
        }
        if (!sanitizeEnabled)
        {
            return orig;
        }

        String masked = orig;
        String replacement = "******";
        // All backslashes are stripped first, so escaped JSON quotes such as \" become plain
        // quotes that the templates can match.
        masked = masked.replaceAll("\\\\", "");

        // NFKC folds compatibility forms, such as full-width letters, into their plain forms, so
        // keys written that way still match.
        masked = Normalizer.normalize(masked, Normalizer.Form.NFKC);
        for (int i = 0; i < maskPatterns.length; i++)
        {
            for (String key : sensitiveKeys)
            {
                // contains is case-sensitive, which is why the set lists several spellings. Keys are
                // applied in set order. Every key's first template runs before any key's second, so
                // masking a bare key such as "user" inside "username" cannot hide a value from
                // another key's first template.
                if (masked.contains(key))
                {
                    // The whole match is replaced, key included, because the replacement uses
                    // neither group. For example, "token=abc&x=1" becomes "******&x=1".
                    Pattern pattern = maskPatternsByKey.get(key).get(i);
                    Matcher m = pattern.matcher(masked);
                    StringBuffer sb = new StringBuffer();
                    while (m.find())
                    {
                        m.appendReplacement(sb, replacement);
                    }
                    m.appendTail(sb);
                    masked = sb.toString();
                }
            }
        }
        return masked;
    }

    /**
     * 输出debug级别的日志
     * 
     * @param tag Tag字符串
     * @param msg 日志信息字符串
     */
    public static void debug(String tag, String msg)
    {
        // Whenever a frame is found, the tag built from the caller replaces the tag argument, so
        // the argument only shows up when the stack is too shallow.
        StackTraceElement callerElement = getCallerElement();
        if (callerElement != null)
        {
            tag = formatTag(callerElement);
        }
        if (enabled)
        {
            // The message is masked separately for Log and for the listener, and both calls get
            // the same text.
            Log.d(tag, maskSensitive(msg));
        }
        if (listener != null)
        {
            listener.onDebug(tag, maskSensitive(msg));
        }
    }

    /**
     * 输出debug级别的日志
     * 
     * @param tag Tag字符串
     * @param msg 日志信息字符串
     * @param t 需要被记录日志的Throwable实例对象
     */
    public static void debugWithThrowable(String tag, String msg, Throwable t)
    {
        StackTraceElement callerElement = getCallerElement();
        if (callerElement != null)
        {
            tag = formatTag(callerElement);
        }
        if (enabled)
        {
            // Only msg is masked. The throwable's stack trace is appended after a colon exactly as
            // ExceptionUtils renders it.
            Log.d(tag, maskSensitive(msg) + ":" + ExceptionUtils.toStackTraceString(t));
        }
        if (listener != null)
        {
            listener.onDebug(tag, maskSensitive(msg) + ":" + ExceptionUtils.toStackTraceString(t));
        }
    }

    /**
     * 输出error级别的日志
     * 
     * @param tag Tag字符串
     * @param msg 日志信息字符串
     */
    public static void error(String tag, String msg)
    {
        // getCallerElement also calls this method when the stack is too shallow.
        StackTraceElement callerElement = getCallerElement();
        if (callerElement != null)
        {
            tag = formatTag(callerElement);
        }
        if (enabled)
        {
            Log.e(tag, maskSensitive(msg));
        }
        if (listener != null)
        {
            listener.onError(tag, maskSensitive(msg));
        }
    }

    /**
     * 输出error级别的日志
     * 
     * @param tag Tag字符串
     * @param msg 日志信息字符串
     * @param t 需要被记录日志的Throwable实例对象
     */
    public static void errorWithThrowable(String tag, String msg, Throwable t)
    {
        StackTraceElement callerElement = getCallerElement();
        if (callerElement != null)
        {
            tag = formatTag(callerElement);
        }
        if (enabled)
        {
            // Error-level text with a throwable uses the same layout as debugWithThrowable: the
            // masked message, a colon, then the stack trace.
            Log.e(tag, maskSensitive(msg) + ":" + ExceptionUtils.toStackTraceString(t));
        }
        if (listener != null)
        {
            listener.onError(tag, maskSensitive(msg) + ":" + ExceptionUtils.toStackTraceString(t));
        }
    }

    /**
     * 输出info级别的日志
     * 
     * @param tag Tag字符串
     * @param msg 日志信息字符串
     */
    public static void info(String tag, String msg)
    {
        StackTraceElement callerElement = getCallerElement();
        if (callerElement != null)
        {
            tag = formatTag(callerElement);
        }
        if (enabled)
        {
            Log.i(tag, maskSensitive(msg));
        }
        if (listener != null)
        {
            // Info messages reach the listener through onInfo with the masked text.
            listener.onInfo(tag, maskSensitive(msg));
        }
    }

    /**
     * 输出info级别的日志
     * 
     * @param tag Tag字符串
     * @param msg 日志信息字符串
     * @param t 需要被记录日志的Throwable实例对象
     */
    public static void infoWithThrowable(String tag, String msg, Throwable t)
    {
        StackTraceElement callerElement = getCallerElement();
        if (callerElement != null)
        {
            tag = formatTag(callerElement);
        }
        if (enabled)
        {
            Log.i(tag, maskSensitive(msg) + ":" + ExceptionUtils.toStackTraceString(t));
        }
        if (listener != null)
        {
            listener.onInfo(tag, maskSensitive(msg) + ":" + ExceptionUtils.toStackTraceString(t));
        }
    }

    /**
     * 输出warn级别的日志
     * 
     * @param tag Tag字符串
     * @param msg 日志信息字符串
     */
    public static void warn(String tag, String msg)
    {
        StackTraceElement callerElement = getCallerElement();
        if (callerElement != null)
        {
            tag = formatTag(callerElement);
        }
        if (enabled)
        {
            Log.w(tag, maskSensitive(msg));
        }
        if (listener != null)
        {
            // Warnings reach the listener through onError, since LogListener has no warn callback.
            listener.onError(tag, maskSensitive(msg));
        }
    }

    /**
     * 输出warn级别的日志
     * 
     * @param tag Tag字符串
     * @param t 需要被记录的Throwable实例
     */
    public static void warnThrowable(String tag, Throwable t)
    {
        // Only the stack trace text is logged, without masking, and it reaches the listener as an
        // error.
        StackTraceElement callerElement = getCallerElement();
        if (callerElement != null)
        {
            tag = formatTag(callerElement);
        }
        if (enabled)
        {
            Log.w(tag, ExceptionUtils.toStackTraceString(t));
        }
        if (listener != null)
        {
            listener.onError(tag, ExceptionUtils.toStackTraceString(t));
        }
    }

    /**
     * Null means no listener. Each public logging method checks this field before calling it.
     */
    private static LogListener listener = null;

    /**
     * 日志监听器接口
     */
    public static interface LogListener
    {
        /**
         * Debug日志监听回调
         * 
         * @param tag 日志的Tag字符串
         * @param msg 日志信息字符串
         */
        void onDebug(String tag, String msg);

        /**
         * Error日志监听回调
         * 
         * @param tag 日志的Tag字符串
         * @param msg 日志信息字符串
         */
        void onError(String tag, String msg);

        /**
         * Info日志监听回调
         * 
         * @param tag 日志的Tag字符串
         * @param msg 日志信息字符串
         */
        void onInfo(String tag, String msg);
    }

}
