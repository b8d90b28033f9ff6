/*
 * Builds, entirely in code, a small overlay that lists two stream qualities, SD and HD, as white
 * labels stacked in a translucent black box centred in this RelativeLayout. The constructor calls
 * initLayout, which adds the box from createLayout. createLayout in turn adds the SD label and
 * then the HD label below it. All sizes pass through dpToPx or spToPx, so they follow the screen
 * density.
 */
package com.huawei.netopen.smarthome.videoview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Popup window for current play stream quality
 *
 */
public class PopupWindowPlayType extends RelativeLayout {

    /**
     * Popup window
     * 
     * @param context context
     */
    public PopupWindowPlayType(Context context) {
        super(context);
        initLayout();
    }

    private int dpToPx(float dp) {
        // Adds 0.5 and then truncates: at density 2.0, 5 dp gives 10.5 and returns 10; at density
        // 1.5 it gives 8.0 and returns 8.
        return (int) (dp * (getContext().getResources().getDisplayMetrics().density) + 0.5f);
    }

    private LinearLayout createLayout() {
        LinearLayout layout = new LinearLayout(getContext());
        LayoutParams linearLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        linearLayoutParams.setMargins(dpToPx(5.0f), 0, dpToPx(5.0f), 0);
        layout.setLayoutParams(linearLayoutParams);
        // The 7a alpha makes the box translucent black.
        layout.setBackgroundColor(Color.parseColor("#7a000000"));
        layout.setBaselineAligned(false);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Only top padding is set; the gap at the bottom comes from the HD label's bottom margin.
        layout.setPadding(0, dpToPx(5.0f), 0, 0);

        // The fixed ids 1, 2 and 3 tell the box, the SD label and the HD label apart.
        layout.setId(1);

        layout.addView(createSdView());
        layout.addView(createHdView());
        return layout;
    }

    private void initLayout() {
        addView(createLayout());
    }

    private TextView createSdView() {
        TextView textView = new TextView(getContext());

        LinearLayout.LayoutParams layoutParams =
            new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        textView.setLayoutParams(layoutParams);

        textView.setId(2);
        textView.setGravity(Gravity.CENTER);

        textView.setPadding(dpToPx(5.0f), 0, dpToPx(5.0f), 0);
        textView.setText("SD");
        textView.setTextColor(Color.parseColor("#f2ffffff"));
        textView.setTextSize(spToPx(16.0f));
        return textView;
    }

    private TextView createHdView() {
        TextView textView = new TextView(getContext());

        LinearLayout.LayoutParams layoutParams =
            new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // The top margin separates HD from SD, and the bottom margin closes the box.
        layoutParams.setMargins(0, dpToPx(5.0f), 0, dpToPx(5.0f));

        textView.setLayoutParams(layoutParams);

        textView.setId(3);
        textView.setGravity(Gravity.CENTER);

        textView.setPadding(dpToPx(5.0f), 0, dpToPx(5.0f), 0);
        textView.setText("HD");
        textView.setTextColor(Color.parseColor("#f2ffffff"));
        textView.setTextSize(spToPx(16.0f));

        return textView;
    }

    private int spToPx(float sp) {
        // sp scaled down by a fixed factor of 0.3
        return (int) (sp * 0.3
                * getContext().getResources().getDisplayMetrics().scaledDensity + 0.5);
    }
}
