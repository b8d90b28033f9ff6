/*
 * Draws a rounded, translucent black pill near the top center that holds a record dot and an
 * hours:minutes:seconds label. It starts hidden. Each setTime call either hides it when the value
 * is zero, or shows it, brings it to the front and rewrites the label from a count of seconds.
 */
package com.huawei.netopen.smarthome.videoview.widgetview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.device.DeviceUtils;

/**
 * 视频时间界面
 * 
 */
public class RecodingTime extends LinearLayout
{
    
    private Context context;
    
    private TextView timeText;
    
    public RecodingTime(Context context, int parentId)
    {
        super(context);
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);
        setPadding(DeviceUtils.dpToPx(context, 10), DeviceUtils.dpToPx(context, 3),
            DeviceUtils.dpToPx(context, 8), DeviceUtils.dpToPx(context, 3));
        setVisibility(View.GONE);
        
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Also placed above the view whose id is passed in, together with the top alignment and a
        // 40dp top margin.
        lp.addRule(RelativeLayout.ABOVE, parentId);
        lp.setMargins(0, DeviceUtils.dpToPx(context, 40), 0, 0);
        setLayoutParams(lp);
        addView(createRecIcon());
        addView(createTimeText());
        
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // The eight values are the x and y radius of each of the four corners, all 20dp, which
        // rounds the ends into a pill.
        gradientDrawable.setCornerRadii(new float[] {DeviceUtils.dpToPx(context, 20),
            DeviceUtils.dpToPx(context, 20), DeviceUtils.dpToPx(context, 20),
            DeviceUtils.dpToPx(context, 20), DeviceUtils.dpToPx(context, 20),
            DeviceUtils.dpToPx(context, 20), DeviceUtils.dpToPx(context, 20),
            DeviceUtils.dpToPx(context, 20)});
        gradientDrawable.setColor(Color.parseColor("#7f000000"));
        setBackgroundDrawable(gradientDrawable);
    }
    
    /**
     * 创建摄像的小圆点
     * 
     * @return 摄像的小圆点图标对象
     */
    private ImageView createRecIcon()
    {
        ImageView recIcon = new ImageView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        
        recIcon.setLayoutParams(lp);
        recIcon.setContentDescription(null);
        // CENTER_INSIDE only scales the dot down, and only if it does not fit.
        recIcon.setScaleType(ScaleType.CENTER_INSIDE);
        recIcon.setImageBitmap(ResourceLoader.loadBitmap(context, "video_record.png"));
        return recIcon;
    }
    
    /**
     * 创建文字描述
     * 
     * @return 返回文字描述对象
     */
    private View createTimeText()
    {
        timeText = new TextView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        
        lp.setMargins(DeviceUtils.dpToPx(context, 3), 0, 0, 0);
        timeText.setLayoutParams(lp);
        timeText.setGravity(Gravity.CENTER_VERTICAL);
        timeText.setText("00:00:05");
        timeText.setTextColor(Color.parseColor("#f2ffffff"));
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        
        return timeText;
    }
    
    /**
     * 设置时间文本
     * 
     * @param time
     * 时间（秒），例：1513；
     */
    public void setTime(int time)
    {
        // Zero is treated as nothing to show, so the pill is hidden.
        if (time == 0)
        {
            RecodingTime.this.setVisibility(View.GONE);
            return;
        }
        // bringToFront runs on every update so the timer stays above the video surface and the
        // other overlays.
        RecodingTime.this.setVisibility(View.VISIBLE);
        RecodingTime.this.bringToFront();
        // Each part is zero-padded to two digits when it is 0 to 9. For example, 1513 gives 13
        // seconds, 1513/60 = 25 minutes and 1513/3600 = 0 hours, so the label reads 00:25:13.
        int second = time % 60;
        String sec = second >= 0 && second <= 9 ? "0" + second : second + "";
        second = time / 60 % 60;
        String min = second >= 0 && second <= 9 ? "0" + second : second + "";
        // Hours are also reduced modulo 60, so 219600 seconds (61 hours) shows as 01:00:00.
        second = time / 3600 % 60;
        String hour = second >= 0 && second <= 9 ? "0" + second : second + "";
        timeText.setText(hour + ":" + min + ":" + sec);
    }
    
}
