package com.alrarex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.util.Locale;

/**
 * Texts and pictures in the language the user chose on the Language screen. The code ("en" or
 * "zh") is kept in the SETTING preference file under LANGUAGE, and English is used until one is
 * chosen. Activities wrap their base context with wrapContext; the helpers below take any context
 * (most callers pass the application context, which is not wrapped) and apply the language
 * themselves.
 */
public final class ResourceUtils {

    private static final String PREFS = "SETTING";
    private static final String KEY_LANGUAGE = "LANGUAGE";
    private static final String DEFAULT_LANGUAGE = "en";

    private ResourceUtils() {
    }

    public static String getLanguage(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_LANGUAGE, DEFAULT_LANGUAGE);
    }

    public static void setLanguage(Context context, String language) {
        // commit, not apply: the caller restarts the screens right after and they read the value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_LANGUAGE, language)
                .commit();
        Locale.setDefault(toLocale(language));
    }

    /**
     * A context whose resources use the chosen language; given to attachBaseContext.
     */
    public static Context wrapContext(Context base) {
        Locale locale = toLocale(getLanguage(base));
        Configuration current = base.getResources().getConfiguration();
        // Already in that language (whatever the region): nothing to wrap.
        if (!current.getLocales().isEmpty()
                && locale.getLanguage().equals(current.getLocales().get(0).getLanguage())) {
            return base;
        }
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(current);
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }

    public static String getString(Context context, int resId) {
        return wrapContext(context).getString(resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(wrapContext(context), resId);
    }

    private static Locale toLocale(String language) {
        return new Locale(language);
    }
}
