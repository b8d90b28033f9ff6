/*
 * Closes cursors and closeables without passing close failures to the caller. A null argument is
 * ignored. A close failure is logged through Logger rather than thrown, though closeQuietly only
 * catches IOException.
 */
package app.device;

import android.database.Cursor;

import java.io.Closeable;
import java.io.IOException;

/**
 * 关闭工具类，主要有关闭对象、关闭游标方法
 */
public final class CloseUtils
{

    private static final String TAG = CloseUtils.class.getName();

    /**
     * 关闭游标Cursor对象，不抛出任何异常的形式 关闭对象
     * 
     * @param cursor 要关闭的游标
     */
    public static void closeCursor(Cursor cursor)
    {
        try
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        catch (Throwable e)
        {
            // Catches Throwable, so runtime errors from close are logged and swallowed as well.
            Logger.errorWithThrowable(TAG, "Cursor close error", e);
        }
    }

    /**
     * 将 要关闭的对象安静的调用其关闭方法，安静表示不抛出任何异常
     * 
     * @param closeable 要关闭的对象
     */
    public static void closeQuietly(Closeable closeable)
    {
        if (closeable != null)
        {
            try
            {
                closeable.close();
            }
            catch (IOException e)
            {
                Logger.error(TAG, "closeable close");
            }
        }
    }
}
