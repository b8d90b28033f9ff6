/*
 * Builds a camera-control overlay inside the given parent view and turns user taps into numeric
 * message codes posted to the supplied Handler. The overlay is a 120dp square panel with four
 * arrow buttons and a center auto button. Four edge indicator images sit alongside it in the
 * parent, each hidden until showMoveIndicator makes one pulse. The class shares state across
 * calls: autoEnabled decides which code and image the center button uses next, panelVisible
 * mirrors whether the panel is shown, and currentMoveView remembers the last indicator so
 * hideMoveIndicator can stop it. Images come from ResourceLoader.
 */
package com.huawei.netopen.smarthome.videoview.widgetview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.device.DeviceUtils;

public class CameraControlPanel {
    private RelativeLayout controlPanel;
    /**
     * Set only by showMoveIndicator and never cleared, so after hideMoveIndicator it still points
     * at the last indicator shown.
     */
    private View currentMoveView;
    private Handler handler;
    private ImageView moveBottomView;
    private ImageView moveLeftView;
    private ImageView moveRightView;
    private ImageView moveTopView;
    private ViewGroup parentView;
    /**
     * True means the center button shows the start image and its next tap sends 12; each tap flips
     * it.
     */
    private boolean autoEnabled = true;
    /**
     * Kept in step with controlPanel's visibility by hidePanel and togglePanel, which change both
     * together.
     */
    private boolean panelVisible = false;

    /**
     * The panel is added before the four indicators, so the indicators are later children and draw
     * above it; the layout rules only take effect if the parent is a RelativeLayout.
     */
    public CameraControlPanel(ViewGroup p, Context context, Handler handler) {
        this.parentView = p;
        this.handler = handler;
        // This call also fills the controlPanel field, which hidePanel and togglePanel later use.
        p.addView(createControlPanel(context));
        this.parentView.addView(createMoveBottomView(context));
        this.parentView.addView(createMoveTopView(context));
        this.parentView.addView(createMoveRightView(context));
        this.parentView.addView(createMoveLeftView(context));
    }

