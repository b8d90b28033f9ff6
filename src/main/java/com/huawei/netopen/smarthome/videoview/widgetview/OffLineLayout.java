package com.huawei.netopen.smarthome.videoview.widgetview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.device.DeviceUtils;

/**
 * 当设备离线时显示的画面
 * 
 */

public class OffLineLayout extends LinearLayout
{
    private Context context;
    
    public OffLineLayout(Context context)
    {
        super(context);
        
        this.context = context;
        // Stays hidden until setOfflineVisible(true) is called.
        setVisibility(View.GONE);
        
        setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The centering rules only take effect inside a RelativeLayout parent, which is why the
        // params are RelativeLayout ones.
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        
        setLayoutParams(lp);
        addView(createWarningIcon());
        addView(createOfflineText());
    }
    
    /**
     * 创建设备离线下的文字描述
     * 
     * @return 文字描述对象
     */
    private TextView createOfflineText()
    {
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        tvlp.gravity = Gravity.CENTER;
        textView.setLayoutParams(tvlp);
        textView.setText(ResourceLoader.getString(context, "DEVICE_OFFLINE"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        textView.setTextColor(Color.parseColor("#ffffffff"));
        return textView;
    }
    
    /**
     * 创建警告图标
     * 
     * @return 警告图标对象
     */
    private ImageView createWarningIcon()
    {
        ImageView warning = new ImageView(context);
        // The image is set as the background, so it is stretched to fill the 30dp square rather
        // than scaled to keep its aspect ratio.
        warning.setBackground(ResourceLoader.loadDrawable(context, "camera_loading_warning.png"));
        LinearLayout.LayoutParams warninger = new LinearLayout.LayoutParams(DeviceUtils.dpToPx(context, 30),
            DeviceUtils.dpToPx(context, 30));
        warninger.gravity = Gravity.CENTER;
        warning.setLayoutParams(warninger);
        warning.setVisibility(VISIBLE);
        return warning;
    }
    
    /**
     * 设置设备离线是否显示
     * 
     * @param visible
     * 设备离线是否显示
     */
    public void setOfflineVisible(boolean visible)
    {
        // Uses GONE rather than INVISIBLE, so the hidden notice takes no layout space.
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    
}
