/*
 * A progress dialog shown as a centred indeterminate spinner on a transparent window, which
 * neither the back key nor an outside touch can dismiss.
 */
package com.alrarex.utils;

import com.alrarex.myhomewifi.R;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;

public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context, R.style.TransparentProgressDialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setGravity(Gravity.CENTER);
        setCancelable(false);
        setIndeterminate(true);
        setCanceledOnTouchOutside(false);
    }

}
