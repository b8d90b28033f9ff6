/*
 * Stateless helpers shared across the app for device identity, unit conversion, date, MAC and hex
 * text, resource lookup, gateway capability flags and random message ids. Failures are logged
 * through Logger and turned into neutral values (empty string, null or 0) instead of being thrown,
 * so callers only check the result. Hex work goes through StringUtils. The two gateway flags read
 * strings kept in SharedPrefs, so they report true only after "1" has been stored under those
 * keys.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.TypedValue;

import java.io.File;
import java.io.IOException;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 设备与数据转换工具：手机标识、尺寸换算、日期与MAC格式、随机序号、网关能力标记
 */
public final class DeviceUtils
{
    private static final String TAG = DeviceUtils.class.getName();

    /** 本地存储的时间格式，按字典序排序即按时间排序 */
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * One generator is shared by randomHexString and randomNumber rather than created on each
     * call.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private static final Pattern IP_PATTERN = Pattern.compile(
        "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    /**
     * The lookahead caps the whole name at 253 characters, and each dot-separated label is 1 to 63
     * letters, digits or inner hyphens, so "a-b.c1" matches but "-a.c1" does not.
     */
    private static final Pattern DOMAIN_PATTERN = Pattern.compile(
        "^(?=.{1,253}$)([A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?\\.)*[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?$");

    /**
     * Matches localised variants such as "strings_en_US.properties", which
     * findResourcePropertiesFile skips so that only the base file is chosen.
     */
    private static final Pattern LOCALE_SUFFIX = Pattern.compile(".*_[a-z]{2}_[A-Z]{2}\\.properties$");

    private DeviceUtils()
    {
    }

    /**
     * UTF-8 解码
     */
    public static String bytesToString(byte[] bytes)
    {
        if (bytes == null)
        {
            return "";
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * 关闭socket，忽略异常
     */
    public static void closeSocket(Socket socket)
    {
        if (socket == null)
        {
            return;
        }
        try
        {
            socket.close();
        }
        catch (IOException e)
        {
            Logger.errorWithThrowable(TAG, "closeSocket", e);
        }
    }

    /**
     * dp 转像素
     */
    public static int dpToPx(Context context, float dp)
    {
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 3 dp
        // at density 2.75 is 8.25 and becomes 8, while 8.6 would become 9.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
            context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * sp 转像素
     */
    public static int spToPx(Context context, float sp)
    {
        // Same rounding as dpToPx, but the scale also follows the user's font size setting.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
            context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * "AABBCCDDEEFF" 转为 "AA:BB:CC:DD:EE:FF"；已带分隔符或长度不是12位的原样返回
     */
    public static String formatMacAddress(String mac)
    {
        // Anything other than exactly 12 characters comes back untouched, including null and
        // already separated 17-character forms; the characters are not checked to be hex.
        if (mac == null || mac.length() != 12)
        {
            return mac;
        }
        StringBuilder builder = new StringBuilder(17);
        for (int i = 0; i < 12; i += 2)
        {
            if (i > 0)
            {
                builder.append(':');
            }
            // Copies characters i and i+1, so pass 0 takes "AA" and pass 2 takes "BB", with a
            // colon before every pair except the first.
            builder.append(mac, i, i + 2);
        }
        return builder.toString().toUpperCase(Locale.ENGLISH);
    }

    /**
     * 当前时间，可用于文件名（不含 '/' 和 ':'）
     */
    public static String getCurrentDateTime()
    {
        // A new SimpleDateFormat is made on every call because the class keeps mutable parse state
        // and cannot be shared between threads.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date());
    }

    /**
     * 当前日期，可用作目录名
     */
    public static String getCurrentDate()
    {
        return new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date());
    }

    /**
     * 日期转存储文本；null 给空串
     */
    public static String formatDateTime(Date date)
    {
        if (date == null)
        {
            return "";
        }
        return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.ENGLISH).format(date);
    }

    /**
     * formatDateTime 的逆过程；空串或格式不符给 null
     */
    public static Date parseDateTime(String text)
    {
        if (StringUtils.isEmpty(text))
        {
            return null;
        }
        try
        {
            // The default lenient parsing rolls out-of-range fields over (month 13 becomes January
            // of the next year) and ignores text after a matching prefix, so only text whose start
            // does not fit the pattern reaches the catch.
            return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.ENGLISH).parse(text);
        }
        catch (ParseException e)
        {
            Logger.error(TAG, "parseDateTime: " + text);
            return null;
        }
    }

    /**
     * 手机的设备标识（IMEI），取不到时为空串
     */
    public static String getDeviceId(Context context)
    {
        // Without the phone-state permission, getDeviceId throws SecurityException, which the
        // catch turns into an empty string.
        try
        {
            TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null || telephonyManager.getDeviceId() == null)
            {
                return "";
            }
            return telephonyManager.getDeviceId();
        }
        catch (SecurityException e)
        {
            Logger.error(TAG, "getDeviceId: no permission");
            return "";
        }
    }

    /**
     * 手机WLAN网卡的MAC，12位大写十六进制，无分隔符；取不到时为空串
     */
    public static String getMacAddress()
    {
        try
        {
            // Only the interface named wlan0 (case ignored) is read. The first match ends the
            // search even when it has no hardware address, and no match falls through to the empty
            // string.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces()))
            {
                if (!"wlan0".equalsIgnoreCase(nif.getName()))
                {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0)
                {
                    return "";
                }
                return StringUtils.bytesToHex(mac);
            }
        }
        catch (SocketException | NullPointerException e)
        {
            // NullPointerException is caught as well because getNetworkInterfaces may return null,
            // which Collections.list does not accept.
            Logger.error(TAG, "getMacAddress failed");
        }
        return "";
    }

    /**
     * 应用版本名，取不到时为空串
     */
    public static String getVersionName(Context context)
    {
        try
        {
            String versionName = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Logger.error(TAG, "getVersionName: package not found");
            return "";
        }
    }

    /**
     * 字符串按 UTF-8 转十六进制文本
     */
    public static String stringToHex(String text)
    {
        if (text == null)
        {
            return "";
        }
        return StringUtils.bytesToHex(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * stringToHex 的逆过程；不是十六进制文本时原样返回
     */
    public static String hexToString(String hex)
    {
        // Text is decoded only when it is non-empty, even in length and made only of hex digits;
        // "414243" becomes three bytes read as UTF-8. "Hi" or "ABC" comes back unchanged, and
        // plain text that happens to look like hex, such as "cafe", is decoded too.
        if (StringUtils.isEmpty(hex) || hex.length() % 2 != 0 || !hex.matches("[0-9A-Fa-f]+"))
        {
            return hex;
        }
        return bytesToString(StringUtils.hexToBytes(hex));
    }

    /**
     * 场景动作记录里的动作名：description 在线上为十六进制编码
     */
    public static String parseActionName(String description)
    {
        // Because hexToString passes non-hex text through, a description that is already plain
        // also works, unless it happens to be even-length hex.
        return hexToString(description);
    }

    /**
     * 插件资源目录下的基础 .properties 文件（不带语言后缀的那个）；传入的已是文件时原样返回
     */
    public static String findResourcePropertiesFile(String path)
    {
        File dir = new File(path);
        // A path that is not an existing directory, whether a file or missing, is returned as
        // given.
        if (!dir.isDirectory())
        {
            return path;
        }
        // listFiles gives null on an I/O error; then, or when no base file exists, the path comes
        // back as given. The first match in listing order wins, and that order is not defined.
        File[] files = dir.listFiles();
        if (files != null)
        {
            for (File file : files)
            {
                String name = file.getName();
                if (file.isFile() && name.endsWith(".properties") && !LOCALE_SUFFIX.matcher(name).matches())
                {
                    return file.getPath();
                }
            }
        }
        return path;
    }

    /**
     * 网关是否为移动定制网关（绑定搜索时记下）
     */
    public static boolean isMobileOnt()
    {
        // Only the exact string "1" counts; a missing value or any other text gives false.
        return "1".equals(SharedPrefs.getCommonString("IsMobileOnt"));
    }

    /**
     * 网关是否支持SSL（绑定搜索时记下）
     */
    public static boolean isOntSupportSSL()
    {
        return "1".equals(SharedPrefs.getCommonString("OntSupportSSL"));
    }

    public static boolean isValidIpAddress(String ip)
    {
        return ip != null && IP_PATTERN.matcher(ip).matches();
    }

    public static boolean isValidDomain(String domain)
    {
        return domain != null && DOMAIN_PATTERN.matcher(domain).matches();
    }

    /**
     * 解析整数，失败给 0
     */
    public static int parseIntSafe(String value)
    {
        if (value == null)
        {
            return 0;
        }
        try
        {
            // Surrounding whitespace is trimmed first, so " 42 " gives 42. An empty, non-numeric
            // or out-of-int-range value gives 0.
            return Integer.parseInt(value.trim());
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    /**
     * 报文的 SequenceId：8位十六进制随机串
     */
    public static String randomHexString()
    {
        // %08x prints the int's 32 bits as unsigned hex padded to eight digits, so -1 gives
        // "ffffffff" and 255 gives "000000ff".
        return String.format(Locale.ENGLISH, "%08x", RANDOM.nextInt());
    }

    /**
     * 报文的 ID：正的随机整数
     */
    public static int randomNumber()
    {
        // nextInt(Integer.MAX_VALUE - 1) yields 0 to MAX_VALUE - 2, so the result runs from 1 to
        // MAX_VALUE - 1 and is never zero or negative.
        return RANDOM.nextInt(Integer.MAX_VALUE - 1) + 1;
    }
}
