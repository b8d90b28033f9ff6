/*
 * Converts between text or bytes and single-line Base64 using Android's Base64 with flag 2
 * (NO_WRAP, so no line breaks are inserted). The encodeIfEnabled and decodeIfEnabled pair checks a
 * static switch set by setEnabled and returns the input unchanged while it is off; the other
 * methods always convert.
 */
package app.device;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public final class Base64Util {

    private static final String TAG = "a";

    /**
     * Shared by every caller in the process, and true until setEnabled(false) is called.
     */
    private static boolean enabled = true;


    public static String encodeBase64(byte[] source) {
        return Base64.encodeToString(source, 2);

    }

    /**
     * UTF-8 bytes of the text, always encoded (whatever the switch says).
     */
    public static String encodeBase64(String source) {
        return encodeBase64(source.getBytes(Charset.forName("UTF-8")));
    }


    public static byte[] decodeBase64(String base64Source) {
        return Base64.decode(base64Source, 2);
    }

    /**
     * base64 编码
     *
     * @param source 源字符串
     * @return 结果
     */
    public static String encodeIfEnabled(String source) {
        if (!enabled) {
            return source;
        }

        byte[] bytes = null;
        try {
            bytes = source.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.error(TAG, String.valueOf(e));
        }
        return Base64.encodeToString(bytes, 2);
    }

    /**
     * base64解码
     *
     * @param base64Source base64
     * @return 源字符串
     */
    public static String decodeIfEnabled(String base64Source) {
        if (!enabled) {
            return base64Source;
        }

        byte[] bytes = decodeBase64(base64Source);


        // The decoded bytes are read back as UTF-8, matching the charset encodeIfEnabled uses.
        return new String(bytes, Charset.forName("UTF-8"));
    }

    public static void setEnabled(boolean enabled) {
        Base64Util.enabled = enabled;
    }
}
