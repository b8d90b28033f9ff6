/*
 * Small file helpers for transport code: reading whole files or streams into byte arrays, taking a
 * file's name from a path, and making a scaled video thumbnail.
 */
package app.transport;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import app.device.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtils {
    public static final byte[] EMPTY_BYTES = new byte[0];
    private static final String TAG = FileUtils.class.getName();

    public static String getFileName(String path) {
        // Trims first, so " /a/b.mp4 " gives "b.mp4". A null path throws.
        return new File(path.trim()).getName();
    }

    public static Bitmap getVideoThumbnail(String path, int width, int height, int kind) {
        // Takes a frame of the given kind, then scales and crops it to width by height. Option 2
        // is the platform's OPTIONS_RECYCLE_INPUT flag, which lets extractThumbnail recycle the
        // intermediate frame.
        return ThumbnailUtils.extractThumbnail(ThumbnailUtils.createVideoThumbnail(path, kind), width, height, 2);
    }

    public static byte[] readFileBytes(File file) {
        // Starts as the shared EMPTY_BYTES, so a missing or unreadable file returns an empty array
        // rather than null. Callers must not write into it.
        byte[] data = EMPTY_BYTES;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            data = readStream(fileInputStream);
        } catch (IOException e) {
            Logger.errorWithThrowable(TAG, "Failed to read data from file ", e);
        } finally {
            app.device.FileUtils.closeQuietly(fileInputStream);
        }
        return data;
    }

    public static byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[2048];
        while (true) {
            // Reads up to 2048 bytes at a time until read returns -1. The stream is left open for
            // the caller to close.
            int read = inputStream.read(buffer, 0, 2048);
            if (read == -1) {
                return byteArrayOutputStream.toByteArray();
            }
            byteArrayOutputStream.write(buffer, 0, read);
        }
    }
}