    private View createControlPanel(final Context context) {
        this.controlPanel = new RelativeLayout(context);
        // A 120dp square centered horizontally (rule 14) and vertically (rule 15), left GONE (8)
        // until togglePanel shows it.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(DeviceUtils.dpToPx(context, 120.0f), DeviceUtils.dpToPx(context, 120.0f));
        rlp.addRule(14);
        rlp.addRule(15);
        this.controlPanel.setVisibility(8);
        this.controlPanel.setBackground(ResourceLoader.loadDrawable(context, "camera_contro_panel_bk.png"));
        this.controlPanel.setLayoutParams(rlp);
        ImageView imageView = new ImageView(context);
        imageView.setId(View.generateViewId());
        imageView.setContentDescription(null);
        imageView.setImageBitmap(ResourceLoader.loadBitmap(context, "camera_control_up.png"));
        // Each arrow wraps its content and is pinned to one panel edge with a 10dp inset, centered
        // on the other axis; this one is at the top (rule 10).
        RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(-2, -2);
        rlp2.addRule(14);
        rlp2.addRule(10);
        rlp2.setMargins(0, DeviceUtils.dpToPx(context, 10.0f), 0, 0);
        imageView.setLayoutParams(rlp2);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Handler is read from the field at tap time, not captured here; each arrow
                // tap sends a fresh Message with only what set: up image 8, down 9, left 10, right
                // 11.
                Message msg = CameraControlPanel.this.handler.obtainMessage();
                msg.what = 8;
                CameraControlPanel.this.handler.sendMessage(msg);
            }
        });
        this.controlPanel.addView(imageView);
        ImageView imageView2 = new ImageView(context);
        imageView2.setId(View.generateViewId());
        imageView2.setContentDescription(null);
        imageView2.setImageBitmap(ResourceLoader.loadBitmap(context, "camera_control_down.png"));
        RelativeLayout.LayoutParams rlp3 = new RelativeLayout.LayoutParams(-2, -2);
        rlp3.addRule(14);
        rlp3.addRule(12);
        rlp3.setMargins(0, 0, 0, DeviceUtils.dpToPx(context, 10.0f));
        imageView2.setLayoutParams(rlp3);
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = CameraControlPanel.this.handler.obtainMessage();
                msg.what = 9;
                CameraControlPanel.this.handler.sendMessage(msg);
            }
        });
        this.controlPanel.addView(imageView2);
        ImageView imageView3 = new ImageView(context);
        imageView3.setId(View.generateViewId());
        imageView3.setContentDescription(null);
        imageView3.setImageBitmap(ResourceLoader.loadBitmap(context, "camera_control_left.png"));
        RelativeLayout.LayoutParams rlp4 = new RelativeLayout.LayoutParams(-2, -2);
        rlp4.addRule(15);
        rlp4.addRule(9);
        rlp4.setMargins(DeviceUtils.dpToPx(context, 10.0f), 0, 0, 0);
        imageView3.setLayoutParams(rlp4);
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = CameraControlPanel.this.handler.obtainMessage();
                msg.what = 10;
                CameraControlPanel.this.handler.sendMessage(msg);
            }
        });
        this.controlPanel.addView(imageView3);
        ImageView imageView4 = new ImageView(context);
        imageView4.setId(View.generateViewId());
        imageView4.setContentDescription(null);
        imageView4.setImageBitmap(ResourceLoader.loadBitmap(context, "camera_control_right.png"));
        RelativeLayout.LayoutParams rlp5 = new RelativeLayout.LayoutParams(-2, -2);
        rlp5.addRule(15);
        rlp5.addRule(11);
        rlp5.setMargins(0, 0, DeviceUtils.dpToPx(context, 10.0f), 0);
        imageView4.setLayoutParams(rlp5);
        imageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = CameraControlPanel.this.handler.obtainMessage();
                msg.what = 11;
                CameraControlPanel.this.handler.sendMessage(msg);
            }
        });
        this.controlPanel.addView(imageView4);
        // Declared final so the click listener can swap this view's own image.
        final ImageView imageView5 = new ImageView(context);
        imageView5.setId(View.generateViewId());
        imageView5.setContentDescription(null);
        imageView5.setImageBitmap(ResourceLoader.loadBitmap(context, "camera_control_auto_start.png"));
        RelativeLayout.LayoutParams rlp6 = new RelativeLayout.LayoutParams(-2, -2);
        rlp6.addRule(15);
        rlp6.addRule(14);
        imageView5.setLayoutParams(rlp6);
        // The center button has no margins and uses both centering rules, so it sits in the middle
        // of the four arrows.
        imageView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int direction;
                Message msg = CameraControlPanel.this.handler.obtainMessage();
                // Trace: first tap sees true, sets false, shows the stop image and sends 12; the
                // second tap restores true, the start image and sends 13.
                if (CameraControlPanel.this.autoEnabled) {
                    CameraControlPanel.this.autoEnabled = false;
                    imageView5.setImageBitmap(ResourceLoader.loadBitmap(context, "camera_control_auto_stop.png"));
                    direction = 12;
                } else {
                    CameraControlPanel.this.autoEnabled = true;
                    imageView5.setImageBitmap(ResourceLoader.loadBitmap(context, "camera_control_auto_start.png"));
                    direction = 13;
                }
                msg.what = direction;
                CameraControlPanel.this.handler.sendMessage(msg);
            }
        });
        this.controlPanel.addView(imageView5);
        return this.controlPanel;
    }

    /**
     * Each edge indicator is placed directly in the parent, not the panel, centered along one edge
     * (bottom here, rule 12), and starts GONE.
     */
    private View createMoveBottomView(Context context) {
        this.moveBottomView = new ImageView(context);
        this.moveBottomView.setId(View.generateViewId());
        this.moveBottomView.setContentDescription(null);
        this.moveBottomView.setImageBitmap(ResourceLoader.loadBitmap(context, "move_bottom.png"));
        this.moveBottomView.setVisibility(8);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(-2, -2);
        rlp.addRule(14);
        rlp.addRule(12);
        this.moveBottomView.setLayoutParams(rlp);
        return this.moveBottomView;
    }

    /**
     * Left-edge indicator: vertically centered (rule 15) against the parent's left side (rule 9).
     */
    private ImageView createMoveLeftView(Context context) {
        this.moveLeftView = new ImageView(context);
        this.moveLeftView.setId(View.generateViewId());
        this.moveLeftView.setContentDescription(null);
        this.moveLeftView.setImageBitmap(ResourceLoader.loadBitmap(context, "move_left.png"));
        this.moveLeftView.setVisibility(8);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(-2, -2);
        rlp.addRule(15);
        rlp.addRule(9);
        this.moveLeftView.setLayoutParams(rlp);
        return this.moveLeftView;
    }

    private ImageView createMoveRightView(Context context) {
        this.moveRightView = new ImageView(context);
        this.moveRightView.setId(View.generateViewId());
        this.moveRightView.setContentDescription(null);
        this.moveRightView.setImageBitmap(ResourceLoader.loadBitmap(context, "move_right.png"));
        this.moveRightView.setVisibility(8);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(-2, -2);
        rlp.addRule(15);
        rlp.addRule(11);
        this.moveRightView.setLayoutParams(rlp);
        return this.moveRightView;
    }

    private ImageView createMoveTopView(Context context) {
        this.moveTopView = new ImageView(context);
        this.moveTopView.setId(View.generateViewId());
        this.moveTopView.setContentDescription(null);
        this.moveTopView.setImageBitmap(ResourceLoader.loadBitmap(context, "move_top.png"));
        this.moveTopView.setVisibility(8);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(-2, -2);
        rlp.addRule(14);
        rlp.addRule(10);
        this.moveTopView.setLayoutParams(rlp);
        return this.moveTopView;
    }

    /**
     * The infinite animation must be cleared first; otherwise it would keep running on the hidden
     * view.
     */
    public void hideMoveIndicator() {
        if (this.currentMoveView != null) {
            this.currentMoveView.clearAnimation();
            this.currentMoveView.setVisibility(8);
        }
    }

    /**
     * The click listeners read this field on every tap, so clearing it affects all five buttons.
     */
    public void releaseHandler() {
        this.handler = null;
    }

    public void hidePanel() {
        this.panelVisible = false;
        this.controlPanel.setVisibility(8);
    }

    /**
     * Each call flips the flag and sets VISIBLE (0) or GONE (8) to match, so two calls return the
     * panel to its prior state.
     */
    public void togglePanel() {
        boolean visible = false;
        this.panelVisible = !this.panelVisible;
        RelativeLayout relativeLayout = this.controlPanel;
        if (this.panelVisible) {
            visible = true;
        }
        relativeLayout.setVisibility(visible ? 0 : 8);
    }

    /**
     * Positions 0 to 3 select top, bottom, left and right.
     */
    public void showMoveIndicator(int position) {
        // A fresh animation on each call; startAnimation replaces any earlier one on the same
        // view.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(300L);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        // Repeating forever (-1) in reverse mode (2) makes the image fade in over 300ms, then out,
        // as a steady pulse until hideMoveIndicator clears it.
        alphaAnimation.setRepeatCount(-1);
        alphaAnimation.setRepeatMode(2);
        // An unknown position keeps the previously shown indicator
        switch (position) {
            case 0:
                this.currentMoveView = this.moveTopView;
                break;
            case 1:
                this.currentMoveView = this.moveBottomView;
                break;
            case 2:
                this.currentMoveView = this.moveLeftView;
                break;
            case 3:
                this.currentMoveView = this.moveRightView;
                break;
        }
        // Null only when no valid position has ever been given.
        if (this.currentMoveView != null) {
            this.currentMoveView.setVisibility(View.VISIBLE);
            this.currentMoveView.startAnimation(alphaAnimation);
        }
    }
}
