/*
 * Uploads, downloads, lists and deletes files on a remote cloud storage HTTP API for the storage
 * SDK, and reports results through Callback objects rather than return values. The single shared
 * instance asks CloudConfigManager for its CloudConfig at construction and fetches an access token
 * lazily. Each public operation first passes ensureAccessToken, then resolves server ids through
 * fetchFileInfo or findIdByName, and builds URLs with joinUrl against the configured domain.
 * openConnection and openGetConnection attach the base64-encoded token and version headers. A file
 * upload first saves metadata to obtain a file id, then sends the content either in one request or
 * in 4096-byte ranges that resume from what the server reports it has received; video entries also
 * have a thumbnail, found under a fixed folder chain, that is handled alongside them.
 */
package com.huawei.netopen.mobile.sdk.storage.service.impl;

import android.annotation.SuppressLint;

import app.device.Base64Codec;
import app.device.CloudConfigManager;
import app.device.FileUtils;
import app.device.JsonUtils;
import app.device.Logger;
import app.device.StringUtils;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.homestorage.pojo.CloudConfig;
import com.huawei.netopen.mobile.sdk.service.storage.IStorageDriverService;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.CloudInitParam;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.ObjectListing;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.ObjectStorage;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageObject;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageReqListResult;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageReqResult;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * StorageDriverService-云存储
 *
 */
public class WoCloudDriverService implements IStorageDriverService
{
    /**
     * Log tag for every Logger call in this class, including the calls made by the nested
     * DeleteCallback.
     */
    private static final String TAG = "com.huawei.netopen.mobile.sdk.storage.service.impl.WoCloudDriverService";

    /**
     * http请求返回状态码：请求成功
     */
    public static final int SC_OK = 200;

    /**
     * Compared with the "type" field of a file's server info; a match triggers the extra thumbnail
     * lookup in getFileIcon and deleteObject.
     */
    public static final String VIDEO = "bvideo";

    /**
     * When an ObjectStorage's filePath equals this value, uploadObject creates a folder instead of
     * uploading a file.
     */
    public static final String FOLDER = "bfolder";

    public static final String PICTURE = "bpicture";

    public static final String UNKNOW = null;

    public static final String MUSIC = "bmusic";

    public static final String FILE = "bfile";

    /**
     * Created eagerly when the class loads, so the config request in the constructor starts at
     * that point.
     */
    private static WoCloudDriverService instance = new WoCloudDriverService();

    public static WoCloudDriverService getInstance() {
        return instance;
    }

    /**
     * Set only by the asynchronous config callback, so it stays null until that callback runs, and
     * for good if loading fails. ensureAccessToken treats null as not ready, and every URL builder
     * dereferences getDomain, so operations must pass ensureAccessToken first.
     */
    private CloudConfig cloudConfig = null;

    /**
     * Cached once a non-blank token is obtained and never cleared here; while it is blank, every
     * ensureAccessToken call asks CloudConfigManager again.
     */
    private String accessToken;

    /**
     * Serves both as the size threshold between single-request and ranged uploads and as the
     * length of each ranged chunk.
     */
    public static final int CLOUD_FILE_SECTION_SIZE = 4096;

