/*
 * Lists the objects of an S3-style bucket with a signed GET and turns the XML reply into
 * StorageObject entries. openListConnection checks the config and query map, builds the URL and
 * the signature, and returns an open connection or null. Both public entry points share that
 * connection and the streaming parser. listObjects returns its outcome as a value and only logs
 * errors. listObjectsAsync reports every outcome, including setup and parse failures, through the
 * caller's callback. The parser reports the IsTruncated flag through an inner callback that writes
 * it onto the same result object whose list it fills.
 */
package app.cloud.s3;

import android.util.Xml;

import app.device.Base64Codec;
import app.device.Logger;
import app.device.StringUtils;
import app.transport.FileUtils;
import app.transport.RequestSigner;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.homestorage.pojo.CloudConfig;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageReqListResult;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Lists objects in an S3-style bucket with a signed GET and turns the XML listing into
 * StorageObject entries.
 */
public final class S3ObjectLister {
    private static final String TAG = S3ObjectLister.class.getName();

    /**
     * Blocking variant: the returned result is never null, and a caller tells failure apart only
     * by the success flag, which becomes true only after a 200 reply has been fully parsed.
     */
    public static StorageReqListResult listObjects(CloudConfig cloudConfig, Map<String, String> queryMap) {
        Logger.info(TAG, "*******************************************************");
        Logger.info(TAG, "*  'listS3Object'  *");
        Logger.info(TAG, "*******************************************************");
        HttpURLConnection httpConn = openListConnection(cloudConfig, queryMap);
        StorageReqListResult listResponse = new StorageReqListResult();
        // Starting at false means every early return or caught exception leaves a failed result
        // with no object list set.
        listResponse.setSucess(false);
        if (httpConn == null) {
            return listResponse;
        }
        // The stream comes from try-with-resources and the connection is disconnected in finally,
        // so both are released on every path, including parse errors.
        try (InputStream inputStream = httpConn.getInputStream()) {
            if (httpConn.getResponseCode() == 200) {
                // The truncated flag is set only if the listing contains IsTruncated. Otherwise it
                // keeps StorageReqListResult's default.
                listResponse.setStorageObjectList(parseListResponse(inputStream, new Callback<Boolean>() {
                    @Override
                    public void handle(Boolean aBoolean) {
                        listResponse.setTruncated(aBoolean);
                    }

                    @Override
                    public void exception(ActionException action) {
                        Logger.error(TAG, action.getErrorMessage());
                    }
                }));
                listResponse.setSucess(true);
            }
        } catch (IOException | XmlPullParserException | ParseException e) {
            // Network, XML and date errors are only logged here; the caller still receives the
            // result with success false.
            Logger.errorWithThrowable(TAG, "", e);
        } finally {
            httpConn.disconnect();
        }
        return listResponse;
    }

    /**
     * Callback variant: exactly one of handle or exception ends each call, and nothing is
     * returned.
     */
    public static void listObjectsAsync(CloudConfig cloudConfig, Map<String, String> queryMap, final Callback<StorageReqListResult> callback) {
        Logger.info(TAG, "*******************************************************");
        Logger.info(TAG, "*  'listS3Object'  *");
        Logger.info(TAG, "*******************************************************");
        HttpURLConnection httpConn = openListConnection(cloudConfig, queryMap);
        if (httpConn == null) {
            // A null connection means the config, the query map or its prefix key failed the
            // checks in openListConnection, or the connection could not be opened; all of these
            // report code -3.
            callback.exception(new ActionException("-3"));
            return;
        }
        try (InputStream inputStream = httpConn.getInputStream()) {
            int responseCode = httpConn.getResponseCode();
            if (responseCode == 200) {
                final StorageReqListResult listResponse = new StorageReqListResult();
                listResponse.setStorageObjectList(parseListResponse(inputStream, new Callback<Boolean>() {
                    @Override
                    public void handle(Boolean aBoolean) {
                        listResponse.setTruncated(aBoolean);
                    }

                    @Override
                    public void exception(ActionException action) {
                        Logger.error(TAG, action.getErrorMessage());
                    }
                }));
                listResponse.setSucess(true);
                callback.handle(listResponse);
            } else {
                // Non-200 replies are passed to RequestSigner.handleErrorResponse, which gets the
                // caller's callback to finish the call.
                RequestSigner.handleErrorResponse(responseCode, httpConn, callback);
            }
        } catch (IOException | XmlPullParserException | ParseException e) {
            // Checked network, XML and date-parse failures all report code -99999 with the
            // exception message.
            callback.exception(new ActionException("-99999", e.getMessage()));
        } finally {
            httpConn.disconnect();
        }
    }

