/*
 * Shows the current stream speed in a small translucent black circle at the bottom end of its
 * parent. It starts hidden. Each updateTraffic call shows it, brings it to the front and rewrites
 * the label, and hide removes it from the layout.
 */
package com.huawei.netopen.smarthome.videoview.widgetview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.device.DeviceUtils;

/**
 * 监控流量
 * 
 */
public class TrafficView extends TextView
{
    
    public TrafficView(Context context, int parentId)
    {
        super(context);
        
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DeviceUtils.dpToPx(context, 36),
            DeviceUtils.dpToPx(context, 36));
        lp.setMargins(0, 0, DeviceUtils.dpToPx(context, 15), DeviceUtils.dpToPx(context, 40));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_END);
        lp.addRule(RelativeLayout.ABOVE, parentId);
        setLayoutParams(lp);
        
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(Color.parseColor("#3f000000"));
        setBackgroundDrawable(gradientDrawable);
        
        // The generated id lets sibling views position themselves relative to this circle.
        setId(View.generateViewId());
        setTextColor(Color.parseColor("#f2ffffff"));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        setText("0k/s");
        setGravity(Gravity.CENTER);
        setVisibility(View.GONE);
    }
    
    /**
     * 设置监测流量
     * 
     * @param totalSize
     * 总的流量
     * @param netSpeed
     * 网速
     */
    public void updateTraffic(long totalSize, long netSpeed)
    {
        // Every update makes the view visible, so hide must be called again to remove it.
        TrafficView.this.setVisibility(View.VISIBLE);
        TrafficView.this.bringToFront();
        // Speeds above 1000 are shown in thousands with one truncated decimal, so 2345 gives
        // 2.3K/S; 1000 or less is shown as is, so 950 gives 950B/S.
        setText(netSpeed > 1000 ? netSpeed / 1000 + "." + ((netSpeed % 1000) / 100) + "K/S" : netSpeed + "B/S");
    }
    
    /**
     * 流量隐藏
     */
    public void hide()
    {
        TrafficView.this.setVisibility(View.GONE);
    }
}