    private WoCloudDriverService()
    {
        // The config may arrive after the constructor returns. On error it is only logged and not
        // requested again, so cloudConfig stays null and every later ensureAccessToken call fails.
        CloudConfigManager.getInstance().getCloudConfig("CLOUD_APP", new Callback<CloudConfig>() {
            @Override
            public void handle(CloudConfig paramR) {
                cloudConfig = paramR;
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "get cloud Config error");
            }
        });
    }

    /**
     * 确保accessToken的有效性
     *
     * @param callback 回调
     * @return 有效结果
     */
    private boolean ensureAccessToken(Callback<?> callback)
    {
        // A token is requested again when it is blank or when the config has not arrived yet; a
        // cached token is reused otherwise.
        if (StringUtils.isBlank(accessToken) || cloudConfig == null) {
            accessToken = CloudConfigManager.getInstance().getAccessToken(false, "CLOUD_APP");
        }

        // The same check is repeated after the refresh attempt. The failure is reported here as
        // "203", so a caller that only returns on false needs no report of its own.
        if (StringUtils.isBlank(accessToken) || cloudConfig == null) {
            callback.exception(new ActionException("203"));
            return false;
        }
        return true;
    }

    /**
     * 生成可用的请求
     *
     * @param urlMethod url
     * @return HttpURLConnection
     */
    private HttpURLConnection openConnection(String urlMethod) throws IOException
    {
        // Builds an unconnected POST connection with output enabled, the two version headers, the
        // base64-encoded token and 10-second connect and read timeouts. The caller writes any
        // body, and the request goes out when it reads the response code.
        HttpURLConnection conn = null;
        URL url = new URL(urlMethod);
        conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.setUseCaches(false);
        conn.setRequestProperty("x-wocloud-version-v", "2.0");
        conn.setRequestProperty("x-wocloud-net-access", "ETHER");
        conn.setRequestProperty("access-token", Base64Codec.encode(accessToken));
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        return conn;
    }

    /**
     * 生成GET请求
     *
     * @param urlMethod url
     * @return HttpURLConnection
     */
    private HttpURLConnection openGetConnection(String urlMethod) throws IOException
    {
        // Same headers and timeouts as openConnection, but for a GET request with no body; used
        // for lookups and for folder deletion.
        HttpURLConnection conn;
        conn = (HttpURLConnection) new URL(urlMethod).openConnection();
        conn.setRequestMethod("GET");
        conn.setDoOutput(false);
        conn.setDoInput(true);
        conn.setUseCaches(false);
        conn.setRequestProperty("x-wocloud-version-v", "2.0");
        conn.setRequestProperty("x-wocloud-net-access", "ETHER");
        conn.setRequestProperty("access-token", Base64Codec.encode(accessToken));
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        return conn;
    }

    /**
     * 获取StorageObjectType类型
     *
     * @param type type
     * @return StorageObjectType
     */
    private static StorageObject.StorageObjectType parseObjectType(String type)
    {
        // Matches the name against the enum constants exactly, including case; any name that
        // matches no constant is mapped to OTHER.
        try {
            return StorageObject.StorageObjectType.valueOf(type);
        }
        catch (IllegalArgumentException e) {
            return StorageObject.StorageObjectType.OTHER;
        }
    }

    /**
     * Searches the children of parentId on the server and returns the id of the first entry whose
     * name equals the given name exactly. The server's search filter may return other entries as
     * well, which is why each name is compared here. The result is an empty string when no entry
     * matches, when the status is not 200 and when an I/O error occurs. Callers chain the calls
     * from the parent id "-1" downwards.
     */
    private String findIdByName(String parentId, String name) throws JSONException
    {
        String id = "";
        JSONObject params = new JSONObject();
        // The limit is Integer.MAX_VALUE, so all matches come back in one page starting at offset
        // 0.
        params.put("limit", "2147483647");
        params.put("offset", "0");
        params.put("isInnerShared", "N");
        params.put("parentid", parentId);
        params.put("search", name);
        String urlStr = joinUrl(cloudConfig.getDomain(), "/sapi/backup/pageitem?action=get");
        HttpURLConnection conn = null;
        OutputStream outputStream = null;
        try {
            // The parameters are turned into a map and encoded by JsonUtils.encodeParams in UTF-8
            // before they are written as the POST body.
            String sendMessage = JsonUtils.encodeParams(JsonUtils.toMap(params), "UTF-8");
            conn = openConnection(urlStr);
            outputStream = conn.getOutputStream();
            outputStream.write(sendMessage.getBytes("UTF-8"));
            outputStream.flush();
            int respCode = conn.getResponseCode();
            if (respCode == SC_OK) {
                String resp = readResponseBody(conn);
                JSONObject resultResp = new JSONObject(resp);
                JSONObject data = JsonUtils.getJsonObject(resultResp, "data");
                JSONArray backupfiles = JsonUtils.getJsonArray(data, "backupfiles");

                StorageReqListResult actionResult = new StorageReqListResult();
                actionResult.setSucess(true);
                for (int i = 0; i < backupfiles.length(); i++) {
                    JSONObject backupfile = backupfiles.getJSONObject(i);
                    // The id is read before the name is checked. If no entry matches, the loop
                    // ends and the method falls through to the empty-string return at its end.
                    id = "" + backupfile.getLong("id");
                    String tempName = JsonUtils.getString(backupfile, "name");
                    if (tempName.equals(name)) {
                        return id;
                    }
                }
            }
            else {
                return "";
            }

        }
        catch (UnsupportedEncodingException e) {
            Logger.errorWithThrowable(TAG, "", e);
            return "handlerCallback error";
        }
        catch (IOException e) {
            Logger.errorWithThrowable(TAG, "config connection error", e);
            return "";
        }
        finally {
            // This runs on every path, including the early returns inside the try, so the stream
            // is closed and the connection released.
            FileUtils.closeQuietly(outputStream);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return "";
    }

    /**
     * Derives the delete endpoint from the item's url by keeping everything before the first '='.
     * For example, "/sapi/media/bfile?action=get&id=5" becomes
     * "/sapi/media/bfile?action=delete&responsetime=true". Folder urls are deleted by GET with the
     * ids JSON in the query; all other urls are deleted by POST with that JSON in the body. The
     * result goes to the given callback.
     */
    private void deleteItem(String fileId, String path, Callback<StorageReqResult> callback) throws JSONException
    {
        String op = path.substring(0, path.indexOf("="));
        String urlStr = op + "=delete&responsetime=true";
        urlStr = joinUrl(cloudConfig.getDomain(), urlStr);
        // joinUrl already normalizes the path part; this NFKC pass also covers the domain part of
        // the full URL.
        urlStr = Normalizer.normalize(urlStr, Normalizer.Form.NFKC);
        JSONObject params = new JSONObject();
        JSONArray ids = new JSONArray();
        // The ids array holds a single id, giving a payload such as {"ids":["5"]}.
        ids.put(fileId);
        params.put("ids", ids);
        HttpURLConnection conn = null;
        try {
            if (urlStr.contains("bfolder")) {
                conn = openGetConnection(urlStr + "&id=" + params.toString());
            }
            else {
                conn = openConnection(urlStr);
            }
        }
        catch (IOException e) {
            Logger.errorWithThrowable(TAG, "", e);
            return;
        }

        // try-with-resources accepts a null resource and skips closing it, so the GET branch can
        // use the same block without an output stream.
        try (OutputStream outputStream = urlStr.contains("bfolder") ? null : conn.getOutputStream()) {
            if (!urlStr.contains("bfolder")) {
                // Non-folder deletions send the ids JSON as an "id=" form value in the POST body.
                String sendMessage = "id=" + params.toString();
                outputStream.write(sendMessage.getBytes("UTF-8"));
            }
            // Reading the status sends the request. A 200 reports success; any other status
            // reports that status with the response body as the message.
            int respCode = conn.getResponseCode();
            if (respCode == SC_OK) {
                StorageReqResult actionResult = new StorageReqResult();
                actionResult.setSucess(true);
                callback.handle(actionResult);
            }
            else {
                String errorMsg = readResponseBody(conn);
                callback.exception(new ActionException(String.valueOf(respCode), errorMsg));
            }
        }
        catch (IOException e) {
            Logger.errorWithThrowable(TAG, "", e);
            callback.exception(new ActionException("-3"));
        }
        finally {
            conn.disconnect();
        }

    }

    /**
     * Sends the whole file in one POST and identifies it with the base64-encoded server file id
     * and the file-size header. After each buffer it reports a progress result through handle,
     * then sends one more handle with the total byte count once the server answers 200.
     * uploadObject calls it only for files of at most 4096 bytes, so the 200 KB buffer reads the
     * file in a single pass.
     */
    private void uploadSmallFile(File file, String urlStr, String fileId, Callback<StorageReqResult> callback)
    {
        HttpURLConnection con = null;
        FileInputStream fis = null;
        DataOutputStream dos = null;
        int progress = 0;
        try {
            con = openConnection(urlStr);
            con.setRequestProperty("content-type", "application/octet-stream");
            con.setRequestProperty("x-wocloud-id", Base64Codec.encode(fileId));
            con.setRequestProperty("x-wocloud-file-size", file.length() + "");
            dos = new DataOutputStream(con.getOutputStream());
            fis = new FileInputStream(file);
            byte[] readByte = new byte[204800];
            int readLen = 0;
            while ((readLen = fis.read(readByte)) != -1) {
                dos.write(readByte, 0, readLen);
                dos.flush();
                progress += readLen;
                StorageReqResult actionResult = new StorageReqResult();
                actionResult.setSucess(true);
                actionResult.setSpeed(progress != file.length() ? progress + "" : (progress - 100) + "");
                StorageObject storageObject = new StorageObject();
                storageObject.setSize(file.length());
                actionResult.setStorageObject(storageObject);
                callback.handle(actionResult);
            }
            // Both streams are closed before the status is read so that the request body is
            // complete; the closeQuietly calls in finally then have nothing left to close.
            fis.close();
            dos.close();
            int respCode = con.getResponseCode();
            if (respCode == SC_OK) {
                StorageReqResult actionResult = new StorageReqResult();
                actionResult.setSucess(true);
                actionResult.setSpeed(progress + "");
                StorageObject storageObject = new StorageObject();
                storageObject.setSize(file.length());
                actionResult.setStorageObject(storageObject);
                callback.handle(actionResult);
            }
            else {
                String errorMsg = readResponseBody(con);
                callback.exception(new ActionException(String.valueOf(respCode), errorMsg));
            }
        }
        catch (IOException e) {
            Logger.errorWithThrowable(TAG, "", e);
            callback.exception(new ActionException("-3"));
            return;
        }
        finally {
            FileUtils.closeQuietly(fis);
            FileUtils.closeQuietly(dos);
            if (con != null) {
                con.disconnect();
            }

        }
    }

    private void uploadLargeFile(File file, String urlStr, String fileId, Callback<StorageReqResult> callback)
    {
        FileInputStream fis = null;

        long start = 0;
        long breakpoint = 0;
        while (breakpoint < file.length() - 1) {
            HttpURLConnection con;

            // 查询服务端已接收的范围
            try {
                con = openConnection(urlStr);
                con.setRequestProperty("x-wocloud-file-size", "" + file.length());
                con.setRequestProperty("content-type", "application/octet-stream");
                con.setRequestProperty("x-wocloud-id", Base64Codec.encode(fileId));
                con.setRequestProperty("Content-Range", "bytes */" + file.length());
                int reponseCode = con.getResponseCode();
                // A 308 status is read as the server reporting the range it has already received.
                // Any other status leaves start and breakpoint unchanged from the previous pass,
                // which on the first pass means 0 and 0.
                if (reponseCode == 308) {
                    String range = con.getHeaderField("Range");
                    if (StringUtils.isBlank(range)) {
                        callback.exception(new ActionException("-3"));
                        return;
                    }
                    // The Range header is split on '-' and both parts are parsed as integers.
                    // Given "0-4095", start becomes 4096 and breakpoint 4095. A last index of 0
                    // leaves start at the first value.
                    String[] ranges = range.split("-");
                    int ragengeint[] = new int[2];
                    if (ranges.length >= 2) {
                        ragengeint[0] = Integer.parseInt(ranges[0]);
                        ragengeint[1] = Integer.parseInt(ranges[1]);
                        start = ragengeint[0];
                        breakpoint = ragengeint[1];
                        if (breakpoint > 0) {
                            start = breakpoint + 1;
                        }
                    }

                }
            }
            catch (IOException e) {
                Logger.errorWithThrowable(TAG, "", e);
                callback.exception(new ActionException("-5"));
                return;
            }

            byte[] readByte = new byte[CLOUD_FILE_SECTION_SIZE];
            int readlen = 0;
            try {
                fis = new FileInputStream(file);
                // This branch handles the final chunk, whose buffer size is length % 4096. For a
                // 10000-byte file resumed at start 8192 with breakpoint 8191, 8191 + 4096 is more
                // than 10000, so 1808 bytes are read.
                if ((breakpoint + (long) CLOUD_FILE_SECTION_SIZE) > file.length()) {
                    long tempSize = file.length() % CLOUD_FILE_SECTION_SIZE;
                    readByte = new byte[(int) tempSize];
                    // A fresh stream is opened on every pass, so skipping start bytes positions
                    // the read at the resume offset.
                    long skipLength = fis.skip(start);
                    Logger.debug(TAG, "fis.skip(start)" + skipLength);

                    readlen = fis.read(readByte);
                }
                else {
                    readByte = new byte[CLOUD_FILE_SECTION_SIZE];

                    Logger.debug(TAG, "fis.skip(start)" + fis.skip(start));
                    readlen = fis.read(readByte);
                }

                fis.close();
            }
            catch (IOException e) {
                Logger.errorWithThrowable(TAG, "", e);
                callback.exception(new ActionException("-5"));
                return;
            }
            finally {
                FileUtils.closeQuietly(fis);
                // The range-query connection is released here, after the file read and before the
                // chunk is sent on a new connection.
                con.disconnect();
            }
            breakpoint = start + readlen;

            // breakpoint becomes the inclusive end of this chunk, start + readlen - 1. For
            // example, a full chunk at start 4096 gives 8191, which is sent as "bytes
            // 4096-8191/<length>".
            breakpoint = breakpoint - 1;

            boolean snedComplete = false;
            // Each of the three attempts uses a fresh connection; writeChunk returns true only for
            // a 200 status, and that ends the retries.
            for (int i = 0; i < 3; i++) {
                try {

                    con = openConnection(urlStr);

                    con.setRequestProperty("content-type", "application/octet-stream");

                    con.setRequestProperty("x-wocloud-file-size", "" + file.length());
                    con.setRequestProperty("x-wocloud-id", Base64Codec.encode(fileId));
                    StringBuilder buider = new StringBuilder("bytes ").append(start).append("-")
                            .append(breakpoint).append("/");
                    con.setRequestProperty("Content-Range", buider.append(file.length()).toString());
                    // breakpoint + 1 is the number of bytes sent once this chunk is accepted, and
                    // ChunkCallback passes it on as the progress value.
                    snedComplete = writeChunk(con, readByte, new ChunkCallback(file, callback, breakpoint + 1));
                    if (snedComplete) {
                        con.disconnect();
                        break;
                    }

                }
                catch (IOException e) {
                    Logger.errorWithThrowable(TAG,
                            "upload " + start + "-" + breakpoint + " ioexception", e);
                }
                finally {
                    con.disconnect();
                }

            }
            // After three failed attempts the upload stops with "-3"; later ranges are not
            // attempted.
            if (!snedComplete) {
                callback.exception(new ActionException("-3"));
                return;
            }

        }

    }

    @SuppressLint("NewApi")
    private static String readResponseBody(HttpURLConnection conn) throws UnsupportedEncodingException
    {
        // A null connection yields an empty string instead of an exception.
        if (conn == null) {
            return "";
        }
        byte[] rp = new byte[0];
        // HttpURLConnection throws from getInputStream for error statuses, so the catch reads the
        // error stream instead. If neither stream can be read, rp stays empty and the result is
        // "".
        try (InputStream inputStream = conn.getInputStream()) {
            rp = FileUtils.readBytes(inputStream);
        }
        catch (IOException e) {
            InputStream errorStream = null;
            try {
                errorStream = conn.getErrorStream();
                if (errorStream != null) {
                    rp = FileUtils.readBytes(errorStream);
                }
            }
            catch (IOException e1) {
                Logger.errorWithThrowable(TAG, "", e1);
            }
            finally {
                FileUtils.closeQuietly(errorStream);
            }
        }

        // The body is decoded as UTF-8 whichever stream it came from.
        return new String(rp, "UTF-8");
    }

    /**
     * Writes one chunk and reads the status, which sends the request. On 200 it logs the body and
     * reports a result whose speed is the chunk length, which ChunkCallback then replaces with the
     * running offset. A non-200 status is reported through the callback and returns false; an
     * IOException is only logged and returns false. The connection is always closed and
     * disconnected here.
     */
    private static boolean writeChunk(HttpURLConnection con, byte[] content,
            Callback<StorageReqResult> callback)
    {
        OutputStream outputStream = null;
        try {
            outputStream = con.getOutputStream();
            outputStream.write(content);
            int respCode = con.getResponseCode();
            if (respCode == SC_OK) {
                String response = readResponseBody(con);
                Logger.info(TAG, response);
                StorageReqResult actionResult = new StorageReqResult();
                actionResult.setSucess(true);

                actionResult.setSpeed(content.length + "");
                actionResult.setStorageObject(new StorageObject());
                callback.handle(actionResult);
                return true;
            }
            else {
                String errorMsg = readResponseBody(con);
                callback.exception(new ActionException(String.valueOf(respCode), errorMsg));
                return false;
            }
        }
        catch (IOException e) {
            Logger.errorWithThrowable(TAG, "", e);
            return false;
        }
        finally {
            FileUtils.closeQuietly(outputStream);
            con.disconnect();
        }
    }

    /**
     * Strips every trailing '/' from the base and every leading '/' from the NFKC-normalized path,
     * then joins them with exactly one '/'. For example, "base//" and "/sapi/x" give
     * "base/sapi/x", and an empty path gives "base/".
     */
    private static String joinUrl(String baseUrl, String path)
    {
        while (baseUrl.endsWith("/")) {
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }
        String currentPath = Normalizer.normalize(path, Normalizer.Form.NFKC);
        while (currentPath.startsWith("/")) {
            currentPath = currentPath.substring(1, currentPath.length());
        }
        return baseUrl + "/" + currentPath;
    }

    /**
     * Looks up one item by id with a GET request and returns the first element of the response's
     * "data" array. It returns null for a non-200 status or an empty array. The id is appended to
     * the query as it is.
     */
    private JSONObject fetchFileInfo(String fileId) throws IOException, JSONException
    {
        JSONObject fileIdObj = null;
        String getUrl = joinUrl(cloudConfig.getDomain(), "/sapi/newmedia/file?action=get&ids=" + fileId);
        HttpURLConnection con = openGetConnection(getUrl);
        try {
            int respCode = con.getResponseCode();
            if (respCode == SC_OK) {
                String resp = readResponseBody(con);
                JSONObject jsonResp = new JSONObject(resp);
                JSONArray data = JsonUtils.getJsonArray(jsonResp, "data");
                if (data.length() <= 0) {
                    return null;
                }

                fileIdObj = data.getJSONObject(0);
            }
            else {
                return null;
            }
        }
        finally {
            con.disconnect();
        }
        return fileIdObj;
    }

    /**
     * Downloads a 110x110 thumbnail of the item to the local path. Failures are stored in ex, and
     * break leaves the do-while(false) block, so ex is reported once at the end. Paths that report
     * through the callback themselves either return or break with ex still null.
     */
    @Override
    public void getFileIcon(ObjectStorage obsObject, Callback<StorageReqResult> callback)
    {
        JSONObject fileInfo = null;
        ActionException ex = null;
        do {
            if (obsObject == null || StringUtils.isBlank(obsObject.getFilePath())) {
                ex = new ActionException("-5");
                break;
            }
            if (!ensureAccessToken(callback)) {
                ex = new ActionException("203");
                break;
            }
            try {

                fileInfo = fetchFileInfo(obsObject.getFilePath());
                if (fileInfo == null) {
                    Logger.error(TAG, "getObject get fileInfo error");
                    callback.exception(new ActionException("-5"));
                    return;
                }

                String name = JsonUtils.getString(fileInfo, "name");
                // The check fails only when the server name is non-blank and does not appear in
                // the local path; a blank name lets the request through.
                boolean removePath = !StringUtils.isBlank(name)
                        && !obsObject.getLocalPath().contains(name);
                if (removePath) {
                    Logger.error(TAG, "getObject get name error");
                    callback.exception(new ActionException("-5"));
                    return;
                }
                String iconType = JsonUtils.getString(fileInfo, "type");
                // The thumbnail size is appended as an extra query parameter to the item's own
                // url, which already carries a query string.
                String icon = JsonUtils.getString(fileInfo, "url") + "&thumbnail=110x110";
                String iconUrl = joinUrl(cloudConfig.getDomain(), icon);
                if (iconType.equals(VIDEO)) {
                    String videoName = JsonUtils.getString(fileInfo, "name");
                    String videoNames[] = videoName.split("\\.");

                    // Only names with exactly one dot get a video thumbnail: "clip.mp4" gives
                    // "video-clip.flv_thumb". A name such as "a.b.mp4" keeps the item's own icon
                    // url.
                    if (videoNames.length == 2) {
                        String thumbVideoName = "video-" + videoNames[0] + ".flv_thumb";

                        // The thumbnail is looked up along the path webCam, thumb, the object's
                        // rootPath, then the thumbnail name. Each step searches under the id found
                        // by the step before.
                        String thumbId = findIdByName("-1", "webCam");
                        thumbId = findIdByName(thumbId, "thumb");
                        // checkPath has already reported "-5" when it returns false, so break
                        // leaves ex null and no second report follows.
                        if (!checkPath(thumbId, callback)) {
                            break;
                        }
                        thumbId = findIdByName(thumbId, obsObject.getRootPath());
                        if (!checkPath(thumbId, callback)) {
                            break;
                        }
                        thumbId = findIdByName(thumbId, thumbVideoName);
                        if (!checkPath(thumbId, callback)) {
                            break;
                        }
                        JSONObject thumbVideo = fetchFileInfo(thumbId);
                        if (thumbVideo == null) {
                            ex = new ActionException("-5");
                            break;
                        }
                        String thumb = JsonUtils.getString(thumbVideo, "url");
                        thumb = thumb + "&thumbnail=110x110";
                        iconUrl = joinUrl(cloudConfig.getDomain(), thumb);
                    }

                }
                // progress is false, so only the final completion result reaches the callback. The
                // icon is written to the local path itself, with no file name appended.
                downloadFile(iconUrl, obsObject.getLocalPath(), callback, false);

            }
            catch (JSONException e) {
                Logger.error(TAG, "getObject getfileInfo  json error");
                ex = new ActionException("-3");
            }
            catch (IOException e) {
                Logger.error(TAG, "getObject getfileInfo  json error");
                ex = new ActionException("-3");
            }
        } while (false);
        if (ex != null) {
            callback.exception(ex);
        }
    }

    /**
     * Treats a blank id from findIdByName as a failed lookup. It logs the failure, reports "-5"
     * when a callback is given, and returns false; deleteObject passes null, so failed thumbnail
     * lookups there are silent.
     */
    private static boolean checkPath(String thumbId, Callback<StorageReqResult> callback)
    {
        if (StringUtils.isBlank(thumbId)) {
            Logger.error(TAG, "getObject get fileInfo error");
            if (callback != null) {
                callback.exception(new ActionException("-5"));
            }
            return false;
        }
        return true;
    }

    /**
     * Downloads an item into a local folder with progress reports. The target is localPath plus
     * the server-side file name, which must resolve to a file directly inside that folder.
     */
    @Override
    public void getObject(ObjectStorage obsObject, Callback<StorageReqResult> callback)

    {
        if (obsObject == null || StringUtils.isBlank(obsObject.getFilePath())
                || StringUtils.isBlank(obsObject.getLocalPath())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        if (!ensureAccessToken(callback)) {
            return;
        }
        try {
            JSONObject jsonObject = fetchFileInfo(obsObject.getFilePath());
            if (jsonObject == null) {
                Logger.error(TAG, "getObject get fileInfo error");
                callback.exception(new ActionException("-5"));
                return;
            }
            String down = JsonUtils.getString(jsonObject, "url");
            String urlStr = joinUrl(cloudConfig.getDomain(), down);
            String fileName = JsonUtils.getString(jsonObject, "name");
            // This check rejects server names that would leave the folder, such as "../a.txt" or
            // "sub/a.txt".
            if (!isInLocalFolder(obsObject.getLocalPath(), fileName)) {
                Logger.error(TAG, "getObject get name error");
                callback.exception(new ActionException("-5"));
                return;
            }
            downloadFile(urlStr, obsObject.getLocalPath() + fileName, callback, true);
        }
        catch (IOException | JSONException e) {
            Logger.error(TAG, "getObject get fileInfo error");
            callback.exception(new ActionException("-3"));
        }
    }

    /**
     * Appends "x" to localPath and takes the canonical parent, which gives the directory that
     * localPath names as a prefix. "/data/dl/" gives "/data/dl", while "/data/dl" gives "/data".
     * The canonical target must have exactly that directory as its parent. With "/data/dl/",
     * "a.txt" passes and "../a.txt" fails. Canonicalization also resolves symbolic links.
     */
    private static boolean isInLocalFolder(String localPath, String name) throws IOException
    {
        if (name == null) {
            return false;
        }
        File expectedDir = new File(localPath + "x").getCanonicalFile().getParentFile();
        File target = new File(localPath + name).getCanonicalFile();
        return expectedDir != null && expectedDir.equals(target.getParentFile());
    }

    /**
     * Requests the url through openConnection, so downloads are POST requests. A 200 response is
     * streamed in 20 KB buffers into localPath, which is created if missing; FileOutputStream
     * overwrites an existing file. When progress is true, every buffer triggers a handle call; a
     * final handle call always follows the stream.
     */
    private void downloadFile(String urlStr, String localPath, Callback<StorageReqResult> callback,
            boolean progress)
    {
        HttpURLConnection con = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            con = openConnection(urlStr);
            int down_code = con.getResponseCode();
            if (down_code == SC_OK) {
                // The size comes from Content-Length and is -1 when the server does not send one;
                // the percentage expressions check for that.
                int size = con.getContentLength();
                inputStream = con.getInputStream();
                byte[] b = new byte[20480];
                File file = new File(localPath);
                int len = 0;
                int process = 0;
                if (!file.exists() && !file.createNewFile()) {
                    Logger.error(TAG, "error to create file.");
                    callback.exception(new ActionException("-3"));
                    return;
                }

                outputStream = new FileOutputStream(file);
                while ((len = inputStream.read(b)) != -1) {
                    process += len;
                    outputStream.write(b, 0, len);
                    outputStream.flush();
                    if (progress) {
                        StorageReqResult actionResult = new StorageReqResult();
                        actionResult.setSucess(true);
                        actionResult.setSpeed(process + "");
                        // The long multiplication keeps process * 100 from overflowing int. For
                        // example, 20480 of 50000 bytes gives 40, and an unknown size gives 0.
                        actionResult.setProcess(size > 0 ? (int) (process * 100L / size) : 0);
                        StorageObject storageObject = new StorageObject();
                        storageObject.setLocalPath(localPath);
                        storageObject.setSize(size);
                        actionResult.setStorageObject(storageObject);
                        callback.handle(actionResult);
                    }
                }
                Logger.info(TAG, "GET object successful." + file.getAbsolutePath());
                StorageReqResult actionResult = new StorageReqResult();
                actionResult.setSucess(true);
                StorageObject storageObject = new StorageObject();
                storageObject.setLocalPath(localPath);
                storageObject.setSize(size);
                actionResult.setStorageObject(storageObject);
                // The final result carries the byte count in both errMsg and speed, and reports
                // 100 percent when the size is unknown.
                actionResult.setErrMsg(process + "");
                actionResult.setSpeed(process + "");
                actionResult.setProcess(size > 0 ? (int) (process * 100L / size) : 100);
                callback.handle(actionResult);

            }
            else {
                String errorMsg = readResponseBody(con);
                callback.exception(new ActionException(String.valueOf(down_code), errorMsg));
            }

        }
        catch (MalformedURLException e) {
            // MalformedURLException is a subclass of IOException, so it must be caught first; both
            // report "-3" but log different messages.
            Logger.error(TAG, "getObject url error");
            callback.exception(new ActionException("-3"));
        }
        catch (IOException e) {
            Logger.error(TAG, "getObject connect error");
            callback.exception(new ActionException("-3"));
            return;

        }
        finally {
            FileUtils.closeQuietly(outputStream);
            FileUtils.closeQuietly(inputStream);
            if (con != null) {
                con.disconnect();
            }

        }
    }

    /**
     * Deletes an item and, for videos, its thumbnail. The main deletion reports to the caller's
     * callback. The thumbnail deletion only logs through DeleteCallback, and failed thumbnail
     * lookups break out with ex null, so the caller hears nothing about them.
     */
    @Override
    public void deleteObject(ObjectStorage obsObject, Callback<StorageReqResult> callback)
    {
        ActionException ex = null;
        do {

            if (obsObject == null || StringUtils.isBlank("" + obsObject.getFilePath())) {
                ex = new ActionException("-5");
                break;
            }
            String fildId = obsObject.getFilePath();
            if (!ensureAccessToken(callback)) {
                return;
            }
            try {
                JSONObject fileInfo = fetchFileInfo(obsObject.getFilePath());
                if (fileInfo == null) {
                    Logger.error(TAG, "getObject get fileInfo error");
                    callback.exception(new ActionException("-5"));
                    return;
                }

                // The item is deleted before the video checks run, so its result is already
                // delivered whatever happens in the thumbnail steps.
                deleteItem(fildId, JsonUtils.getString(fileInfo, "url"), callback);
                String iconType = JsonUtils.getString(fileInfo, "type");
                if (iconType.equals(VIDEO)) {
                    String videoName = JsonUtils.getString(fileInfo, "name");
                    String videoSplit[] = videoName.split("\\.");
                    if (videoSplit.length < 2) {
                        Logger.error(TAG, "getObject get fileInfo error");
                        callback.exception(new ActionException("-5"));
                        return;
                    }
                    // The thumbnail name follows the same rule as in getFileIcon: the part before
                    // the first dot, wrapped as "video-<base>.flv_thumb".
                    String thumbVideoName = "video-" + videoName.split("\\.")[0] + ".flv_thumb";

                    String thumbId = findIdByName("-1", "webCam");
                    thumbId = findIdByName(thumbId, "thumb");
                    if (!checkPath(thumbId, null)) {
                        break;
                    }
                    thumbId = findIdByName(thumbId, obsObject.getRootPath());
                    if (!checkPath(thumbId, null)) {
                        break;
                    }
                    thumbId = findIdByName(thumbId, thumbVideoName);
                    if (!checkPath(thumbId, null)) {
                        break;
                    }
                    JSONObject thumbVideo = fetchFileInfo(thumbId);
                    if (thumbVideo == null) {
                        break;
                    }
                    String thumb = JsonUtils.getString(thumbVideo, "url");
                    // The thumbnail result goes only to the log, never to the caller's callback.
                    Callback<StorageReqResult> callbackVideo = new DeleteCallback(thumbVideoName);
                    deleteItem(thumbId, thumb, callbackVideo);
                }

            }
            catch (MalformedURLException e) {
                Logger.error(TAG, "deleteObject url error");
                ex = new ActionException("-3");
            }
            catch (IOException e) {
                Logger.error(TAG, "deleteObject connect error");
                ex = new ActionException("-3");
            }
            catch (JSONException e) {
                Logger.error(TAG, "deleteObject response json error");
                ex = new ActionException("-3");
            }

        } while (false);

        if (ex != null) {
            callback.exception(ex);
        }
    }

    /**
     * Only loads the access token. A failure is reported as "203" through ensureAccessToken;
     * success invokes no callback.
     */
    @Override
    public void initCloudInfo(CloudInitParam param, Callback<StorageReqResult> callback)
    {
        ensureAccessToken(callback);
    }

    /**
     * Lists one page of the entries in a device folder under webCam. The folder is named by the
     * last segment of the given path. A missing or unresolvable folder yields a successful empty
     * list rather than an error.
     */
    @Override
    public void listObject(ObjectListing objectListing, Callback<StorageReqListResult> handlerCallback)
    {
        HttpURLConnection con = null;
        OutputStream outputStream = null;
        do {
            // A null path, a limit of zero or less, or a negative start index is rejected with
            // "-5" before the token check.
            if (objectListing == null || objectListing.getFilePath() == null
                    || objectListing.getLimit() <= 0 || objectListing.getFromIndex() < 0) {
                handlerCallback.exception(new ActionException("-5"));
                return;
            }
            if (!ensureAccessToken(handlerCallback)) {
                break;
            }
            String filePath = objectListing.getFilePath();
            // Backslashes become '/' and doubled slashes are collapsed, so "cam\dev1" gives the
            // name "dev1".
            filePath = filePath.replaceAll("\\\\", "/").replaceAll("//", "/");
            int lastindex = filePath.lastIndexOf("/");
            // When there is no '/' at all, lastindex is -1 and the whole path is used as the name;
            // the case is only logged.
            if (lastindex < 0) {
                Logger.info(TAG, "getObject index error");
            }
            String name = filePath.substring(lastindex + 1, filePath.length());

            String id = "";
            try {
                // The folder is searched only under webCam, found from the parent id "-1". A
                // JSONException during the lookup is logged and leaves id empty, which leads to
                // the empty-list result below.
                String id1 = findIdByName("-1", "webCam");
                if (!StringUtils.isBlank(id1)) {
                    id = findIdByName(id1, name);
                }

            }
            catch (JSONException e) {
                Logger.errorWithThrowable(TAG, "get deviceSNId error", e);
            }
            if (StringUtils.isBlank(name) || StringUtils.isBlank(id)) {

                StorageReqListResult actionResult = new StorageReqListResult();
                actionResult.setSucess(true);
                actionResult.setStorageObjectList(new ArrayList<>());
                handlerCallback.handle(actionResult);
                break;
            }

            try {
                JSONObject params = new JSONObject();
                // Unlike findIdByName, this request passes the caller's limit and offset and an
                // empty search, so it pages through all children of the folder.
                params.put("limit", "" + objectListing.getLimit());
                params.put("offset", "" + objectListing.getFromIndex());
                params.put("isInnerShared", "N");
                params.put("parentid", id);
                params.put("search", "");
                String urlStr = joinUrl(cloudConfig.getDomain(), "/sapi/backup/pageitem?action=get");
                String sendMessage = JsonUtils.encodeParams(JsonUtils.toMap(params), "UTF-8");
                con = openConnection(urlStr);
                outputStream = con.getOutputStream();
                outputStream.write(sendMessage.getBytes("UTF-8"));
                outputStream.flush();
                // The stream is closed before the status is read so that the body is complete; the
                // closeQuietly call in finally then does nothing.
                outputStream.close();
                int respCode = con.getResponseCode();
                if (respCode == SC_OK) {
                    String resp = readResponseBody(con);
                    JSONObject resultResp = new JSONObject(resp);
                    JSONObject data = JsonUtils.getJsonObject(resultResp, "data");
                    JSONArray backupfiles = JsonUtils.getJsonArray(data, "backupfiles");

                    StorageReqListResult actionResult = new StorageReqListResult();
                    actionResult.setSucess(true);
                    List<StorageObject> list = new ArrayList<>();
                    for (int i = 0; i < backupfiles.length(); i++) {
                        JSONObject backupfile = backupfiles.getJSONObject(i);
                        StorageObject storageObject = new StorageObject();
                        // cloudPath holds the server id, which getObject and deleteObject later
                        // accept as filePath. url is made absolute against the domain, and the
                        // type comes from sourceUri.
                        storageObject.setCloudPath(JsonUtils.getString(backupfile, "id"));
                        storageObject.setUrl(
                                joinUrl(cloudConfig.getDomain(), JsonUtils.getString(backupfile, "url")));
                        storageObject.setName(JsonUtils.getString(backupfile, "name"));
                        // The size is read as a string and then parsed as a long.
                        storageObject.setSize(
                                Long.parseLong(JsonUtils.getString(backupfile, "size").toString()));
                        storageObject.setType(parseObjectType(JsonUtils.getString(backupfile, "sourceUri")));
                        storageObject.setFoldPath(name);
                        list.add(storageObject);
                    }
                    actionResult.setStorageObjectList(list);
                    handlerCallback.handle(actionResult);

                }
                else {
                    String errorMsg = readResponseBody(con);
                    handlerCallback.exception(new ActionException(String.valueOf(respCode), errorMsg));
                }

            }
            catch (MalformedURLException e) {
                Logger.error(TAG, "listObject url error");
                handlerCallback.exception(new ActionException("-3"));
            }
            catch (IOException e) {
                Logger.error(TAG, "listObject connect error");
                handlerCallback.exception(new ActionException("-3"));
            }
            catch (JSONException e) {
                Logger.error(TAG, "listObject setentity error");
                handlerCallback.exception(new ActionException("-3"));
            }
            finally {
                FileUtils.closeQuietly(outputStream);
                if (con != null) {
                    con.disconnect();

                }
            }
        } while (false);
    }

    /**
     * Creates a folder when filePath equals FOLDER; otherwise it uploads the file at localPath.
     * The file upload first saves metadata to obtain a server file id, then sends the content. The
     * early checks store ex for the single report after the block; later failures report directly.
     */
    @Override
    public void uploadObject(ObjectStorage obsObject, Callback<StorageReqResult> callback)
    {
        ActionException ex = null;
        do {
            HttpURLConnection con = null;
            if (obsObject == null || StringUtils.isBlank(obsObject.getFilePath())
                    || StringUtils.isBlank(obsObject.getLocalPath())
                    || StringUtils.isBlank(obsObject.getRootPath())) {
                ex = new ActionException("-5");
                break;
            }
            // For files, filePath is used as a segment of the upload URL, for example "bfile" in
            // "/sapi/upload/bfile?action=save-metadata&responsetime=true".
            if (!obsObject.getFilePath().equals(FOLDER)) {
                String path = obsObject.getLocalPath();
                File file = new File(path);
                if (!file.exists()) {
                    ex = new ActionException("-5");
                    break;
                }

                long temp = file.length();
                String name = file.getName();
                // This token check comes after the local file checks, so a missing file is
                // reported as "-5" even without a token.
                if (!ensureAccessToken(callback)) {
                    return;
                }

                OutputStream outputStream = null;
                try {

                    String urlStrCreate = "/sapi/upload/" + obsObject.getFilePath()
                            + "?action=save-metadata&responsetime=true";
                    String url = joinUrl(cloudConfig.getDomain(), urlStrCreate);
                    con = openConnection(url);
                    con.setRequestProperty("Content-Type",
                            "application/json; charset=utf-8");
                    JSONObject storageJson = new JSONObject();
                    storageJson.put("name", name);
                    // rootPath must be a decimal folder id: Integer.valueOf parses it, and a
                    // non-numeric value throws NumberFormatException out of this method.
                    storageJson.put("folderId", Integer.valueOf(obsObject.getRootPath()));
                    storageJson.put("contenttype", "application/octet-stream");
                    storageJson.put("size", temp);
                    storageJson.put("creationdate", "8T111213Z");
                    storageJson.put("modificationdate", "8T111213Z");
                    storageJson.put("encrypt", "N");
                    JSONObject saveFile = new JSONObject();
                    saveFile.put("data", storageJson);
                    outputStream = con.getOutputStream();
                    outputStream.write(saveFile.toString().getBytes("UTF-8"));
                    outputStream.flush();
                    int respCode = con.getResponseCode();
                    if (respCode == SC_OK) {
                        String resp = readResponseBody(con);
                        JSONObject jsonResp = new JSONObject(resp);
                        // The id from the metadata response identifies the content in the
                        // x-wocloud-id header of every later upload request.
                        String fileId = JsonUtils.getString(jsonResp, "id");
                        String pathId = obsObject.getFilePath();
                        // This sets a JVM-wide system property that stops HttpURLConnection from
                        // reusing connections, and it affects every later connection in the
                        // process, not just this upload.
                        System.setProperty("http.keepAlive", "false");
                        String urlStr = "/sapi/upload/" + pathId + "?action=save&responsetime=true";
                        urlStr = joinUrl(cloudConfig.getDomain(), urlStr);

                        // A 4096-byte file goes in one request; a 4097-byte file goes through the
                        // ranged path.
                        if (file.length() <= CLOUD_FILE_SECTION_SIZE) {
                            uploadSmallFile(file, urlStr, fileId, callback);

                        }
                        else {
                            uploadLargeFile(file, urlStr, fileId, callback);
                        }
                    }
                    else {
                        String errorMsg = readResponseBody(con);
                        callback.exception(new ActionException(String.valueOf(respCode), errorMsg));

                    }
                }
                catch (MalformedURLException e) {
                    Logger.error(TAG, "uploadObject url error");
                    callback.exception(new ActionException("-3"));
                }
                catch (IOException e) {
                    Logger.error(TAG, "uploadObject connect error");
                    callback.exception(new ActionException("-3"));
                }
                catch (JSONException e) {
                    Logger.error(TAG, "uploadObject response json error");
                    callback.exception(new ActionException("-3"));
                }
                finally {
                    FileUtils.closeQuietly(outputStream);
                    if (con != null) {
                        con.disconnect();
                    }
                }
            }
            else {
                if (!ensureAccessToken(callback)) {
                    return;
                }
                // In the folder branch, localPath is the new folder's name and rootPath the parent
                // folder's id.
                String folderName = obsObject.getLocalPath();
                String folderId = obsObject.getRootPath();
                String urlStr = "/sapi/media/bfolder?action=save";
                String url = joinUrl(cloudConfig.getDomain(), urlStr);
                try {
                    con = openConnection(url);
                }
                catch (IOException e) {
                    Logger.errorWithThrowable(TAG, "config connection error", e);
                    return;
                }

                con.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream outputStream = con.getOutputStream()) {
                    // JSONObject.quote escapes the name, while folderId is inserted unquoted and
                    // must therefore be a valid JSON number.
                    outputStream.write(("{\"data\":{\"name\":" + JSONObject.quote(folderName) + ",\"parentId\":"
                            + folderId + ",\"ftype\":\"D\"}}").getBytes("UTF-8"));

                    int respCode = con.getResponseCode();
                    if (respCode == SC_OK) {
                        String resp = readResponseBody(con);
                        Logger.info(TAG, resp);
                        StorageReqResult actionResult = new StorageReqResult();
                        actionResult.setSucess(true);
                        callback.handle(actionResult);
                    }
                    else {
                        String errorMsg = readResponseBody(con);
                        callback.exception(new ActionException(String.valueOf(respCode), errorMsg));
                    }

                }
                catch (IOException e) {
                    Logger.errorWithThrowable(TAG, "", e);
                    callback.exception(new ActionException("-3"));
                }
                finally {
                    // The connection is released after the response has been handled, whether it
                    // succeeded or failed.
                    con.disconnect();
                }

            }
        } while (false);
        if (ex != null) {
            callback.exception(ex);
        }
    }

    /**
     * Wraps the caller's callback for writeChunk. It forwards errors unchanged, and on success it
     * replaces the chunk-level values with totals for the whole file. It implements the raw
     * Callback type, so handle takes an Object and casts it.
     */
    private static final class ChunkCallback implements Callback

    {

        private File file;

        private Callback<StorageReqResult> callback;

        /**
         * Offset just past the chunk being sent, so for the chunk "bytes 4096-8191" of a
         * 10000-byte file the caller sees speed "8192" and size 10000.
         */
        private long nextOffset;

        public ChunkCallback(File file, Callback<StorageReqResult> callback, long nextOffset)
        {
            this.file = file;
            this.callback = callback;
            this.nextOffset = nextOffset;
        }

        @Override
        public final void exception(ActionException ex)
        {
            callback.exception(ex);
        }

        @Override
        public final void handle(Object paramObject)
        {
            // The cast assumes the value comes from writeChunk, whose results always carry a
            // StorageObject, so setSize here has an object to update.
            StorageReqResult paramR = (StorageReqResult) paramObject;
            StorageObject storageObject = paramR.getStorageObject();
            storageObject.setSize(file.length());
            paramR.setSpeed(nextOffset + "");
            callback.handle(paramR);
        }
    }

    /**
     * Callback for the thumbnail deletion. It only logs success or failure under the thumbnail's
     * name and never passes either on.
     */
    private static final class DeleteCallback implements Callback

    {

        private String fileName;

        public DeleteCallback(String fileName)
        {
            this.fileName = fileName;
        }

        @Override
        public final void exception(ActionException ex)
        {
            Logger.error(TAG, fileName + " delete fail: " + ex.getErrorMessage());
        }

        @Override
        public final void handle(Object paramR)
        {
            Logger.info(TAG, fileName + " delete sucess");
        }
    }

}
