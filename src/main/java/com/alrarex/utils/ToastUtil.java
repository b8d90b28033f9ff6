/*
 * Shows short or long toasts; the short variant silently skips a null context or an empty message,
 * while the long variant passes its arguments straight through.
 */
package com.alrarex.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtil {

    public static void showToast(Context context, String msg) {
        if (TextUtils.isEmpty(msg) || context == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

}
