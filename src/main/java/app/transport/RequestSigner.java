/*
 * Helpers for HTTP calls to a storage service described by CloudConfig: building percent-encoded
 * query strings, checking that a config is complete, hashing bodies, signing requests with
 * HmacSHA1, and turning error responses into ActionException callbacks. Error handling runs from
 * handleErrorResponse, which reads the body through readResponseBody, to notifyError. notifyError
 * pulls the Code and Message elements out of an XML-style error body when they are present.
 */
package app.transport;

import app.device.Base64Util;
import app.device.FileUtils;
import app.device.Logger;
import app.device.StringUtils;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.homestorage.pojo.CloudConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Normalizer;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class RequestSigner {

    private static final String TAG = RequestSigner.class.getName();
    private static final String KEY_CODE = "<Code>";
    private static final String KEY_MESSAGE = "<Message>";
    private static final String END_CODE = "</Code>";
    private static final String END_MESSAGE = "</Message>";

    /**
     * Each entry is prefixed with "?" if the buffer has no "?" yet and "&" otherwise, so a URL
     * that already has a query gets "&". Keys and non-empty values go through urlEncode, and a
     * null or empty value leaves a bare key. Example: "/p" with a="x y" and b="" gives
     * "/p?a=x%20y&b", in the map's iteration order.
     */
    public static String appendQueryParams(String url, Map<String, String> params) {
        StringBuffer sb = new StringBuffer(url);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String paramKey = entry.getKey();
                String paramValue = entry.getValue();
                sb.append(sb.indexOf("?") >= 0 ? "&" : "?").append(urlEncode(paramKey));
                if (paramValue != null && paramValue.length() > 0) {
                    sb.append("=" + urlEncode(paramValue));
                }
            }
        }
        return sb.toString();
    }

    public static boolean isConfigValid(CloudConfig config) {
        // All five fields must be non-blank, and a null config gives false.
        return (config != null) && !StringUtils.isBlank(config.getAccessKey()) && !StringUtils.isBlank(config.getFamilyId()) && !StringUtils.isBlank(config.getBucketId()) && !StringUtils.isBlank(config.getDomain())
               && !StringUtils.isBlank(config.getSecretKey());
    }

    public static String urlEncode(String url) {
        try {
            // URLEncoder does form encoding, turning spaces into "+". These become "%20", and
            // "%40" is turned back into "@", so "a b@c" gives "a%20b@c". A literal "+" in the
            // input is already "%2B" and is unaffected. On error the input is returned unencoded.
            return URLEncoder.encode(url, "UTF-8").replaceAll("\\+", "%20").replaceAll("%40", "@");
        } catch (UnsupportedEncodingException e) {
            Logger.error(TAG, e.getMessage());
            return url;
        }
    }

    /**
     * Returns the Base64 form of the 16-byte MD5 digest, always 24 characters.
     */
    public static String md5Base64(byte[] data) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        return Base64Util.encodeBase64(messageDigest.digest(data));
    }

    public static String readResponseBody(HttpURLConnection connection) throws UnsupportedEncodingException {
        if (connection == null) {
            return "";
        }
        byte[] responseBody = new byte[0];
        // getInputStream throws IOException for error statuses such as 4xx and 5xx, which sends
        // control to the error-stream branch. try-with-resources closes the normal stream.
        try (InputStream inputStream = connection.getInputStream()) {
            responseBody = FileUtils.readBytes(inputStream);
        } catch (IOException e) {
            // Fall back to the error stream when the normal response cannot be read
            InputStream errorStream = null;
            try {
                errorStream = connection.getErrorStream();
                if (errorStream != null) {
                    responseBody = FileUtils.readBytes(errorStream);
                }
            } catch (IOException e2) {
                Logger.errorWithThrowable(TAG, "", e2);
            } finally {
                FileUtils.closeQuietly(errorStream);
            }
        }
        // If both reads fail, the body stays empty and "" is returned.
        return new String(responseBody, "UTF-8");
    }

    public static void handleErrorResponse(int responseCode, HttpURLConnection connection, Callback callback) throws UnsupportedEncodingException {
        String message = readResponseBody(connection);
        Logger.info(TAG, "Message:" + message);
        // The HTTP status becomes the exception code, while the body text carries the details.
        notifyError(String.valueOf(responseCode), message, callback);
    }

    public static void notifyError(String code, String message, Callback callback) {
        // NFKC normalization maps compatibility forms, such as full-width characters, to their
        // plain equivalents before the tags are searched for.
        String fromTheBeginning = Normalizer.normalize(message, Normalizer.Form.NFKC);
        if (fromTheBeginning.contains(KEY_CODE)) {
            String code1 = tagText(fromTheBeginning, KEY_CODE, END_CODE);
            String message1 = tagText(fromTheBeginning, KEY_MESSAGE, END_MESSAGE);
            // Example: status 404 with body "<Code>NoSuchKey</Code><Message>gone</Message>" gives
            // code "404" and message "NoSuchKey : gone". A missing Message element leaves
            // "NoSuchKey : ".
            callback.exception(new ActionException(code, code1 + " : " + message1));
            return;
        }
        callback.exception(new ActionException(code, fromTheBeginning));
    }

    // Text between startTag and endTag, without the tags; "" when either tag is missing.
    private static String tagText(String text, String startTag, String endTag) {
        int start = text.indexOf(startTag);
        // The end tag is searched for from the start tag onward, so an end tag that appears
        // earlier is not paired with it.
        int end = start < 0 ? -1 : text.indexOf(endTag, start);
        return end < 0 ? "" : text.substring(start + startTag.length(), end);
    }

    // Builds an "AWS accessKey:signature" value, signing the request lines with HmacSHA1
    public static String signAwsRequest(String httpMethod, String contentMd5, String contentType, String date, String resource, String accessKey, String secretKey, Map<String, String> map) {
        StringBuffer stringBuffer = new StringBuffer();
        // The string to sign is the method, content MD5, content type and date, each followed by a
        // newline, then one "key:value" line per map entry, then the resource. The map's iteration
        // order is used as-is, so that order changes the signature.
        stringBuffer.append(httpMethod).append("\n").append(contentMd5).append("\n").append(contentType).append("\n").append(date).append("\n");
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                stringBuffer.append(entry.getKey()).append(":").append(entry.getValue()).append("\n");
            }
        }
        stringBuffer.append(resource);
        String stringToSign = stringBuffer.toString();
        try {
            Mac instance = Mac.getInstance("HmacSHA1");
            byte[] bytes = secretKey.getBytes("UTF8");
            instance.init(new SecretKeySpec(bytes, "HmacSHA1"));
            // The key is secretKey's UTF-8 bytes. The Base64 of the 20-byte HMAC follows the
            // access key after a colon.
            return "AWS " + accessKey + ":" + Base64Util.encodeBase64(instance.doFinal(stringToSign.getBytes("UTF8")));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException | InvalidKeyException e) {
            Logger.errorWithThrowable(TAG, "", e);
            // Checked crypto and encoding failures are rethrown unchecked, so callers need not
            // declare them.
            throw new IllegalArgumentException("s3 sign failed", e);
        }
    }
}
