/*
 * Loads images and localized strings packaged in the app's assets folder under res/. Drawables and
 * bitmaps are read from res/drawable/ by file name. Strings come from a per-language properties
 * file chosen from the SDK locale. Every method logs I/O failures and returns null rather than
 * throwing them, and closes the stream it opened.
 */
package com.huawei.netopen.smarthome.videoview.widgetview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.device.FileUtils;
import app.device.Logger;
import app.sdk.SdkConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

public class ResourceLoader {
    private static final String TAG = "com.huawei.netopen.smarthome.videoview.widgetview.b";

    /**
     * Returns null when the asset cannot be opened; the stream is handed to closeQuietly in every
     * case, including when it is still null.
     */
    static Drawable loadDrawable(Context context, String name) {
        InputStream stream = null;
        Drawable drawable = null;
        try {
            try {
                // A name such as "move_top.png" resolves to "res/drawable/move_top.png" inside the
                // assets.
                stream = context.getResources().getAssets().open("res/drawable/" + name);
                drawable = BitmapDrawable.createFromStream(stream, null);
            } catch (IOException exception) {
                Logger.errorWithThrowable(TAG, "errMsg:", exception);
            }
            return drawable;
        } finally {
            FileUtils.closeQuietly(stream);
        }
    }

    /**
     * Returns null if the asset is missing or cannot be decoded; the stream is closed separately
     * on the success path and on each failure path.
     */
    public static Bitmap loadBitmap(Context context, String name) {
        InputStream stream = null;
        Bitmap bitmap = null;
        try {
            stream = context.getResources().getAssets().open("res/drawable/" + name);
            bitmap = BitmapFactory.decodeStream(stream);
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException exception) {
                    Logger.errorWithThrowable(TAG, "error to close stream:", exception);
                }
            }
        } catch (IOException exception2) {
            Logger.errorWithThrowable(TAG, "errMsg:", exception2);
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException exception3) {
                    Logger.errorWithThrowable(TAG, "error to close stream:", exception3);
                }
            }
        } catch (Throwable th) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException exception4) {
                    Logger.errorWithThrowable(TAG, "error to close stream:", exception4);
                }
            }
            throw th;
        }
        return bitmap;
    }

    /**
     * Looks up one key in a properties file picked by language; the file is read again on every
     * call.
     */
    public static String getString(Context context, String key) {
        Logger.info(TAG, "getString key:" + key);
        String language = "values-en";
        Locale locale = SdkConfig.getInstance().getLocale();
        // "system" means the device's own language is used
        if (locale.getLanguage().equals("system")) {
            locale = Locale.getDefault();
        }
        // Mapping: a language equal to Locale.CHINA's loads "res/values/resource.properties", "ru"
        // loads "res/values-ru/resource.properties", and anything else falls back to
        // "res/values-en/resource.properties".
        if (Locale.CHINA.getLanguage().equals(locale.getLanguage())) {
            language = "values";
        } else if ("ru".equals(locale.getLanguage())) {
            language = "values-ru";
        }
        String str = "res/" + language + "/resource.properties";
        InputStream inputStream = null;
        Properties properties = new Properties();
        try {
            try {
                inputStream = context.getAssets().open(str);
                properties.load(inputStream);
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException exception) {
                        Logger.errorWithThrowable(TAG, "error to close stream:", exception);
                    }
                }
            } catch (IOException exception2) {
                // The properties stay empty after a read failure, so the lookup below yields null.
                Logger.debug(TAG, "getString io exception");
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException exception3) {
                        Logger.errorWithThrowable(TAG, "error to close stream:", exception3);
                    }
                }
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException exception4) {
                    Logger.errorWithThrowable(TAG, "error to close stream:", exception4);
                }
            }
            throw th;
        }
        // Null when the key is absent or the file could not be read.
        return properties.getProperty(key);
    }
}