    /**
     * Returns null unless RequestSigner.isConfigValid accepts the config and the query map
     * contains a prefix key. The key's value is not checked.
     */
    private static HttpURLConnection openListConnection(CloudConfig cloudConfig, Map<String, String> queryMap) {
        if (!RequestSigner.isConfigValid(cloudConfig) || queryMap == null || (!queryMap.containsKey("prefix"))) {
            return null;
        }
        String urlStr = cloudConfig.getDomain() + '/' + cloudConfig.getBucketId();
        String requestUrl = RequestSigner.appendQueryParams(urlStr, queryMap);
        // The signed resource is only the bucket path, so the query parameters appended to the URL
        // do not take part in the signature.
        final String resourcePath = '/' + cloudConfig.getBucketId();
        Logger.info(TAG, "requesturl :" + requestUrl);
        HttpURLConnection httpConn = null;
        try {
            URL url = new URL(requestUrl);
            Date date = new Date();
            // Locale.US keeps day and month names in English whatever the device language is, and
            // the same string goes into both the signature and the Date header.
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
            String dateValue = sdf.format(date);
            // A GET has no body, so the MD5 and content-type parts of the string to sign are
            // empty.
            String signature = RequestSigner.signAwsRequest("GET", "", "", dateValue, resourcePath,
                    cloudConfig.getAccessKey(), cloudConfig.getSecretKey(), null);
            httpConn = (HttpURLConnection) url.openConnection();
            httpConn.setRequestMethod("GET");
            httpConn.setRequestProperty("Date", dateValue);
            httpConn.setRequestProperty("Authorization", Base64Codec.encode(signature));
        } catch (IOException e) {
            Logger.errorWithThrowable(TAG, "", e);
        }
        if (httpConn == null) {
            return null;
        }
        // Writing the empty body can only fail with a log entry; the connection is still returned,
        // and any later failure shows up when the caller reads the reply.
        try (OutputStream output = httpConn.getOutputStream()) {
            output.write(new byte[0]);
        } catch (IOException e) {
            Logger.errorWithThrowable(TAG, "", e);
        }
        return httpConn;
    }

    /**
     * Walks the listing with a pull parser, filling one StorageObject from Key, LastModified and
     * Size. It adds the model when its Contents element closes. IsTruncated goes to the callback
     * rather than into the list.
     */
    private static List<StorageObject> parseListResponse(InputStream input, Callback<Boolean> callback)
            throws IOException, ParseException, XmlPullParserException {

        List<StorageObject> storageObjects = new ArrayList<>();
        XmlPullParser xmlPullParser = Xml.newPullParser();
        xmlPullParser.setInput(input, "utf-8");
        int eventType = xmlPullParser.getEventType();
        // A single model collects fields until its Contents element closes, and only then is a
        // fresh one created.
        StorageObject storageObject = new StorageObject();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // getName gives null for text events, but the value is switched on only in the
            // START_TAG branch, where it is a tag name.
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                // 开始解析某个结点
                case XmlPullParser.START_TAG: {
                    switch (nodeName) {
                        case "Key":
                            // nextText reads the element's text and moves the parser to its end
                            // tag, so the following next call continues after that element.
                            String data = xmlPullParser.nextText();
                            storageObject.setCloudPath(data);
                            storageObject.setName(FileUtils.getFileName(data));
                            break;
                        case "LastModified":
                            String date = xmlPullParser.nextText();
                            // The pattern needs milliseconds and a literal Z. With UTC set, text
                            // such as 2000-01-01T00:00:00.000Z becomes 946684800000, and a
                            // mismatch throws ParseException out to the caller.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
                            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                            Date datestr = sdf.parse(date);
                            storageObject.setCreatedTimestamp(datestr.getTime());
                            break;
                        case "Size":
                            storageObject.setSize(Long.valueOf(xmlPullParser.nextText()));
                            break;
                        case "IsTruncated":
                            // Boolean.valueOf gives true only for the text true, ignoring case;
                            // any other text, such as 1, gives false.
                            callback.handle(Boolean.valueOf(xmlPullParser.nextText()));
                            break;
                        default:
                            break;
                    }
                    break;
                }
                // 完成解析某个结点
                case XmlPullParser.END_TAG: {
                    // An entry whose Key is empty by StringUtils.isBlank is not added. The same
                    // object stays in use for the next Contents.
                    if ("Contents".equals(xmlPullParser.getName()) && !StringUtils.isBlank(storageObject.getCloudPath())) {
                        storageObjects.add(storageObject);
                        // 新建存储对象
                        storageObject = new StorageObject();
                    }
                    break;
                }
                default:
                    break;
            }
            eventType = xmlPullParser.next();
        }
        return storageObjects;
    }
}
