/*
 * Creates a 40dp play icon, centered in a RelativeLayout parent, that asks the owning Handler to
 * start playback when tapped. A tap builds a Message with what 16, the same start code sent by the
 * bottom bar's play button and the retry button, and runs it synchronously through handleMessage.
 * After clearHandler, taps do nothing.
 */
package com.huawei.netopen.smarthome.videoview.widgetview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.device.DeviceUtils;
import app.device.Logger;

/**
 * 中间播放按键，点击时触发播放事件
 * 
 */
public class CenterPlayView extends ImageView
{
    
    private static final String TAG = CenterPlayView.class.getName();
    
    private Handler handler;
    
    public CenterPlayView(final Context context, final Handler messageHander)
    {
        super(context);
        this.handler = messageHander;
        setContentDescription(null);
        RelativeLayout.LayoutParams centerPlaylp = new RelativeLayout.LayoutParams(
            DeviceUtils.dpToPx(context, 40), DeviceUtils.dpToPx(context, 40));
        centerPlaylp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        centerPlaylp.addRule(RelativeLayout.CENTER_VERTICAL);
        setLayoutParams(centerPlaylp);
        setImageDrawable(ResourceLoader.loadDrawable(context, "video_start_staus.png"));
        
        this.setVisibility(VISIBLE);
        
        this.setOnClickListener(new OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // After clearHandler this returns before any message is built, so no start request
                // is sent.
                if (handler == null)
                {
                    return;
                }
                Message message = messageHander.obtainMessage();
                Logger.info(TAG, "centerButton called");
                message.what = 16;
                handler.handleMessage(message);
            }
        });
    }
    
    /**
     * 消除handler
     */
    public void clearHandler()
    {
        this.handler = null;
    }
    
    /**
     * 设置中间播放按键是否显示
     * 
     * @param visible
     * 是否显示
     */
    public void setcneterPlayViewVisible(boolean visible)
    {
        // Uses GONE rather than INVISIBLE, so the hidden icon takes no layout space and does not
        // block the video.
        setVisibility(visible ? View.VISIBLE : View.GONE);
        
    }
}
