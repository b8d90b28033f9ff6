/*
 * Null-tolerant string helpers: emptiness and blank checks, lenient long parsing, MAC normalising,
 * and conversion between bytes and uppercase hex text. Every helper except hexToBytes accepts
 * null, and hexToBytes requires a non-null argument.
 */
package app.device;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtils
{
    private static final String TAG = StringUtils.class.getName();
    
    public static boolean isEmpty(String str)
    {
        return str == null || str.isEmpty();
    }

    public static boolean isEmptyString(String str)
    {
        return isEmpty(str);
    }

    public static boolean isNullOrEmpty(String str)
    {
        return isEmpty(str);
    }

    public static boolean isBlank(String str)
    {
        // Unlike isEmpty, whitespace-only text counts as blank: " " is blank but not empty.
        return str == null || str.trim().isEmpty();
    }
    
    public static boolean isNullString(String str)
    {
        // Also treats the literal text null in any letter case as missing, for example "NULL".
        return isBlank(str) || "null".equalsIgnoreCase(str);
    }
    
    public static long parseLong(String value)
    {
        // Returns 0 for blank, non-numeric or out-of-range input, so a result of 0 cannot be told
        // apart from a failed parse.
        long r = 0;
        try
        {
            if (!isBlank(value))
            {
                r = Long.valueOf(value);
            }
        }
        catch (NumberFormatException e)
        {
            Logger.debug(TAG, "");
        }
        return r;
    }
    
    public static String formatMac(String mac)
    {
        if (isBlank(mac))
        {
            return "";
        }
        else
        {
            // Example: "aa:bb:cc" becomes "AABBCC"; other separators such as '-' are kept.
            String tmp = mac.replaceAll(":", "");
            return tmp.toUpperCase(Locale.getDefault());
        }
    }
    
    public static String nullToEmpty(String text)
    {
        return text == null ? "" : text;
    }
    
    public static String bytesToHex(byte abyte0[])
    {
        if (abyte0 == null)
        {
            return "";
        }
        StringBuilder stringbuilder = new StringBuilder(abyte0.length * 2);
        for (int i = 0; i < abyte0.length; i++)
        {
            // Writes the high nibble, then the low one: the byte -1 gives "FF" and 0x0A gives
            // "0A", so the output is always twice the input length.
            stringbuilder.append("0123456789ABCDEF".charAt((abyte0[i] & 240) >> 4));
            stringbuilder.append("0123456789ABCDEF".charAt((abyte0[i] & 15) >> 0));
        }
        return stringbuilder.toString();
    }
    
    public static byte[] hexToBytes(String s)
    {
        String hexString = s.toUpperCase(Locale.getDefault());
        // Odd-length input drops its last character: "1a2" gives one byte, 0x1A.
        int len = hexString.length() / 2;
        byte[] bytes = new byte[len];
        char[] achar = hexString.toCharArray();
        for (int i = 0; i < len; i++)
        {
            int pos = i * 2;
            bytes[i] = (byte)(("0123456789ABCDEF".indexOf(achar[pos]) << 4) | (byte)"0123456789ABCDEF".indexOf(achar[pos + 1]));
        }
        
        return bytes;
    }
    
    public static boolean isNumeric(String str)
    {
        if (isBlank(str))
        {
            return false;
        }
        // Accepts an optional leading minus followed by decimal digits only, so "12.5" and "+3"
        // fail.
        Pattern pattern = Pattern.compile("-?[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches())
        {
            return false;
        }
        return true;
    }
}
