/*
 * Shows a centered, vertically stacked buffering indicator: a 30dp spinning icon above a small
 * white loading caption. It starts hidden. setLoading(true) makes it visible, brings it in front
 * of its siblings and starts an endless rotation on the progress bar. setLoading(false) clears
 * that animation and hides the whole layout.
 */
package com.huawei.netopen.smarthome.videoview.widgetview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.device.DeviceUtils;

/**
 * 显示缓冲画面
 * 
 */
public class LoadingLayout extends LinearLayout
{
    private Context context;
    
    private ProgressBar progressBar;
    
    public LoadingLayout(Context context, int parentId)
    {
        super(context);
        this.context = context;
        
        setVisibility(View.GONE);
        setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        setLayoutParams(lp);
        
        addView(createProgressBar());
        addView(createLoadingText());
        
    }
    
    private void hide()
    {
        // The animation is cleared first, so the rotation stops instead of continuing while the
        // view is gone.
        progressBar.clearAnimation();
        progressBar.setVisibility(ProgressBar.GONE);
        LoadingLayout.this.setVisibility(View.GONE);
    }
    
    private ProgressBar createProgressBar()
    {
        progressBar = new ProgressBar(getContext());
        // The spinning comes from the RotateAnimation started in show, applied to the icon set as
        // the indeterminate drawable.
        progressBar.setIndeterminate(false);
        Drawable progressDrawable = ResourceLoader.loadDrawable(context, "icon_load.png");
        progressBar.setIndeterminateDrawable(progressDrawable);
        LinearLayout.LayoutParams pblp = new LinearLayout.LayoutParams(DeviceUtils.dpToPx(context, 30),
            DeviceUtils.dpToPx(context, 30));
        pblp.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(pblp);
        progressBar.setVisibility(ProgressBar.VISIBLE);
        
        return progressBar;
    }
    
    private TextView createLoadingText()
    {
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        tvlp.gravity = Gravity.CENTER;
        textView.setLayoutParams(tvlp);
        // The caption text is the LOADING_TEXT entry resolved by ResourceLoader.
        textView.setText(ResourceLoader.getString(context, "LOADING_TEXT"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        textView.setTextColor(Color.parseColor("#ffffffff"));
        return textView;
    }
    
    private void show()
    {
        LoadingLayout.this.setVisibility(View.VISIBLE);
        // bringToFront lets the indicator draw over the video and the other overlays in the same
        // parent.
        LoadingLayout.this.bringToFront();
        progressBar.setVisibility(View.VISIBLE);
        // Rotates about its own center by 7,200,000 degrees over 1,500,000 ms, which is 4800
        // degrees per second or about 13.3 turns per second, and restarts indefinitely.
        RotateAnimation animation = new RotateAnimation(0, 10000 * 720, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(100000 * 15);
        // FillAfter keeps the last rotated state if the animation ends.
        animation.setFillAfter(true);
        animation.setRepeatMode(Animation.RESTART);
        animation.setRepeatCount(Animation.INFINITE);
        progressBar.startAnimation(animation);
        
    }
    
    /**
     * 设置缓冲是否显示
     * 
     * @param loading
     * 是否显示缓冲
     */
    public void setLoading(boolean loading)
    {
        if (loading)
        {// 显示
            show();
        }
        else
        {
            hide();// 隐藏
        }
    }
}
