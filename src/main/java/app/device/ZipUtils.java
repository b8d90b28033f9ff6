/*
 * Extracts a zip archive into a destination directory, creating directories as needed, and then
 * deletes the archive file. Each entry path is passed through Base64Codec.resolveEntryPath and
 * then checked by isInsideDir against the canonical destination, and entries outside it are
 * skipped. An I/O or index error while opening or reading the archive deletes the destination
 * tree, and once the parameters pass their check the archive file is deleted in the finally block.
 * PluginUtils.replacePublicjs then runs on the destination, even after a caught extraction error.
 */
package app.device;

import com.huawei.netopen.mobile.sdk.plugin.PluginUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Zip utility class
 */
@SuppressWarnings({"PMD.GodClass", "PMD.CollapsibleIfStatements"})
public final class ZipUtils {
    private static final String TAG = ZipUtils.class.getName();

    /**
     * @param dirPath dir path
     */
    public static void makeDirs(String dirPath) {
        // Blank paths and existing directories return early; a mkdirs failure is only logged, so
        // it surfaces later when writing into the directory fails.
        if (StringUtils.isBlank(dirPath)) {
            Logger.debug(TAG, "dirPath is null");
            return;
        }
        File dir = new File(dirPath);
        if (dir.exists()) {
            return;
        }
        if (!dir.mkdirs()) {
            Logger.debug(TAG, "create dir failed.");
        }
    }

    /**
     * unzip
     *
     * @param unzipFilePath unzipFilePath
     * @param destDir       destDir
     * @param isToRmOldDir  isToRmOldDir
     */
    public static void unzip(String unzipFilePath, String destDir, boolean isToRmOldDir) {
        // Null or empty arguments return before anything is touched, so the archive is not deleted
        // in that case.
        if (destDir == null || "".equals(destDir) || unzipFilePath == null || "".equals(unzipFilePath)) {
            Logger.debug(TAG, "unzip parameter error");
            return;
        }
        ZipFile zipFile = null;
        File unzipFile = new File(unzipFilePath);
        try {
            makeDirs(destDir);
            // A file that is not a valid archive throws an IOException here (ZipException is one),
            // which the IOException catch below handles.
            zipFile = new ZipFile(unzipFilePath);
            Enumeration emu = zipFile.entries();
            while (emu.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) emu.nextElement();
                String path = destDir + File.separator + entry.getName();
                // 是文件夹，就创建个文件夹
                if (entry.isDirectory()) {
                    path = Base64Codec.resolveEntryPath(path);
                    // isInsideDir can throw IOException while canonicalizing, which aborts the
                    // whole extraction rather than skipping one entry.
                    if (!isInsideDir(destDir, path)) {
                        Logger.error(TAG, "zip entry outside destination skipped");
                        continue;
                    }
                    makeDirs(path);
                } else {// 是文件,就先创建一个文件,然后用io流把内容copy过去
                    path = Base64Codec.resolveEntryPath(path);
                    if (!isInsideDir(destDir, path)) {
                        Logger.error(TAG, "zip entry outside destination skipped");
                        continue;
                    }
                    BufferedInputStream is = null;
                    BufferedOutputStream bos = null;
                    FileOutputStream fos = null;
                    try {
                        // Copies in 1 KB chunks until read returns -1.
                        byte[] buf = new byte[1024];
                        int len;
                        File file = new File(path);
                        // 创建一个目录
                        makeDirs(file.getParent());
                        // 创建一个文件
                        fos = new FileOutputStream(file);
                        bos = new BufferedOutputStream(fos);
                        // 获取文件的输入流
                        is = new BufferedInputStream(zipFile.getInputStream(entry));
                        // 把这个文件输入到创建好的文件中去
                        while ((len = is.read(buf)) != -1) {
                            bos.write(buf, 0, len);
                        }
                        // 清空缓存数据
                        bos.flush();
                    } catch (ArrayIndexOutOfBoundsException e) {
                        // the entry is skipped and unzipping goes on
                        Logger.errorWithThrowable(TAG, "Array Index Out Of Bounds", e);
                    } finally {
                        // Each stream is closed separately, so if opening a later stream fails the
                        // earlier ones still get closed.
                        FileUtils.closeQuietly(is);
                        FileUtils.closeQuietly(bos);
                        FileUtils.closeQuietly(fos);
                    }
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            Logger.errorWithThrowable(TAG, "Array Index Out Of Bounds", e);
            // FileUtils.deleteRecursively is called on destDir so that partial output from the
            // failed run is discarded.
            FileUtils.deleteRecursively(new File(destDir));
        } catch (FileNotFoundException fe) {
            Logger.errorWithThrowable(TAG, "file not found error", fe);
            FileUtils.deleteRecursively(new File(destDir));
        } catch (IOException e) {
            Logger.errorWithThrowable(TAG, "unzip error", e);
            FileUtils.deleteRecursively(new File(destDir));
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    Logger.error(TAG, "zip.close() error");
                }
            }
            boolean isDeleted = unzipFile.delete();
            Logger.debug(TAG, "unzipFilePath = " + unzipFilePath + ",zipFile.delete() = " + isDeleted);
        }
        PluginUtils.replacePublicjs(destDir);
    }

    // Compares canonical paths, which resolve .. and symbolic links; the trailing separator keeps
    // a sibling such as /data/app2 from passing as inside /data/app.
    private static boolean isInsideDir(String baseDir, String path) throws IOException {
        String base = new File(baseDir).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }
}
