/*
 * Process-wide handler for uncaught exceptions. init stores the app context, remembers the
 * previous default handler and installs this singleton. On a crash it gathers app and device
 * details and writes them, with the stack traces of the cause chain, to a timestamped file in a
 * crash directory. It then trims that directory to the ten newest files and kills the process.
 */
package com.huawei.netopen.mobile.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import app.device.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = CrashHandler.class.getName();

    /**
     * Created eagerly, so getInstance never returns null; it takes effect only once init is
     * called.
     */
    private static CrashHandler instance = new CrashHandler();

    /**
     * Used only when uncaughtException receives a null throwable.
     */
    private Thread.UncaughtExceptionHandler previousHandler;

    /**
     * appContext
     */
    private Context context;

    /**
     * Filled in by uncaughtException just before saveCrashLog writes each entry as key=value on
     * its own line.
     */
    private Map<String, String> deviceInfo = new HashMap<String, String>();

    private CrashHandler() {

    }

    /**
     * 解析异常，存入本地文件
     * 
     * @param e
     *            Throwable
     * @return 文件名
     */
    private String saveCrashLog(Throwable e) {
        final String nextLine = "\r\n";

        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> info : deviceInfo.entrySet()) {
            sb.append(info.getKey() + "=" + info.getValue() + nextLine);
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // The throwable itself goes only to the logger. The writer receives the stack traces of
        // its causes, so the file holds the device info followed by the cause chain.
        Logger.errorWithThrowable(TAG, "", e);
        Throwable cause = e.getCause();
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        pw.close();
        String result = sw.toString();
        sb.append(result);

        Logger.info(TAG, sb.toString());
        FileOutputStream fos = null;
        try {
            long timestamp = System.currentTimeMillis();
            String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
            // The name joins the formatted local time with the epoch milliseconds, so two crashes
            // within the same second still get different names.
            String fileName = "linkhome-" + time + "-" + timestamp + ".log";
            String filePath = getCrashDirectory();
            File dir = new File(filePath);

            // If the directory is missing and cannot be created, nothing is written and null is
            // returned.
            if (!dir.exists() && !dir.mkdirs()) {
                Logger.debug(TAG, "Create directory failed!!!!!!!!");
                return null;
            }
            fos = new FileOutputStream(filePath + fileName);
            fos.write(sb.toString().getBytes("UTF-8"));
            fos.flush();
            fos.close();
            return fileName;
        } catch (FileNotFoundException fnfe) {
            Logger.errorWithThrowable(TAG, "not found the file.", fnfe);
        } catch (IOException ioe) {
            Logger.errorWithThrowable(TAG, "an error occured while writing file...", ioe);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    Logger.errorWithThrowable(TAG, "", e1);
                }
            }
        }
        // Null means no file was written; uncaughtException ignores the return value.
        return null;
    }

    /**
     * 删除较旧的崩溃日志，只保留最新的 10 个
     */
    private void cleanOldLogs() {
        Logger.debug(TAG, "start delete file");
        String filePath = getCrashDirectory();
        File dir = new File(filePath);
        if (!dir.exists()) {
            Logger.debug(TAG, "crash floder is no exist");
            return;
        }
        File[] files = dir.listFiles();
        if (null == files) {
            return;
        }

        int length = files.length;
        // With 13 files, for example, the three with the oldest modification times are deleted,
        // leaving ten.
        if (length > 10) {
            long[] fileLastMofdifieds = new long[length];
            // Paths are indexed by modification time, so reading the map in the order of the
            // sorted times visits the files from oldest to newest.
            Map<Long, String> fileMap = new HashMap<Long, String>();
            for (int i = 0; i < length; i++) {
                File f = files[i];
                fileMap.put(f.lastModified(), f.getPath());
                fileLastMofdifieds[i] = f.lastModified();
            }
            Arrays.sort(fileLastMofdifieds);

            int deleteFileSize = length - 10;
            Logger.debug(TAG, "delete crash file size = " + deleteFileSize);
            for (int i = 0; i < deleteFileSize; i++) {
                String filePathKey = fileMap.get(fileLastMofdifieds[i]).toString();
                File file = new File(filePathKey);
                if (file.exists() && !file.delete()) {
                    Logger.debug(TAG, "file delete fail, path =" + filePathKey);
                }
            }
        } else {
            Logger.debug(TAG, "log file size is less then 10, cuttren size = " + length);

        }

    }

    /**
     * 获取文件目录
     * @return  目录
     */
    private String getCrashDirectory() {
        String filePath = null;
        // Yields <external storage root>/linkhome/crash/ when external storage is mounted, and
        // otherwise the same subpath under the app's internal files directory. The trailing
        // separator lets callers append a file name directly.
        String directoryName = "linkhome" + File.separator + "crash" + File.separator;
        String filesDir = context.getFilesDir().getAbsolutePath();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            filesDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        if (filesDir != null) {
            if (filesDir.endsWith(File.separator)) {
                filePath = filesDir + directoryName;
            } else {
                filePath = filesDir + File.separator + directoryName;
            }
        } else {
            filePath = directoryName;
        }
        return filePath;
    }

    /**
     * 获取单例
     * @return CrashHandler
     */
    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * 初始化
     */
    public final void init(Context context) {
        // Must be called before any crash, because the handler reads context to find the package
        // info and the crash directory.
        this.context = context;
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable e) {
        // A non-null throwable always ends in saving, trimming and killing the process; the
        // previous handler is never consulted for it.
        boolean flag = false;
        if (null == e) {
            flag = false;
        } else {
            flag = true;
            Logger.error(TAG, String.valueOf(e));
        }
        if (flag) {
            try {
                // A failed package lookup is only logged. The log file is still written, in that
                // case without the version and device entries.
                PackageManager pManager = context.getPackageManager();
                if (pManager != null) {
                    PackageInfo pInfo = pManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
                    if (pInfo != null) {
                        String versionName = pInfo.versionName + "";
                        String versionCode = pInfo.versionCode + "";
                        deviceInfo.put("versionName", versionName);
                        deviceInfo.put("versionCode", versionCode);
                        deviceInfo.put("deviceModel", Build.MODEL);
                        deviceInfo.put("SDKVersion", Build.VERSION.SDK_INT + "");
                        deviceInfo.put("AndroidVersion", Build.VERSION.RELEASE);
                    }
                }
            } catch (PackageManager.NameNotFoundException ne) {
                Logger.errorWithThrowable(TAG, "an error occured when collect package info", ne);
            }
            saveCrashLog(e);
            cleanOldLogs();
            // killProcess followed by System.exit(0) means nothing after this block runs for a
            // real throwable.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);

        }

        // Reached only with a null throwable. It goes to the earlier handler if one existed;
        // otherwise the process waits a second and is killed.
        if (!flag && previousHandler != null) {
            previousHandler.uncaughtException(thread, e);
            Logger.debug(TAG, "THE END");
        } else {
            try {
                TimeUnit.MILLISECONDS.sleep(1000);
            } catch (InterruptedException ie) {
                Logger.errorWithThrowable(TAG, "error : ", ie);
            }

            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }

    }
}
