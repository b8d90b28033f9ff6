/*
 * Builds the dark bottom control strip of a camera video view. The strip holds play/stop, mute, an
 * HD/SD label and a full-screen button, laid out leftward from the trailing edge. Each tap becomes
 * a Message with a numeric what code and is passed straight to the shared Handler's handleMessage,
 * so the owner's code runs at once on the calling thread rather than through the message queue.
 * The definition and mute choices are read from, and written back to, the camera_cache
 * preferences, keyed by camera id. The owner reports real state back through setPlayOrPause,
 * setHdOrSd and setVoiceOrNot, which update the icons and the saved values.
 */
package com.huawei.netopen.smarthome.videoview.widgetview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.device.DeviceUtils;
import app.device.Logger;
import app.device.SharedPrefs;

import com.huawei.netopen.smarthome.rtspproxy.StreamQuality;
import com.huawei.netopen.smarthome.videoview.PopupWindowPlayType;

/**
 * 底部状态栏，包括 播放/停止按键，静音按键，清晰度说明，切换全屏按键
 * 
 */
public class BottomBar extends RelativeLayout
{
    private static final String TAG = BottomBar.class.getName();
    
    /**
     * 播放/停止 按键
     */
    private ImageView playButton;
    
    /**
     * 清晰度说明
     */
    private TextView definitionText;
    
    /**
     * 切换全屏按键
     */
    private ImageView landscapeButton;
    
    private ImageView muteButton;
    
    /**
     * 是否正在播放
     */
    private boolean isPlaying = false;
    
    /**
     * 是否为全屏
     */
    private boolean isFullScreen = false;
    
    /**
     * 清晰度类型
     */
    private String definitionType;
    
    /**
     * Rebuilt on every showDefinitionPopup call; setHdOrSd dismisses it if it is showing.
     */
    private PopupWindow definitionPopup;
    
    /**
     * Set only by showDefinitionPopup, and setHdOrSd copies its label from this or sdText, so the
     * popup must have been built before setHdOrSd is called.
     */
    private TextView hdText;
    
    private TextView sdText;
    
    /**
     * Shared by every click listener; after clearHandler it is null, which makes most taps do
     * nothing.
     */
    private Handler handler;
    
    private Context context;
    
    private String cameraId;
    
    /**
     * True means muted; it is loaded per camera in the constructor and saved back by
     * setVoiceOrNot.
     */
    private boolean isMute;
    
    private View popupView;
    
    public BottomBar(Context context, Handler handler, String cameraId)
    {
        super(context);
        this.context = context;
        this.handler = handler;
        this.cameraId = cameraId;
        
        setVisibility(View.VISIBLE);
        // Preferences are keyed per camera, so camera id 7 reads definitionType-7 and isMute-7
        // from camera_cache.
        definitionType = SharedPrefs.getString("camera_cache", "definitionType" + "-" + cameraId);
        isMute = SharedPrefs.getBoolean("camera_cache", "isMute" + "-" + cameraId);
        
        RelativeLayout.LayoutParams lp = new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        setGravity(Gravity.CENTER);
        setLayoutParams(lp);
        setBackgroundColor(Color.parseColor("#ff171717"));
        setPadding(DeviceUtils.dpToPx(context, 5), DeviceUtils.dpToPx(context, 5),
            DeviceUtils.dpToPx(context, 5), DeviceUtils.dpToPx(context, 5));
        
        // The order matters: the definition text is placed START_OF the landscape button, and the
        // mute button START_OF the definition text, so each anchor must exist and carry its
        // generated id before the next view is built.
        addView(createPlayButton());
        addView(createLandscapeButton());
        addView(createDefinitionText());
        addView(createMuteButton());
    }

