/*
 * Uploads a byte array to an S3-style bucket with a signed PUT and reports progress and the result
 * through a callback. putObject signs the request with the body's MD5 and the current date,
 * streams the body in chunks, and sends a progress update after each chunk. A success with percent
 * 1 comes only once the server replies 200. uploadThumbnail turns a local picture or video into a
 * PNG thumbnail and hands it to putObject through a wrapping callback, so its caller sees only the
 * final success or an error.
 */
package app.cloud.s3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import app.device.Logger;
import app.transport.FileUtils;
import app.transport.RequestSigner;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.homestorage.pojo.CloudConfig;
import com.huawei.netopen.mobile.sdk.service.homestorage.pojo.UploadResult;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public final class S3ObjectUploader {
    private static final String TAG = S3ObjectUploader.class.getName();

    /**
     * Setup errors report code 001, non-200 replies their HTTP status code with the response body,
     * and write failures 003. Progress and success both arrive through handle, so callers must
     * check isSuccess to tell them apart.
     */
    public static void putObject(CloudConfig cloudConfig, byte[] data, String cloudPath, String contentType,
                          Map<String, String> customHeaders, final Callback<UploadResult> callback) {
        Logger.info(TAG, "************************************************");
        Logger.info(TAG, "*         'PutS3Object'        *");
        Logger.info(TAG, "************************************************");
        HttpURLConnection httpConn = null;
        try {
            // The whole cloud path is form-encoded as one segment, so a/b c.png becomes
            // a%2Fb+c.png in the URL.
            final String destinationUrl = cloudConfig.getDomain() + '/' + cloudConfig.getBucketId() + '/' + URLEncoder.encode(cloudPath, "UTF-8");
            final URL url = new URL(destinationUrl);
            httpConn = (HttpURLConnection) url.openConnection();

            httpConn.setRequestMethod("PUT");
            httpConn.setUseCaches(false);
            httpConn.setDoOutput(true);
            httpConn.setDoInput(true);

            // The Base64 MD5 of the full body goes both into the string to sign and into the
            // Content-MD5 header, so the two must be computed from the same bytes.
            String current_moment_md5 = RequestSigner.md5Base64(data);
            Logger.info(TAG, "ContentMD5: " + current_moment_md5);

            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
            String dateValue = sdf.format(date);
            String contentTypeString = "";
            // 组建resurce即完整path
            String resourcePath = '/' + cloudConfig.getBucketId() + '/' + URLEncoder.encode(cloudPath, "UTF-8");
            String signature = RequestSigner.signAwsRequest("PUT", current_moment_md5,
                    contentTypeString, dateValue, resourcePath,
                    cloudConfig.getAccessKey(), cloudConfig.getSecretKey(), null);

            httpConn.setRequestProperty("Date", dateValue);
            httpConn.setRequestProperty("Authorization", signature);
            httpConn.setRequestProperty("Content-Type", contentTypeString);
            httpConn.setRequestProperty("Content-MD5", current_moment_md5);
            httpConn.setRequestProperty("Content-Length", String.valueOf(data.length));
            // Fixed-length streaming sends the body without buffering it inside the connection,
            // and data.length must equal the bytes written below.
            httpConn.setFixedLengthStreamingMode(data.length);
        } catch (MalformedURLException | UnsupportedEncodingException e) {
            Logger.errorWithThrowable(TAG, "putObject", e);
            callback.exception(new ActionException("001", e.toString()));
            return;
        } catch (IOException e) {
            Logger.errorWithThrowable(TAG, "putObject", e);
            callback.exception(new ActionException("001", e.toString()));
            return;
        } catch (NoSuchAlgorithmException e) {
            Logger.errorWithThrowable(TAG, "putObject", e);
            callback.exception(new ActionException("001", e.toString()));
            return;
        }

        // Reaching this point means setup succeeded, so httpConn is non-null here and in the
        // finally block.
        try (OutputStream outputStream = httpConn.getOutputStream();
             DataOutputStream dos = new DataOutputStream(outputStream);
             ByteArrayInputStream fis = new ByteArrayInputStream(data)) {

            // The body is copied in 204800-byte chunks, and each chunk triggers one progress
            // callback.
            byte[] buffer = new byte[204800];
            int count;
            int length = 0;
            while ((count = fis.read(buffer)) != -1) {
                dos.write(buffer, 0, count);
                dos.flush();
                length += count;
                UploadResult uploadResult = new UploadResult();
                // Example: a 409600-byte body gives two chunks and percents 0.5 and then 1.0, and
                // the second is lowered to 0.99.
                float percent = ((float) length) / data.length;
                // Progress never reports 1 while the upload is unconfirmed; the value 1 is kept
                // for the success result sent after the 200 reply.
                if (percent == 1) {
                    percent = 0.99f;
                }
                uploadResult.setPercent(percent);
                uploadResult.setSuccess(false);
                callback.handle(uploadResult);
            }
            fis.close();
            dos.close();

            // The response code is read only after the whole body has been written and the streams
            // closed.
            int responseCode = httpConn.getResponseCode();
            if (responseCode == 200) {
                Logger.error(TAG, "putObject success");
                UploadResult uploadResult = new UploadResult();
                uploadResult.setPercent(1f);
                uploadResult.setSuccess(true);
                callback.handle(uploadResult);
            } else {
                String responseBody = RequestSigner.readResponseBody(httpConn);
                callback.exception(new ActionException(String.valueOf(responseCode), responseBody));
            }
        } catch (UnsupportedEncodingException e) {
            Logger.errorWithThrowable(TAG, "putObject", e);
            callback.exception(new ActionException("002", e.toString()));
        } catch (IOException e) {
            Logger.errorWithThrowable(TAG, "putObject", e);
            callback.exception(new ActionException("003", e.toString()));
        } finally {
            httpConn.disconnect();
        }
    }

    public static void uploadThumbnail(final CloudConfig cloudConfig, String cloudPath, String localPath, StorageObject.StorageObjectType type,
                                       final Callback<UploadResult> callback) {
        // Progress updates from putObject have success false and are dropped here, so the caller
        // sees one success or the forwarded exception.
        Callback successCallback = new Callback() {
            @Override
            public void handle(Object o) {
                if (!((UploadResult) o).isSuccess()) {
                    return;
                }
                UploadResult uploadResult = new UploadResult();
                uploadResult.setSuccess(true);
                callback.handle(uploadResult);
            }

            @Override
            public void exception(ActionException action) {
                callback.exception(action);
            }
        };
        // Only PICTURE and VIDEO are handled; for any other type the method returns without
        // calling the callback.
        if (type == StorageObject.StorageObjectType.PICTURE) {
            Bitmap bitmap = BitmapFactory.decodeFile(localPath);
            final float width = 100;
            final float height = 100;
            // The picture is cut down to a 100 by 100 thumbnail; if it yields null, an exception
            // is reported and nothing is uploaded.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, (int) width, (int) height);
            if (bitmap == null) {
                callback.exception(new ActionException("", "thumbnail pic is null"));
                return;
            }
            ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArray);
            byte[] data = byteArray.toByteArray();
            S3ObjectUploader.putObject(cloudConfig, data, cloudPath, StorageObject.StorageObjectType.PICTURE.name(), null,
                    successCallback);
        } else if (type == StorageObject.StorageObjectType.VIDEO) {
            // Videos get a 40 by 40 micro-kind frame from FileUtils.getVideoThumbnail, which is
            // then PNG-encoded and uploaded like a picture thumbnail.
            Bitmap bitmap = FileUtils.getVideoThumbnail(localPath, 40, 40, MediaStore.Video.Thumbnails.MICRO_KIND);
            if (bitmap == null) {
                callback.exception(new ActionException("", "thumbnail pic is null"));
                return;
            }
            ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArray);
            byte[] data = byteArray.toByteArray();
            S3ObjectUploader.putObject(cloudConfig, data, cloudPath, StorageObject.StorageObjectType.PICTURE.name(), null, successCallback);
        }
    }
}
