/*
 * Turns a throwable into the text printStackTrace would write, including its cause chain, by
 * printing into an in-memory StringWriter. getStackTrace only forwards to toStackTraceString.
 */
package app.device;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 异常工具类：把异常的堆栈转成字符串，供日志输出
 */
public final class ExceptionUtils
{
    private ExceptionUtils()
    {
    }

    /**
     * 异常及其全部cause的堆栈文本
     *
     * @param t 异常，可为null
     * @return 堆栈文本；t为null时返回空串
     */
    public static String toStackTraceString(Throwable t)
    {
        if (t == null)
        {
            return "";
        }
        StringWriter writer = new StringWriter();
        PrintWriter printer = new PrintWriter(writer);
        t.printStackTrace(printer);
        // Flushing pushes any text the PrintWriter still buffers into the StringWriter before it
        // is read.
        printer.flush();
        return writer.toString();
    }

    public static String getStackTrace(Throwable t)
    {
        return toStackTraceString(t);
    }
}
