/*
 * Builds a dialog whose body is a DialogContainer view showing a title, a message and one positive
 * button. The nested Builder only records the title, message, button text and listener through
 * chained setters. create() reads all of them at once, so every setter must be called before
 * create(), and setter calls made afterwards do not change a dialog that is already built. Each
 * create() call makes a fresh dialog and a fresh content view.
 */
package com.huawei.netopen.mobile.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.device.StringUtils;

import com.alrarex.myhomewifi.R;

public class AppBasicDialog extends Dialog {
    public AppBasicDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public AppBasicDialog(Context context) {
        super(context);
    }

    public static class Builder{
        private String title;
        private String message;
        private String positiveButtonText;
        private DialogInterface.OnClickListener
                positiveButtonListener;
        private Context context;
        /**
         * Replaced on every create() call, so it holds the view of the dialog built most recently.
         */
        private View contentView = null;
        /**
         * 在构造方法中传入当前环境
         */
        public Builder(Context context){
            this.context = context;
        }
        /**
         * 设置Dialog提示信息
         */
        public Builder setMessage(String message){
            this.message = message;
            return this;
        }
        /**
         * 设置正面按钮的显示文字以及点击后的事件
         */
        public Builder setPositiveButton(String text,
                                         DialogInterface.OnClickListener listener){
            this.positiveButtonText = text;
            this.positiveButtonListener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
        public AppBasicDialog create() {
            final AppBasicDialog dialog = new AppBasicDialog(context);
            // Android rejects window feature requests once content has been added, so the no-title
            // request has to come first; the body supplies its own title view instead.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();

            // An alpha of 1.0 keeps the whole dialog window fully opaque.
            layoutParams.alpha = 1.0f;
            window.setAttributes(layoutParams);

            contentView = new DialogContainer(context);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The content view must contain views with the ids title, positiveButton and message2,
            // because the setText calls below act on whatever findViewById returns.
            TextView titleView = contentView.findViewById(R.id.title);
            titleView.setText(title);
            // When StringUtils.isBlank reports the title blank, the title view is removed from the
            // layout rather than shown as an empty line.
            titleView.setVisibility(StringUtils.isBlank(title) ? View.GONE : View.VISIBLE);
            // set the ok button
            if (positiveButtonText != null) {
                TextView positiveButton = contentView.findViewById(R.id.positiveButton);
                positiveButton.setText(positiveButtonText);
                // Without button text, the button keeps whatever text and behaviour the layout
                // gives it. The click handler only forwards the dialog and BUTTON_POSITIVE to the
                // listener and never dismisses the dialog itself, so the listener must dismiss it
                // if that is wanted.
                if (positiveButtonListener != null) {
                    contentView.findViewById(R.id.positiveButton).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    positiveButtonListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            }
            // set the message text
            if (message != null) {
                ((TextView) contentView.findViewById(R.id.message2))
                        .setText(message);
            }

            dialog.setContentView(contentView);
            return dialog;
        }

    }
}