    private ImageView createMuteButton()
    {
        muteButton = new ImageView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
            DeviceUtils.dpToPx(context, 25), DeviceUtils.dpToPx(context, 25));
        lp.setMargins(DeviceUtils.dpToPx(context, 5), 0, DeviceUtils.dpToPx(context, 10), 0);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        // Anchors to the left of the definition text in left-to-right layouts; definitionText
        // already exists here because the constructor builds it first.
        lp.addRule(RelativeLayout.START_OF, definitionText.getId());
        muteButton.setScaleType(ScaleType.FIT_XY);
        muteButton.setLayoutParams(lp);
        // The icon follows the saved mute state: mute.png when muted, unmute.png otherwise.
        muteButton.setImageBitmap(ResourceLoader.loadBitmap(isMute ? context : context, isMute ? "mute.png"
            : "unmute.png"));
        muteButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (handler == null)
                    return;
                // The flag flips here but the icon does not; the icon changes only when
                // setVoiceOrNot is called.
                isMute = !isMute();
                Message message = handler.obtainMessage();
                // Code 2 requests mute and 3 requests unmute, so a tap going from unmuted to muted
                // sends 2.
                message.what = 3;
                if (isMute)
                    message.what = 2;
                // handleMessage is called directly, so the handler's code runs synchronously
                // inside this click.
                handler.handleMessage(message);
            }
        });
        
        return muteButton;
    }
    
    /**
     * 创建播放/停止按键
     * 
     * @return 按键对象
     */
    @SuppressWarnings("deprecation")
    private ImageView createPlayButton()
    {
        playButton = new ImageView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
            DeviceUtils.dpToPx(context, 25), DeviceUtils.dpToPx(context, 25));
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.setMargins(DeviceUtils.dpToPx(context, 5), 0, 0, 0);
        playButton.setLayoutParams(lp);
        // Starts as play.png; setPlayOrPause later swaps it between play.png and stop.png.
        playButton.setImageDrawable(ResourceLoader.loadDrawable(context, "play.png"));
        playButton.setScaleType(ScaleType.FIT_XY);
        playButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Flipped even when handler is null, so after clearHandler the internal flag still
                // changes on each tap.
                isPlaying = !isPlaying;
                if (handler != null)
                {
                    Message msg = handler.obtainMessage();
                    Logger.info(TAG, "play button called isPlay :" + isPlaying);
                    // Sends 16 when the toggle makes the bar consider itself playing, and 1
                    // otherwise; the center play view and the retry button send the same 16.
                    msg.what = isPlaying ? 16 : 1;
                    handler.handleMessage(msg);         // 调控handler
                }
            }
        });
        
        return playButton;
    }
    
    /**
     * 创建清晰度说明标签对象
     * 
     * @return 清晰度说明标签对象
     */
    @SuppressLint("NewApi")
    private TextView createDefinitionText()
    {
        definitionText = new TextView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, DeviceUtils.dpToPx(context, 25));
        lp.setMargins(DeviceUtils.dpToPx(context, 5), 0, DeviceUtils.dpToPx(context, 15), 0);
        // landscapeButton must already have its generated id, which is why createLandscapeButton
        // runs before this.
        lp.addRule(RelativeLayout.START_OF, landscapeButton.getId());
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        definitionText.setLayoutParams(lp);
        // The generated id lets the mute button anchor to this label.
        definitionText.setId(View.generateViewId());
        
        // Any stored value other than high, including smooth, shows SD.
        definitionText.setText(definitionType.equals("high") ? "HD" : "SD");
        definitionText.setTextColor(Color.parseColor("#f2ffffff"));
        definitionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        definitionText.setOnClickListener(new OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // 显示清晰度选择的popup
                showDefinitionPopup();
            }
        });
        
        return definitionText;
    }
    
    /**
     * 切换全屏
     */
    public void toggleFullScreen()
    {
        // Only flips the flag; the icon changes when updateLandscapeIcon is called afterwards.
        isFullScreen = !isFullScreen;
    }
    
    /**
     * 获取清晰度
     * 
     * @return 清晰度值
     */
    public StreamQuality getVideoType()
    {
        // Only the exact string high maps to HD; smooth or any other value yields SD.
        if (definitionType.equals("high"))
            return StreamQuality.HD;
        else
            return StreamQuality.SD;
    }
    
    /**
     * 触发播放/停止按键
     */
    public void clickPlayButton()
    {
        // Goes through the same listener as a user tap, so it toggles isPlaying and sends 16 or 1.
        playButton.performClick();
    }
    
    /**
     * 处理器的消除
     */
    public void clearHandler()
    {
        // Afterwards the mute, full-screen and HD/SD taps return early, and the play button only
        // flips its flag.
        this.handler = null;
    }
    
    /**
     * 创建切换全屏对象
     * 
     * @return 切换全屏对象
     */
    @SuppressLint("NewApi")
    public ImageView createLandscapeButton()
    {
        landscapeButton = new ImageView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
            DeviceUtils.dpToPx(context, 25), DeviceUtils.dpToPx(context, 25));
        lp.setMargins(DeviceUtils.dpToPx(context, 5), 0, DeviceUtils.dpToPx(context, 15), 0);
        
        // Both END and RIGHT are set so the button sits on the trailing edge whether or not
        // start/end rules are honoured.
        lp.addRule(RelativeLayout.ALIGN_PARENT_END);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        
        landscapeButton.setScaleType(ScaleType.FIT_XY);
        landscapeButton.setLayoutParams(lp);
        landscapeButton.setImageDrawable(ResourceLoader.loadDrawable(context, "land_screen.png"));
        landscapeButton.setId(View.generateViewId());
        landscapeButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (handler == null)
                    return;
                Message message = handler.obtainMessage();
                // Code 14 asks the owner to switch screen mode; this bar's isFullScreen changes
                // only through toggleFullScreen.
                message.what = 14;
                handler.handleMessage(message);
            }
        });
        return landscapeButton;
    }
    
    public boolean isFullScreen()
    {
        return isFullScreen;
    }
    
    public boolean isMute()
    {
        return isMute;
    }
    
    /**
     * 根据是否为全屏更新切换全屏按键的图标
     */
    public void updateLandscapeIcon()
    {
        landscapeButton.setImageDrawable(ResourceLoader.loadDrawable(context,
            isFullScreen ? "restore_screen.png" : "land_screen.png"));
    }
    
    protected void showDefinitionPopup()
    {
        
        // A new popup view is created on each call, and hdText and sdText are replaced with that
        // instance's children.
        popupView = new PopupWindowPlayType(context);
        
        // The lookups expect views with ids 3 (HD) and 2 (SD) inside the PopupWindowPlayType
        // layout.
        hdText = (TextView)popupView.findViewById(3);
        sdText = (TextView)popupView.findViewById(2);
        hdText.setOnClickListener(new OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                if (handler == null)
                    return;
                Message message = handler.obtainMessage();
                // An HD tap sends 4; the label and the saved choice change only when the owner
                // calls setHdOrSd.
                message.what = 4;
                handler.handleMessage(message);
            }
        });
        sdText.setOnClickListener(new OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                if (handler == null)
                    return;
                Message message = handler.obtainMessage();
                // An SD tap sends 5, handled the same way as the HD option.
                message.what = 5;
                handler.handleMessage(message);
            }
        });
        /*
         * 将popup的宽和高设置成包裹所有内容
         */
        definitionPopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        definitionPopup.setFocusable(true);
        definitionPopup.setOutsideTouchable(false);
        definitionPopup.update();
        // A background drawable is set because older PopupWindow versions only handle back-key and
        // outside-touch dismissal when one is present.
        definitionPopup.setBackgroundDrawable(new PaintDrawable());
        int[] location = new int[2];
        definitionText.getLocationOnScreen(location);
        // Positioned from the label's screen coordinates, 5.5dp to the left of and 52dp above its
        // top-left corner, so the popup appears just above the HD/SD text.
        definitionPopup.showAtLocation(definitionText, Gravity.NO_GRAVITY, location[0]
            - DeviceUtils.dpToPx(context, 5.5f), location[1] - DeviceUtils.dpToPx(context, 52));
        
    }
    
    /**
     * 设置播放/停止 按键的是否播放状态
     * 
     * @param playing
     * 播放/停止 按键的是否播放状态，按钮的显示图片对应会有改变
     */
    public void setPlayOrPause(boolean playing)
    {
        // Stores the opposite of playing, so the next tap flips it back: after
        // setPlayOrPause(true), isPlaying is false, and a tap makes it true and sends 16.
        isPlaying = !playing;
        // Shows play.png when playing is true and stop.png otherwise.
        playButton.setImageDrawable(ResourceLoader.loadDrawable(playing ? context : context, playing ? "play.png"
            : "stop.png"));
    }
    
    public void setHdOrSd(boolean isHOrS)
    {
        // True stores high and false stores smooth, saved for this camera so the next BottomBar
        // for the same id starts with it.
        definitionType = isHOrS ? "high" : "smooth";
        SharedPrefs.putString("camera_cache", "definitionType" + "-" + cameraId, definitionType);
        
        // Copies the chosen option's text from the popup, so showDefinitionPopup must have run at
        // least once before this call.
        definitionText.setText((isHOrS ? hdText : sdText).getText());
        if (definitionPopup != null && definitionPopup.isShowing())
            definitionPopup.dismiss();
    }
    
    public void setVoiceOrNot(boolean isVoice)
    {
        isMute = isVoice;
        // isVoice true means muted: it shows mute.png and saves true.
        muteButton.setImageDrawable(ResourceLoader.loadDrawable(isVoice ? context : context, isVoice ? "mute.png"
            : "unmute.png"));
        SharedPrefs.putBoolean("camera_cache", "isMute" + "-" + cameraId, isMute);
    }
}
