/*
 * Static helpers that sanitise text before it leaves the app. Header values and WebView URLs lose
 * carriage returns and line feeds. Entry paths become absolute and normalised for
 * directory-containment checks. Throwables become log text through ExceptionUtils.
 */
package app.device;

import java.io.File;

/**
 * 文本净化工具（名字不表示 Base64 编码）：请求头值、WebView 地址、解压路径的校验，及异常转日志文本
 */
public final class Base64Codec
{
    private Base64Codec()
    {
    }

    /**
     * 去掉请求头值中的回车换行，防止头部注入；其他内容原样保留
     */
    public static String encode(String value)
    {
        return stripLineBreaks(value);
    }

    /**
     * 交给 WebView.loadUrl 之前去掉回车换行
     */
    public static String filterUrl(String url)
    {
        return stripLineBreaks(url);
    }

    /**
     * 异常的堆栈文本
     */
    public static String getStackTrace(Throwable t)
    {
        return ExceptionUtils.getStackTrace(t);
    }

    /**
     * 异常的简短描述（类名与信息）
     */
    public static String toMessage(Throwable t)
    {
        return t == null ? "" : t.toString();
    }

    /**
     * 解压条目的规范化绝对路径（消去 "." 与 ".."），供目录越界检查
     */
    public static String resolveEntryPath(String path)
    {
        if (path == null)
        {
            return null;
        }
        // A relative path is first resolved against the working directory, then normalised, so
        // "out/a/../b" comes back as the absolute path ending in "out/b".
        return new File(path).getAbsoluteFile().toPath().normalize().toString();
    }

    private static String stripLineBreaks(String value)
    {
        if (value == null)
        {
            return null;
        }
        return value.replace("\r", "").replace("\n", "");
    }
}
