/*
 * Converts bitmaps to and from Base64 text and saves them as PNG files. encodeBitmap compresses to
 * JPEG, stepping quality down until the bytes fit the size limit, then hands them to Base64Util.
 * decodeBitmap reverses this through Base64Util and BitmapFactory. The methods keep no shared
 * state.
 */
package app.device;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/*
 * 图片转码处理工具类
 */
public final class BitmapUtil {
    private BitmapUtil() {
    }

    /**
     * 将Bitmap转换成Base64Bitmap
     *
     * @param bitmap
     * @return String
     */
    public static String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        Bitmap.CompressFormat imageFormat = Bitmap.CompressFormat.JPEG;
        bitmap.compress(imageFormat, quality, baos);
        // Size is compared in whole kilobytes by integer division: 205,823 bytes gives 201 and
        // retries, while 205,000 bytes gives 200 and stops. Quality runs 100, 90, down to 0, and
        // the loop ends at 0 whatever the size.
        while (baos.toByteArray().length / 1024 > 200 && quality > 0) {
            quality -= 10;
            // Without the reset, each retry would append to the previous output instead of
            // replacing it.
            baos.reset();
            bitmap.compress(imageFormat, quality, baos);
        }

        return Base64Util.encodeBase64(baos.toByteArray());
    }

    /**
     * 将Base64Bitmap转换成Bitmap
     *
     * @param encodedString
     * @return Bitmap
     */
    public static Bitmap decodeBitmap(String encodedString) {
        byte[] encodeByte = Base64Util.decodeBase64(encodedString);
        Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
        // Bytes that do not form a decodable image yield null, which is logged and still returned
        // to the caller.
        if (bitmap == null) {
            Logger.debug(BitmapUtil.class.getName(), "bitmap is null.");
        }
        return bitmap;
    }

    /**
     * 保存图片到指定路径.
     *
     * @param bitmap
     * @param filePath
     */
    public static void saveBitmap(Bitmap bitmap, String filePath) {
        if (bitmap == null) {
            Logger.warn("BitmapUtil.saveBitmap", "bitmap is null");
            return;
        }

        FileOutputStream fos = null;
        try {
            File file = new File(filePath);
            // An existing file is reused, and opening the stream overwrites its contents.
            if (file.exists() || file.createNewFile()) {
                fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
            } else {
                Logger.error("BitmapUtil.saveBitmap", "error to create file.");
            }
        } catch (FileNotFoundException e1) {
            Logger.error("BitmapUtil.saveBitmap", "file not found.");
        } catch (IOException e2) {
            Logger.errorWithThrowable("BitmapUtil.saveBitmap", "IOException", e2);
        } finally {
            CloseUtils.closeQuietly(fos);
        }
    }
}
