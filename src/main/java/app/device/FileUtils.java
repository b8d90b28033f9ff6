/*
 * Static helpers for files and HTTP transfers: resolving local paths, creating app folders,
 * deleting, reading streams, and downloading or uploading over HTTP or HTTPS. The path helpers
 * build on one another: getDownloadDir extends getAppRootDir, and resolveFilePath uses both
 * getDownloadDir and getUniqueFileName to decide where a file lands. downLoadFile and uploadFile
 * hand their work to ThreadUtils.execute and return at once, so results arrive only through the
 * Callback, on the worker thread. Both transfers use SSLCertificateManager's context for HTTPS
 * when one is available. Both rely on closeQuietly so that failures while closing never mask the
 * transfer result.
 */
package app.device;

import android.content.Context;
import android.os.Environment;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.CustomSslSocketFactory;
import com.huawei.netopen.mobile.sdk.network.SSLCertificateManager;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Locale;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public final class FileUtils
{
    /**
     * Log tag for every message in this class, including those logged from the worker runnables.
     */
    private static final String TAG = FileUtils.class.getName();

    /**
     * Monitor held by uploadFile only while it submits its runnable; the upload itself runs after
     * the lock is released.
     */
    private static final Object LOCK = new Object();

    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    static String readString(InputStream input)
            throws IOException
    {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int read;
        while ((read = input.read(buffer)) != -1)
        {
            output.write(buffer, 0, read);
        }
        closeQuietly(input);
        closeQuietly(output);
        return new String(output.toByteArray(), "utf-8");
    }

    /**
     * Null is a no-op, and an IOException from close is logged and swallowed, so callers can use
     * this in finally blocks without a nested try.
     */
    public static void closeQuietly(Closeable closeable)
    {
        try
        {
            if (closeable != null)
            {
                closeable.close();
            }
        }
        catch (IOException e)
        {
            Logger.error(TAG, "close fail.");
        }
    }

    /**
     * Turns a possibly path-qualified name into a full local path. Only the last path component of
     * ontFileName is kept. It is placed in dir, or in the app download dir when dir is blank, and
     * renamed with a time suffix if a matching file already exists. Returns null for a blank name
     * or a name ending in a separator, since neither has a file part.
     */
    public static String resolveFilePath(Context context, String ontFileName, String dir)
    {
        if ((ontFileName == null) || (ontFileName.isEmpty()))
        {
            Logger.warn(TAG + "--" + "331", "ontFileName is null");
            return null;
        }
        if (ontFileName.endsWith(File.separator))
        {
            return null;
        }
        // Example: "a/b/c.txt" gives lastIndexOf 3, so the name becomes "c.txt"; a name with no
        // separator is kept as is.
        int i = ontFileName.lastIndexOf(File.separatorChar);
        if (i >= 0)
        {
        ontFileName = ontFileName.substring(i + 1);
        }
        String strUniqueFileName;
        if ((dir == null) || (dir.isEmpty()))
        {
             dir = getDownloadDir(context);
            File file = new File(dir);
            Logger.debug(TAG + "--" + "347", "path=" + dir + " is or not a directory = " + file.isDirectory());
            // The download dir is created on demand; if that fails, dir falls back to empty so the
            // returned path is built without it.
            if ((!file.exists()) && (!file.mkdirs()))
            {
                Logger.debug(TAG + "--" + "354", "Create directory failed!!!!!!!!");
                dir = "";
            }
            strUniqueFileName = getUniqueFileName(false, "", ontFileName, dir);
        }
        else
        {
            strUniqueFileName = getUniqueFileName(false, "", ontFileName, dir);
            // When the caller's dir already ends with the file name, that tail is cut off together
            // with the character before it. Example: dir "/x/c.txt" and name "c.txt" give index 3,
            // so dir becomes "/x" and the result is rebuilt as "/x/c.txt".
            if (dir.contains(strUniqueFileName))
            {
                int indexp = dir.lastIndexOf(strUniqueFileName);
                dir = dir.substring(0, indexp - 1);
            }
        }
        if (dir.endsWith(File.pathSeparator))
        {
            strUniqueFileName = dir + strUniqueFileName;
        }
        // Avoids doubling the separator: "/d/" plus "c.txt" is joined directly, while "/d" plus
        // "c.txt" gets one separator inserted.
        if ((dir.endsWith(File.separator)) && (!strUniqueFileName.startsWith(File.separator)))
        {
            return dir + strUniqueFileName;
        }
        return  dir + File.separator + strUniqueFileName;
    }

    /**
     * Deletes depth first, because File.delete only removes an empty directory. Missing or null
     * input is ignored. Results are only logged, never returned, so callers cannot tell whether
     * anything was removed.
     */
    public static void deleteRecursively(File file)
    {
        if ((file == null) || (!file.exists()))
        {
            return;
        }
        if (file.isDirectory())
        {
            File[] files = file.listFiles();
            // listFiles returns null when the directory cannot be read; in that case a plain
            // delete is attempted.
            if ((files == null) || (files.length == 0))
            {
                Logger.debug(TAG, "blank directory file.delete()=" + file.delete());
            }
            else
            {
                for (File child : files)
                {
                    deleteRecursively(child);
                }
                // The directory is listed again after the recursion and deleted only if it is now
                // empty, so one undeletable child leaves its parent in place.
                String[] names = file.list();
                if ((names == null) || (names.length == 0))
                {
                    Logger.debug(TAG, "a directory file.delete()=" + file.delete());
                }
            }
        }
        else
        {
            Logger.debug(TAG, "a file file.delete()=" + file.delete());
        }
    }

    /**
     * Returns false for a blank path, and true when the file is already absent, so true means "no
     * file remains at path" rather than "a file was deleted".
     */
    public static boolean deleteFile(String path)
    {
        if (StringUtils.isBlank(path))
        {
            Logger.debug(TAG + "--" + "892", "src is null");
        }
        else
        {
            File pathFile = new File(path);
            if (pathFile.exists())
            {
                return pathFile.delete();
            }
            return true;
        }
        return false;

    }

    /**
     * Downloads url into tmpFile on a worker thread. size is used as both the connect and the read
     * timeout in milliseconds. The callback, if not null, gets true only after a 200 response has
     * been fully written to disk, and gets false on a blank URL, another status code or any I/O
     * failure.
     */
    public static void downLoadFile(final String url, final String tmpFile, final int size, final Callback<Boolean> callback)
    {
        Logger.info(TAG, "downLoadFile tmpFile " + tmpFile);
        ThreadUtils.execute(new Runnable()
        {
            public void run()
            {
                if (StringUtils.isBlank(url))
                {
                    Logger.debug(FileUtils.TAG, "Download url is null.");
                    if (callback != null)
                    {
                        callback.handle(Boolean.valueOf(false));
                    }
                    return;
                }
                HttpURLConnection connection = null;
                try
                {
                    URL downloadUrl = new URL(url);

                    long startTime = System.currentTimeMillis();
                    // For HTTPS, the SDK's SSL context replaces the default socket factory when
                    // one exists; otherwise the platform default is kept. In both cases the
                    // default hostname verifier is set explicitly.
                    if (downloadUrl.getProtocol().toLowerCase(Locale.US).equals("https"))
                    {
                        HttpsURLConnection httpsConnection = (HttpsURLConnection) downloadUrl.openConnection();
                        connection = httpsConnection;
                        SSLContext sslContext = SSLCertificateManager.getSslContext();
                        if (sslContext != null)
                        {
                            CustomSslSocketFactory socketFactory = new CustomSslSocketFactory(sslContext.getSocketFactory());
                            httpsConnection.setSSLSocketFactory(socketFactory);
                        }
                        httpsConnection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
                    }
                    else
                    {
                        connection = (HttpURLConnection) downloadUrl.openConnection();
                    }
                    connection.setConnectTimeout(size);
                    connection.setReadTimeout(size);
                    connection.setRequestProperty("Connection", "Keep-Alive");
                    connection.connect();

                    int responseCode = connection.getResponseCode();
                    if (200 == responseCode)
                    {
                        // Missing parent folders and the target file are created before writing.
                        // An existing file is overwritten from the start by FileOutputStream, not
                        // appended to.
                        File destFile = new File(tmpFile);
                        File parentDir = new File(destFile.getParent());
                        if (!parentDir.exists())
                        {
                            parentDir.mkdirs();
                        }
                        if ((!destFile.exists()) &&
                                (!destFile.createNewFile()))
                        {
                            Logger.error(FileUtils.TAG, "create new file failed");
                        }
                        long totalBytes = 0L;
                        byte[] buffer = new byte[8192];
                        FileOutputStream output = null;
                        InputStream input = null;
                        try
                        {
                            output = new FileOutputStream(destFile);
                            input = connection.getInputStream();
                            int numBytesRead;
                            while ((numBytesRead = input.read(buffer)) != -1)
                            {
                                totalBytes += numBytesRead;
                                output.write(buffer, 0, numBytesRead);
                            }
                        }
                        catch (FileNotFoundException e)
                        {
                            Logger.error(FileUtils.TAG, "Save file to dest path failed.");
                            throw e;
                        }
                        finally
                        {
                            FileUtils.closeQuietly(input);
                            FileUtils.closeQuietly(output);
                        }
                        // The callback fires before the size and time log, and the timing includes
                        // connect time. Example: 2,560,000 bytes over 4,300 ms logs "2500k
                        // cost:4s" because both divisions truncate.
                        if (callback != null)
                        {
                            callback.handle(Boolean.valueOf(true));
                        }
                        Logger.info(FileUtils.TAG, " fileSize:" + totalBytes / 1024L + "k cost:" + (System.currentTimeMillis() - startTime) / 1000L + "s File:" + tmpFile);
                    }
                    else
                    {
                        Logger.info(FileUtils.TAG, "responseCode = " + responseCode);
                        if (callback != null)
                        {
                            callback.handle(Boolean.valueOf(false));
                            Logger.info(FileUtils.TAG, "faileTime = " + DeviceUtils.getCurrentDateTime());
                        }
                    }
                }
                catch (MalformedURLException e)
                {
                    Logger.error(FileUtils.TAG, "MalformedURLException: " + e.getMessage());
                    if (callback != null)
                    {
                        callback.handle(Boolean.valueOf(false));
                        Logger.info(FileUtils.TAG, "faileTime = " + DeviceUtils.getCurrentDateTime());
                    }
                }
                catch (ProtocolException e)
                {
                    Logger.error(FileUtils.TAG, "ProtocolException: " + e.getMessage());
                    if (callback != null)
                    {
                        callback.handle(Boolean.valueOf(false));
                        Logger.info(FileUtils.TAG, "faileTime = " + DeviceUtils.getCurrentDateTime());
                    }
                }
                catch (IOException e)
                {
                    Logger.errorWithThrowable(FileUtils.TAG, "IOException: " + e, e);
                    if (callback != null)
                    {
                        callback.handle(Boolean.valueOf(false));
                        Logger.info(FileUtils.TAG, "faileTime = " + DeviceUtils.getCurrentDateTime());
                    }
                }
                finally
                {
                    // disconnect runs on every path, including early exceptions, releasing the
                    // connection whatever the outcome.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    /**
     * Builds "<base>/linkhome/" with a trailing separator. The base is the app's internal files
     * dir, replaced by external storage when that is mounted. Example: an external root of
     * "/sdcard" gives "/sdcard/linkhome/".
     */
    public static String getAppRootDir(Context context)
    {
        String strDir = File.separator;
         String path = ("linkhome" + strDir);
        String sdcardPath = context.getFilesDir().getAbsolutePath();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        if (sdcardPath != null) {
            if (sdcardPath.endsWith(strDir))
            {
                path = sdcardPath + path;
            }
            else
            {
                path = sdcardPath + File.separator + path;
            }
        }
        return path;
    }

    /**
     * Returns the external storage root when it is mounted, otherwise the system root directory,
     * always with a trailing separator appended.
     */
    public static String getRootPath()
    {
        String accessDeniedDir = Environment.getRootDirectory().getAbsolutePath();
        if ("mounted".equals(Environment.getExternalStorageState()))
        {
            accessDeniedDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return accessDeniedDir + File.separator;
    }

    /**
     * Builds "<dir>/linkhome/camera/<sid>" and creates it if missing. A blank dir defaults to
     * external storage when mounted. Example: dir "/sdcard/" and sid "abc" give
     * "/sdcard/linkhome/camera/abc". A failed mkdirs is only logged, and the path is still
     * returned.
     */
    public static String getCameraDir(Context context, String sid, String dir)
    {
        if (StringUtils.isBlank(dir))
        {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            {
                dir = Environment.getExternalStorageDirectory().getAbsolutePath();
            }
            else
            {
                dir = "";
            }
        }
        String separator = File.separator;
        if (dir.endsWith(separator))
        {
            dir = dir + "linkhome" + separator + "camera" + separator + sid;
        }
        else
        {
            dir = dir + separator + "linkhome" + separator + "camera" + separator + sid;
        }
        File path = new File(dir);
        if (!path.exists())
        {
            boolean dirmds = path.mkdirs();
            Logger.debug(TAG, "dir.mkdirs()=" + dirmds);
        }
        return dir;
    }

    /**
     * Decides whether fileName can be used in path as is. If any regular file there starts with
     * fileName, a new name is needed: specifiedFileName when filenamePattern is true, otherwise
     * fileName with "-" and the current date-time inserted before the last dot. Example:
     * "report.txt" becomes "report-<time>.txt", and "log" becomes "log-<time>". Matching is by
     * prefix, so an existing "report.txt.bak" also forces a rename.
     */
    public static String getUniqueFileName(final boolean filenamePattern, final String specifiedFileName, final String fileName, String path)
    {
        File[] fileAry = new File(path).listFiles(new FileFilter()
        {
            public boolean accept(File file)
            {
                return (file.isFile()) && (file.getName().startsWith(fileName));
            }
        });
        // listFiles returns null when path is not a readable directory, which is treated like an
        // empty one.
        if ((fileAry == null) || (fileAry.length == 0))
        {
            return fileName;
        }
        if (filenamePattern)
        {
            return specifiedFileName;
        }
        int dot = fileName.lastIndexOf(".");
        String newFileName = dot < 0 ? fileName + "-" + DeviceUtils.getCurrentDateTime() : fileName.substring(0, dot) + "-" + DeviceUtils.getCurrentDateTime() + fileName.substring(dot);

        return newFileName;
    }

    public static String getDownloadDir(Context context)
    {
        return getAppRootDir(context) + "download" + File.separator;
    }

    /**
     * Reads io to its end in 2 KB chunks and returns the bytes. Unlike readString, it leaves
     * closing the stream to the caller.
     */
    public static byte[] readBytes(InputStream io)
            throws IOException
    {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[2048];
        for (int i = io.read(buffer, 0, buffer.length); i != -1; i = io.read(buffer, 0, buffer.length))
        {
            output.write(buffer, 0, i);
        }
        return output.toByteArray();
    }

    /**
     * Posts fileName as one multipart/form-data part named "file" on a worker thread. size is used
     * as both timeouts in milliseconds. callback is invoked without a null check, so it must not
     * be null. It gets either the response body with newlines removed or an ActionException whose
     * code depends on the failure.
     */
    public static void uploadFile(final String url, final String fileName, final int size, final Callback<String> callback)
    {
        synchronized (FileUtils.LOCK)
        {

            ThreadUtils.execute(new Runnable()
            {
                public void run()
                {
                    final String twoHyphens = "--";
                    final String lineSeparator = "\r\n";
                    DataOutputStream dos = null;
                    FileInputStream fis = null;
                    InputStream is = null;
                    String res = "";
                    ActionException error = null;

                    HttpURLConnection conn = null;
                    try
                    {
                        URL reqURL = new URL(url);
                        if (reqURL.getProtocol().toLowerCase(Locale.US).equals("https"))
                        {
                            HttpsURLConnection httpsConn = (HttpsURLConnection) reqURL.openConnection();
                            conn = httpsConn;
                            SSLContext sslContext = SSLCertificateManager.getSslContext();
                            if (sslContext != null)
                            {
                                CustomSslSocketFactory socketFactory = new CustomSslSocketFactory(sslContext.getSocketFactory());
                                httpsConn.setSSLSocketFactory(socketFactory);
                            }
                            httpsConn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
                        }
                        else
                        {
                            conn = (HttpURLConnection) reqURL.openConnection();
                        }
                        // A random UUID serves as the boundary, so the file's bytes are unlikely
                        // to contain it.
                        String boundary = UUID.randomUUID().toString();
                        conn.setConnectTimeout(size);
                        conn.setReadTimeout(size);
                        conn.setDoInput(true);
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Connection", "Keep-Alive");
                        conn.setRequestProperty("Content-Type", "multipart/form-data" + ";boundary=" + boundary);
                        conn.setRequestMethod("POST");
                        // The file is opened before the request body stream, so a missing file
                        // fails here, before any data is sent, and is reported through the
                        // FileNotFoundException handler.
                        fis = new FileInputStream(fileName);
                        dos = new DataOutputStream(conn.getOutputStream());

                        // Part header layout: "--boundary", Content-Disposition with only the
                        // file's last path component as filename, Content-Type, then an empty line
                        // that separates the headers from the raw file bytes.
                        StringBuffer strBuf = new StringBuffer();
                        strBuf.append(twoHyphens).append(boundary).append(lineSeparator);
                        File fileFormNameFile = new File(fileName);
                        strBuf.append("Content-Disposition: form-data; name=\"file\"" + "; filename=\"" + fileFormNameFile.getName() + "\"" + lineSeparator);

                        strBuf.append("Content-Type: application/octet-stream; charset=" + "utf-8" + lineSeparator);
                        strBuf.append(lineSeparator);
                        dos.write(strBuf.toString().getBytes("utf-8"));

                        int bytes = 0;
                        byte[] bufferOut = new byte[1024];
                        while ((bytes = fis.read(bufferOut)) != -1)
                        {
                            dos.write(bufferOut, 0, bytes);
                        }
                        // The CRLF ends the file data, and the boundary with a trailing "--" marks
                        // the end of the whole multipart body.
                        dos.write(lineSeparator.getBytes("utf-8"));
                        byte[] endData = (twoHyphens + boundary + twoHyphens + lineSeparator).getBytes("utf-8");
                        dos.write(endData);
                        dos.flush();
                        // getResponseCode sends the flushed request and blocks for the reply
                        // within the read timeout.
                        int responseCode = conn.getResponseCode();
                        if (200 == responseCode)
                        {
                            is = conn.getInputStream();
                            // readString also closes is; the later closeQuietly call on it in
                            // finally is harmless.
                            res = FileUtils.readString(is);
                            // A 200 response with a blank body is reported as an error, so
                            // callback.handle is only ever given a non-blank string.
                            if (!StringUtils.isBlank(res))
                            {
                                res = res.replace("\n", "");
                            }
                            else
                            {
                                error = new ActionException("-6");
                            }
                        }
                        else
                        {
                            Logger.error(FileUtils.TAG, "responseCode = " + conn.getResponseCode());
                            error = new ActionException("-3");
                        }
                    }
                    catch (FileNotFoundException e)
                    {
                        Logger.errorWithThrowable(FileUtils.TAG, "", e);
                        error = new ActionException("-5");
                    }
                    catch (SocketTimeoutException e)
                    {
                        Logger.errorWithThrowable(FileUtils.TAG, "", e);
                        error = new ActionException("-2");
                    }
                    catch (IOException e)
                    {
                        Logger.errorWithThrowable(FileUtils.TAG, "", e);
                        error = new ActionException("-3");
                    }
                    finally
                    {
                        if (fis != null) {
                            FileUtils.closeQuietly(fis);
                        }
                        if (dos != null) {
                            FileUtils.closeQuietly(dos);
                        }
                        if (is != null) {
                            FileUtils.closeQuietly(is);
                        }
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                    // The callback runs only after finally has closed the streams and
                    // disconnected. Exactly one of exception or handle is called per upload.
                    if (error != null) {
                        callback.exception(error);
                    } else {
                        callback.handle(res);
                    }
                }
            });
        }
    }
}
