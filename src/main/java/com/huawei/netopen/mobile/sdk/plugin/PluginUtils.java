package com.huawei.netopen.mobile.sdk.plugin;

import android.content.Context;

import app.device.CloseUtils;
import app.device.Logger;
import app.sdk.SdkConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helpers run on a plug-in after it is unpacked.
 */
public final class PluginUtils {

    private static final String TAG = PluginUtils.class.getName();

    /**
     * The script the app ships for all plug-in pages; an unpacked plug-in's own copy is replaced by it.
     */
    private static final String PUBLIC_JS = "public.js";

    private PluginUtils() {
    }

    /**
     * Replaces every public.js under destDir with the app's public.js asset. Nothing changes when
     * the app ships no such asset or destDir does not exist.
     *
     * @param destDir folder the plug-in was unpacked into
     */
    public static void replacePublicjs(String destDir) {
        Context context = SdkConfig.getInstance().getContext();
        File dir = new File(destDir);
        if (context == null || !dir.isDirectory()) {
            return;
        }
        byte[] script = readAsset(context);
        if (script == null) {
            return;
        }
        replaceIn(dir, script);
    }

    private static byte[] readAsset(Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open(PUBLIC_JS);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            Logger.info(TAG, "no public.js asset");
            return null;
        } finally {
            CloseUtils.closeQuietly(in);
        }
    }

    private static void replaceIn(File dir, byte[] script) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                replaceIn(file, script);
            } else if (PUBLIC_JS.equals(file.getName())) {
                OutputStream out = null;
                try {
                    out = new FileOutputStream(file, false);
                    out.write(script);
                } catch (IOException e) {
                    Logger.errorWithThrowable(TAG, "replace public.js failed", e);
                } finally {
                    CloseUtils.closeQuietly(out);
                }
            }
        }
    }
}
