/*
 * Builds a dialog body in code as a vertical stack of three full-width text views: a title, a
 * message and a centred button. Each view gets a fixed resource id (title, message2,
 * positiveButton), so callers can find it with findViewById and fill in its text. The outer
 * padding and the message's top and bottom gap use the same padding value.
 */
package com.huawei.netopen.mobile.sdk.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrarex.myhomewifi.R;

/**
 * Content of AppBasicDialog, built in code: a title, a message and one button, one under the other.
 */
public class DialogContainer extends LinearLayout {

    public DialogContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Converts 16 density-independent pixels to pixels; at density 2.0 this is 32. The same
        // value pads all four sides and the message's top and bottom.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setId(R.id.title);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TextView message = new TextView(context);
        message.setId(R.id.message2);
        message.setPadding(0, padding, 0, padding);
        addView(message, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TextView positiveButton = new TextView(context);
        positiveButton.setId(R.id.positiveButton);
        positiveButton.setGravity(Gravity.CENTER);
        addView(positiveButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
