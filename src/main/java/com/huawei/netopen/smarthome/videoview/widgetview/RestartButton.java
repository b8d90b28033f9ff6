/*
 * Builds a centered 60dp by 35dp retry label on a translucent blue rounded background, with its
 * text taken from the RETRY string. It is created invisible. A tap sends a Message with what 16,
 * the same start code the play buttons use, straight through the handler's handleMessage.
 */
package com.huawei.netopen.smarthome.videoview.widgetview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.device.DeviceUtils;
import app.device.Logger;

/**
 * 重新播放按键
 * 
 */
public class RestartButton extends TextView
{
    private static final String TAG = RestartButton.class.getName();
    
    private Handler handler;
    
    public RestartButton(Context context, final Handler messageHander)
    {
        super(context);
        this.handler = messageHander;
        setContentDescription(null);
        RelativeLayout.LayoutParams centerPlaylp = new RelativeLayout.LayoutParams(
            DeviceUtils.dpToPx(context, 60), DeviceUtils.dpToPx(context, 35));
        centerPlaylp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        centerPlaylp.addRule(RelativeLayout.CENTER_VERTICAL);
        setLayoutParams(centerPlaylp);
        // INVISIBLE at first keeps the button's layout slot, while setRestartVisible(false) uses
        // GONE and frees that slot.
        setVisibility(View.INVISIBLE);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // Four corners, each with an x and y radius, give eight values, all 10dp.
        gradientDrawable.setCornerRadii(new float[] {DeviceUtils.dpToPx(context, 10),
            DeviceUtils.dpToPx(context, 10), DeviceUtils.dpToPx(context, 10),
            DeviceUtils.dpToPx(context, 10), DeviceUtils.dpToPx(context, 10),
            DeviceUtils.dpToPx(context, 10), DeviceUtils.dpToPx(context, 10),
            DeviceUtils.dpToPx(context, 10)});
        gradientDrawable.setColor(Color.parseColor("#8800B4E6"));
        // Full 255 alpha on the drawable leaves the translucency to the color's own alpha byte.
        gradientDrawable.setAlpha(255);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setTextColor(Color.parseColor("#f2ffffff"));
        setBackgroundDrawable(gradientDrawable);
        setText(ResourceLoader.getString(context, "RETRY"));
        setGravity(Gravity.CENTER);
        this.setOnClickListener(new OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // This view has no clearHandler, so the handler passed to the constructor handles
                // every tap.
                Message message = messageHander.obtainMessage();
                Logger.info(TAG, "restartButton called");
                message.what = 16;
                handler.handleMessage(message);
            }
        });
    }
    
    /**
     * 重新播放按键显示
     * 
     * @param state
     * boolean 重新播放按键是否显示
     */
    public void setRestartVisible(boolean state)
    {
        setVisibility(state ? View.VISIBLE : View.GONE);
    }
}
