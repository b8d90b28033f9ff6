/*
 * Collects stateless static helpers used across the app: shifting and formatting dates, formatting
 * MAC addresses, file sizes and durations, converting between Wi-Fi encryption names and the SDK's
 * EncryptMode enum, mapping API error codes to localized messages through ResourceUtils,
 * normalizing Hong Kong phone numbers, and validating emails and passwords. None of the methods
 * keeps state between calls. The two error-message helpers also write the API name and the
 * resolved text to the log under TAG.
 */
package com.alrarex.utils;

import com.alrarex.myhomewifi.R;
import android.content.Context;
import android.util.Log;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {
    private static final String TAG = "h";

    /**
     * Shifts an instant by the difference between the two zones' raw offsets, so daylight saving
     * is ignored. Example: from UTC+8 to GMT gives diff = 28,800,000 ms, so the result is 8 hours
     * earlier. A null date returns null.
     */
    public static Date convertTimeZone(Date inDate, TimeZone fromTZ, TimeZone toTZ) {
        Date outDate = null;

        if (inDate != null) {
            int diff = fromTZ.getRawOffset() - toTZ.getRawOffset();
            outDate = new Date(inDate.getTime() - diff);
        }
        return outDate;
    }

    /**
     * A null format throws at isEmpty() before any fallback applies. The shifted instant is
     * formatted in the device's default time zone and locale, and any formatting failure,
     * including a null date, yields an empty string.
     */
    public static String formatDate(Date inDate, String format) {
        // Shift the date from Hong Kong time to GMT.
        TimeZone fromTZ = TimeZone.getTimeZone("Asia/Hong_Kong");

        TimeZone toTZ = TimeZone.getTimeZone("GMT");

        inDate = convertTimeZone(inDate, fromTZ, toTZ);

        String resultDate = "";
        if (format.isEmpty()) {
            format = "dd/MMM/yyyy";
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        try {
            resultDate = dateFormat.format(inDate);
        } catch (Exception ignored) {
        }

        return resultDate;
    }

    public static String formatMacAddress(String macAddress) {
        String formattedMacAddress = "";
        if (macAddress != null && !macAddress.isEmpty()) {
            // Inserts a colon after every two characters, then keeps the first 17 characters,
            // which drops the trailing colon of a 12-character address. Example: a1b2c3d4e5f6
            // becomes A1:B2:C3:D4:E5:F6. Input shorter than 12 characters after trimming makes
            // substring throw StringIndexOutOfBoundsException.
            formattedMacAddress = macAddress.trim().replaceAll("(.{2})", "$1:");
            formattedMacAddress = formattedMacAddress.substring(0, 17).toUpperCase();
        }
        return formattedMacAddress;
    }

    /**
     * Accepts both the underscore and hyphen spellings. Any unrecognised string maps to WPA_PSK2,
     * and a null string throws NullPointerException in the switch.
     */
    public static EncryptMode toEncryptMode(String encryptModeStr) {
        EncryptMode encryptMode;
        switch (encryptModeStr) {
            case "OPEN":
                encryptMode = EncryptMode.OPEN;
                break;
            case "SHARED":
                encryptMode = EncryptMode.SHARED;
                break;
            case "WPA_PSK":
            case "WPA-PSK":
                encryptMode = EncryptMode.WPA_PSK;
                break;
            case "WPA_PSK2":
            case "WPA-PSK2":
                encryptMode = EncryptMode.WPA_PSK2;
                break;
            case "WPA2/WPA-PSK":
            case "WPA2/WPA_PSK":
                encryptMode = EncryptMode.MIXD_WPA2_WPA_PSK;
                break;
            default:
                encryptMode = EncryptMode.WPA_PSK2;
                break;
        }
        return encryptMode;
    }

    /**
     * Reverses toEncryptMode for the five listed modes, emitting the hyphen spelling where one
     * exists. Null gives an empty string, and any other mode keeps the WPA-PSK2 starting value.
     */
    public static String toEncryptModeName(EncryptMode encryptMode) {
        String encryptModeStr = "WPA-PSK2";
        if (encryptMode == null) {
            encryptModeStr = "";
        } else if (encryptMode.equals(EncryptMode.OPEN)) {
            encryptModeStr = "OPEN";
        } else if (encryptMode.equals(EncryptMode.SHARED)) {
            encryptModeStr = "SHARED";
        } else if (encryptMode.equals(EncryptMode.WPA_PSK)) {
            encryptModeStr = "WPA-PSK";
        } else if (encryptMode.equals(EncryptMode.WPA_PSK2)) {
            encryptModeStr = "WPA-PSK2";
        } else if (encryptMode.equals(EncryptMode.MIXD_WPA2_WPA_PSK)) {
            encryptModeStr = "WPA2/WPA-PSK";
        }
        return encryptModeStr;
    }

    /**
     * Codes are matched as exact strings, so 4 and 004 are different codes. Several pairs share
     * one message, and a null code throws NullPointerException in the switch.
     */
    public static String getErrorMessage(Context context, String API_NAME, String code, String msg) {

        // The raw code and message are logged before mapping and the resolved text after it, both
        // at error level.
        Log.e(TAG, "API-Name:" + API_NAME + "(RAW)" + " -- [Code:" + code + " Msg:" + msg + "]");

        // Map the API error code to a localized message.
        String errorMsg;
        switch (code) {
            case "-2":
            case "7":
                errorMsg = ResourceUtils.getString(context, R.string.PABError0007);
                break;
            case "-3":
                errorMsg = ResourceUtils.getString(context, R.string.PABError0003);
                break;
            case "004":
                errorMsg = ResourceUtils.getString(context, R.string.PABError0014);
                break;
            case "006":
                errorMsg = ResourceUtils.getString(context, R.string.PABError0015);
                break;
            case "007":
                errorMsg = ResourceUtils.getString(context, R.string.PABError0016);
                break;
            case "010":
                errorMsg = ResourceUtils.getString(context, R.string.PABError0017);
                break;
            case "013":
                errorMsg = ResourceUtils.getString(context, R.string.PABError0018);
                break;
            case "015":
                errorMsg = ResourceUtils.getString(context, R.string.PABError0019);
                break;
            case "020":
                errorMsg = ResourceUtils.getString(context, R.string.PABError0020);
                break;
            case "023":
            case "082":
                errorMsg = ResourceUtils.getString(context, R.string.PABError0022);
                break;
            case "067":
                errorMsg = ResourceUtils.getString(context, R.string.PABError0023);
                break;
            case "102":
                errorMsg = ResourceUtils.getString(context, R.string.PABError0024);
                break;
            case "103":
                errorMsg = ResourceUtils.getString(context, R.string.PABError0025);
                break;
            case "104":
                errorMsg = ResourceUtils.getString(context, R.string.PABError0026);
                break;
            case "105":
                errorMsg = ResourceUtils.getString(context, R.string.PABError0034);
                break;
            case "107":
                errorMsg = ResourceUtils.getString(context, R.string.PABError0027);
                break;
            case "108":
                errorMsg = ResourceUtils.getString(context, R.string.PABError0032);
                break;
            case "112":
                errorMsg = ResourceUtils.getString(context, R.string.PABError0028);
                break;
            case "116":
                errorMsg = ResourceUtils.getString(context, R.string.PABError0029);
                break;
            case "125":
            case "127":
                errorMsg = ResourceUtils.getString(context, R.string.PABError0030);
                break;
            case "148":
                errorMsg = ResourceUtils.getString(context, R.string.PABError0009);
                break;
            case "167":
                errorMsg = ResourceUtils.getString(context, R.string.PABError0033);
                break;
            case "168":
                errorMsg = ResourceUtils.getString(context, R.string.PABError0010);
                break;
            case "169":
                errorMsg = ResourceUtils.getString(context, R.string.PABError0011);
                break;
            case "219":
                errorMsg = ResourceUtils.getString(context, R.string.PABError0031);
                break;
            case "231":
                errorMsg = ResourceUtils.getString(context, R.string.PABError0013);
                break;
            case "241":
            case "242":
                errorMsg = ResourceUtils.getString(context, R.string.firmware_is_latest_version);
                break;
            case "251":
                errorMsg = ResourceUtils.getString(context, R.string.PABError0021);
                break;

            default:
                // Any unlisted code is passed to String.format with the unknown-code resource, so
                // the code appears in the text only if that resource holds a placeholder.
                errorMsg = String.format(ResourceUtils.getString(context, R.string.ERROR_API_RETURNED_UNKNOWN_CODE), code);
                break;
        }

        Log.e(TAG, "API-Name:" + API_NAME + " -- [" + errorMsg + "]");
        return errorMsg;
    }

    /**
     * Returns the 8-digit local number with any 852 country prefix removed. It returns an empty
     * string when the number fails the pattern or starts with a rejected prefix, and null input
     * throws NullPointerException.
     */
    public static String normalizeHkPhone(String phoneNumber) {
        String normalized = "";

        // remove +852
        if (phoneNumber.startsWith("+852")) {
            // replace removes every +852 occurrence in the string, not only the leading one.
            phoneNumber = phoneNumber.replace("+852", "");
        }

        // remove 00852 or 852
        if (phoneNumber.startsWith("00852")) {
            phoneNumber = phoneNumber.replaceFirst("00852", "");
        }
        if (phoneNumber.startsWith("852")) {
            phoneNumber = phoneNumber.replaceFirst("852", "");
        }

        // Rejected prefixes: 50***, 58***, 600***, 900***, 99***, 911***, 700***, 80***, 88***, 852***

        String pattern1 = "^5[1-7|9][0-9]{6}$|^6[0-9]{7}$|^9[0-9]{7}$|^4[0-9]{7}$|^7[0-3][0-9]{6}$|^8[1-9][0-9]{6}$";

        // Example: +85291234567 becomes 91234567, which matches the 9 branch and has no rejected
        // prefix, so it is returned. 99123456 matches the pattern but starts with 99, so it yields
        // an empty string.
        if (phoneNumber.matches(pattern1)) {
            if (phoneNumber.startsWith("50") || phoneNumber.startsWith("58") || phoneNumber.startsWith("600") || phoneNumber.startsWith("900")
                    || phoneNumber.startsWith("99") || phoneNumber.startsWith("911") || phoneNumber.startsWith("700") || phoneNumber.startsWith("80")
                    || phoneNumber.startsWith("88") || phoneNumber.startsWith("852")) {
                return normalized;
            } else {
                normalized = phoneNumber;
            }
        } else {
            return normalized;
        }

        return normalized;
    }

    /**
     * Logs at debug level, unlike getErrorMessage, which logs at error level.
     */
    public static String getUnknownErrorMessage(Context context, String API_NAME) {

        String errorMsg = ResourceUtils.getString(context, R.string.ERROR_UNKNOWN);

        Log.d(TAG, "API-Name:" + API_NAME + " -- [" + errorMsg + "]");
        return errorMsg;
    }

    /**
     * Scales by powers of 1024 and prints at most two decimals using the default locale's
     * grouping. Values from 1 to 1023 are printed unscaled with the K label, and each higher band
     * divides by the band below it, so the input reads as kilo-units. Examples: 500 gives 500 KB,
     * 1536 gives 1.5 MB, and 1000 gives 1,000 KB in an English locale. isBits switches the unit
     * letter from B to b.
     */
    public static String formatFileSize(long size, boolean isBits) {
        int unit = 1024;
        double K = unit * 1.0;
        double M = K * unit;
        double G = M * unit;

        String Bx = isBits ? "b" : "B";

        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(2);

        try {
            if (size < 1.0) {
                return decimalFormat.format(1 * size) + " " + Bx;
            } else if (size < K) {
                return decimalFormat.format(1 * (size / 1.0)) + " K" + Bx;
            } else if (size < M) {
                return decimalFormat.format(1 * (size / K)) + " M" + Bx;
            } else if (size < G) {
                return decimalFormat.format(1 * (size / M)) + " G" + Bx;
            } else {
                return decimalFormat.format(1 * (size / G)) + " T" + Bx;
            }
        } catch (Exception e) {
            // Falls back to the raw number with the bare unit if formatting throws.
            return size + " " + Bx;
        }
    }

    /**
     * Splits seconds into days, hours, minutes and seconds, and omits leading units down to
     * minutes. Example: 90061 gives 1 day, leaving 3661, which is 1 hour, 1 minute and 1 second,
     * printed as 1d01h01m01s. 59 gives 00m59s.
     */
    public static String formatDuration(long seconds) {
        String result = "";
        try {
            int d, hr, min, sec;
            String sd, shr, smin, ssec;
            long tmp;

            d = (int) (seconds / (60 * 60 * 24));
            tmp = (seconds) - d * 60 * 60 * 24;

            hr = (int) (tmp / 3600);
            tmp -= (hr) * 3600;
            min = (int) (tmp / 60);
            sec = (int) (tmp - min * 60);

            sd = Integer.toString(d);
            shr = String.format("%02d", hr);
            smin = String.format("%02d", min);
            ssec = String.format("%02d", sec);

            if (d > 0) {
                result = sd + "d" + shr + "h" + smin + "m" + ssec + "s";
            } else if (hr > 0) {
                result = shr + "h" + smin + "m" + ssec + "s";
            } else {
                result = smin + "m" + ssec + "s";
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * The pattern is anchored at both ends, so find() must match the whole string. Letters match
     * in either case, and the final label needs 2 to 6 letters. A null target throws
     * NullPointerException.
     */
    public static boolean isValidEmail(String target) {
        String emailRegex = "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$";
        Pattern pattern = Pattern.compile(emailRegex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(target);
        return matcher.find();
    }

    /**
     * Accepts 8 to 16 characters with at least one ASCII letter of either case and at least one
     * digit. Other characters are allowed, and null fails.
     */
    public static boolean isStrongPassword(String password) {
        // min length 8
        // max length 16
        // Need to have both alphabets [a-z] [A-Z] and Arabic numbers [0-9]

        if (password == null) {
            return false;
        }

        String PASSWORD_PATTERN;

        if (password.length() < 8) {
            return false;
        }

        if (password.length() > 16) {
            return false;
        }

        PASSWORD_PATTERN = ".*[a-zA-Z].*";
        if (!password.matches(PASSWORD_PATTERN)) {
            return false;
        }

        PASSWORD_PATTERN = ".*[0-9].*";
        if (!password.matches(PASSWORD_PATTERN)) {
            return false;
        }
        return true;
    }

    /**
     * Runs the same checks as isStrongPassword with a length range of 6 to 20.
     */
    public static boolean isValidPassword(String password) {
        // min length = 6
        // max length = 20
        // Need to have both alphabets [a-z] [A-Z] and Arabic numbers [0-9]

        if (password == null) {
            return false;
        }

        String PASSWORD_PATTERN;

        if (password.length() < 6) {
            return false;
        }

        if (password.length() > 20) {
            return false;
        }

        PASSWORD_PATTERN = ".*[a-zA-Z].*";
        if (!password.matches(PASSWORD_PATTERN)) {
            return false;
        }

        PASSWORD_PATTERN = ".*[0-9].*";
        if (!password.matches(PASSWORD_PATTERN)) {
            return false;
        }
        return true;
    }
}
