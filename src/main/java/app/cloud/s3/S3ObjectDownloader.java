/*
 * Downloads one object from a bucket to a local file with a signed GET. buildGetConnection
 * URL-encodes the key into both the request path and the signed resource, then sets the Date and
 * Authorization headers. downloadObject streams the body into the file, overwriting any existing
 * content, and reports progress to the callback after every read. A final callback carries the
 * total. An invalid config or blank key is reported as "-3".
 */
package app.cloud.s3;

import app.device.Base64Codec;
import app.device.Logger;
import app.device.StringUtils;

import app.transport.RequestSigner;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.homestorage.pojo.CloudConfig;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageObject;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageReqResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class S3ObjectDownloader {
    private static final String logTag = S3ObjectDownloader.class.getName();

    /**
     * Returns null when the config is invalid or the key is blank, and also when an exception
     * occurs before openConnection has assigned conn.
     */
    private static HttpURLConnection buildGetConnection(final CloudConfig config, final String objectKey) {
        if (!RequestSigner.isConfigValid(config) || StringUtils.isBlank(objectKey)) {
            return null;
        }

        HttpURLConnection conn = null;
        try {
            // URLEncoder applies form encoding, so "dir/a b.txt" becomes "dir%2Fa+b.txt". The same
            // encoded form is used in the signed resource below, keeping the two in step.
            String urlStr = config.getDomain() + "/" + config.getBucketId() + "/" + URLEncoder.encode(objectKey, "UTF-8");
            URL url = new URL(urlStr);

            // The date header, specifying the time of the request
            Date date = new Date();
            SimpleDateFormat c =
                    new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
            String dateString = c.format(date);
            
            // Calculate authorization signature
            String signature = RequestSigner
                    .signAwsRequest("GET", "", "", dateString, "/" + config.getBucketId() + "/" + URLEncoder.encode(objectKey, "UTF-8"), config.getAccessKey(),
                            config.getSecretKey(), null);

            // Request configuration: method and headers
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Date",               dateString);
            conn.setRequestProperty("Authorization",      Base64Codec.encode(signature));
            conn.setRequestProperty("Content-Type", "");
        } catch (UnsupportedEncodingException | MalformedURLException e) {
            Logger.errorWithThrowable(logTag, "", e);
        } catch (IOException e) {
            Logger.errorWithThrowable(logTag, "", e);
        }
        return conn;
    }

    public static void downloadObject(CloudConfig config, String objectKey, String downloadLocalpath, Callback<StorageReqResult> callback) {
        Logger.info(logTag, "*******************************************************");
        Logger.info(logTag, "*  Executing sample 'GetS3Object'  *");
        Logger.info(logTag, "*******************************************************");
        HttpURLConnection conn = buildGetConnection(config, objectKey);
        if (conn == null) {
            callback.exception(new ActionException("-3"));
            return;
        }

        File file = new File(downloadLocalpath);
        // getInputStream sends the request. Passing false truncates any existing file, and
        // try-with-resources closes both streams before finally disconnects.
        try (final InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(file, false)) {
            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                // getContentLength gives -1 when the server sends no length, and that value is
                // reported as the size in every callback.
                long contentLength = conn.getContentLength();
                byte[] b = new byte[20 * 1024];
                int length;
                int transferredBytes = 0;
                // A callback fires after each read. If the reads return 20480, 20480 and 10240
                // bytes, the progress values are "20480", "40960" and "51200".
                while ((length = in.read(b)) != -1) {
                    transferredBytes += length;
                    out.write(b, 0, length);
                    out.flush();
                    StorageReqResult response = new StorageReqResult();
                    response.setSucess(true);
                    // errMsg carries the running byte count as a decimal string here, not an error
                    // text.
                    response.setErrMsg(String.valueOf(transferredBytes));
                    StorageObject cloudObject = new StorageObject();
                    cloudObject.setLocalPath(downloadLocalpath);
                    cloudObject.setSize(contentLength);
                    response.setStorageObject(cloudObject);
                    callback.handle(response);
                }

                Logger.info(logTag, "GET object successful." + file.getAbsolutePath() + " " + file.length());

                // The closing callback repeats the last progress count. For an empty body it is
                // the only callback, with "0".
                StorageReqResult response = new StorageReqResult();
                response.setSucess(true);
                StorageObject cloudObject = new StorageObject();
                cloudObject.setLocalPath(downloadLocalpath);
                cloudObject.setSize(contentLength);
                response.setStorageObject(cloudObject);
                response.setErrMsg(String.valueOf(transferredBytes));
                callback.handle(response);
            } else {
                RequestSigner.handleErrorResponse(responseCode, conn, callback);
            }
        } catch (IOException e) {
            Logger.errorWithThrowable(logTag, "", e);
            // Failures while reading or writing are reported as "-99999" with the exception
            // message. A partly written file stays on disk.
            callback.exception(new ActionException("-99999", e.getMessage()));
        } finally {
            conn.disconnect();
        }
    }
}
