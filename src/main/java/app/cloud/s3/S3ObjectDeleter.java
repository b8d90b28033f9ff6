/*
 * Deletes a batch of object keys from a storage bucket with one signed POST to the bucket's
 * "?delete" resource. buildDeleteConnection checks its input, builds an XML Delete document in
 * quiet mode, hashes it, signs the request through RequestSigner, writes the body and hands back
 * the connection. deleteObjects then only reads the response code and reports to the callback. A
 * null connection is reported as error code "-3".
 */
package app.cloud.s3;

import app.device.Base64Codec;
import app.device.FileUtils;
import app.device.Logger;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.homestorage.pojo.CloudConfig;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageReqResult;

import app.transport.RequestSigner;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class S3ObjectDeleter {
    private static final String logTag = S3ObjectDeleter.class.getName();

    /**
     * Returns null, without any network activity, when keys is null or empty or RequestSigner
     * rejects the config. Otherwise the body is already written when the connection is returned,
     * so the caller only reads the response.
     */
    private static HttpURLConnection buildDeleteConnection(final List<String> keys, final CloudConfig config) {
        if ((keys == null) || keys.isEmpty() || !RequestSigner.isConfigValid(config)) {
            return null;
        }

        HttpURLConnection conn = null;
        DataOutputStream wr = null;
        try {
            StringBuffer xmlSb = new StringBuffer();
            xmlSb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            xmlSb.append("<Delete>");
            // Quiet mode asks the server to list only the keys whose deletion failed in its
            // response body.
            xmlSb.append("<Quiet>true</Quiet>");
            for (String key : keys) {
                xmlSb.append("<Object>");
                // Each key is escaped, so a key "a<b" is sent as "<Key>a&lt;b</Key>".
                xmlSb.append("<Key>" + escapeXml(key) + "</Key>");
                xmlSb.append("</Object>");
            }
            xmlSb.append("</Delete>");
            Logger.info(logTag, "--------- XML format ---------");
            Logger.info(logTag, xmlSb.toString());
            Logger.info(logTag, "------------------------------------");
            final String xml = xmlSb.toString();

            // The path here must match the resource string signed below, "/" + bucket + "?delete",
            // or the signature will not verify.
            URL url = new URL(config.getDomain() + "/" + config.getBucketId() + "?delete");
            conn = (HttpURLConnection) url.openConnection();
            // The signature and the Content-MD5 header both cover these exact UTF-8 bytes, which
            // are also the bytes written later, so the body must not change after this point.
            String md5Base64 = RequestSigner.md5Base64(xml.getBytes("UTF-8"));
            String contentType = "text/xml";



            // The date header, specifying the time of the request
            Date date = new Date();
            // Locale.US keeps the day and month abbreviations in English whatever the device
            // locale is.
            SimpleDateFormat c =
                    new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
            String dateString = c.format(date);


            // Calculate authorization signature
            String signature = RequestSigner
                    .signAwsRequest("POST", md5Base64, contentType, dateString, "/" + config.getBucketId() + "?delete", config.getAccessKey(),
                            config.getSecretKey(), null);

            // Request configuration: method and headers
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Date",          dateString);
            conn.setRequestProperty("Authorization", Base64Codec.encode(signature));
            // The length is counted in encoded bytes, not characters: a key containing "é" adds
            // two bytes for that letter.
            conn.setRequestProperty("Content-Length", String.valueOf(xml.getBytes("UTF-8").length));
            conn.setRequestProperty("Content-MD5",   md5Base64);
            conn.setRequestProperty("Content-Type",  contentType);

            // Send request
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            // getOutputStream starts the request, so every header above must be set before this
            // call.
            wr = new DataOutputStream(conn.getOutputStream());
            wr.write(xml.getBytes("UTF-8"));
            wr.flush();
            // The stream is closed here on success and again in finally by closeQuietly, which
            // also covers the exception paths.
            wr.close();
            return conn;
        } catch (MalformedURLException | NoSuchAlgorithmException | UnsupportedEncodingException e) {
            Logger.errorWithThrowable(logTag, "", e);
            return conn;
        } catch (IOException e) {
            Logger.errorWithThrowable(logTag, "", e);
            return conn;
        } finally {
            FileUtils.closeQuietly(wr);
        }
    }

    // Escapes XML special characters so object keys cannot break the request document
    private static String escapeXml(String text) {
        if (text == null) {
            return null;
        }
        // "&" is replaced first so the "&" in entities added later is not escaped again: "<"
        // becomes "&lt;", not "&amp;lt;".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * Runs the network call synchronously on the calling thread. A 200 response yields a
     * successful StorageReqResult. Other codes go to RequestSigner.handleErrorResponse, and an
     * IOException while reading the status becomes "-99999" with its message.
     */
    public static void deleteObjects(List<String> keys, CloudConfig config, Callback<StorageReqResult> callback) {
        HttpURLConnection conn = buildDeleteConnection(keys, config);
        if (conn == null) {
            callback.exception(new ActionException("-3"));
            return;
        }

        try {
            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                StorageReqResult response = new StorageReqResult();
                response.setSucess(true);
                callback.handle(response);
            } else {
                RequestSigner.handleErrorResponse(responseCode, conn, callback);
            }
        } catch (IOException ex) {
            callback.exception(new ActionException("-99999", ex.getMessage()));
        } finally {
            // Disconnects whatever the outcome, including after handleErrorResponse has read the
            // error stream.
            conn.disconnect();
        }
    }

}
