/*
 * Stand-in for the com.github.demono AutoScrollViewPager library, which no registry here serves.
 * Own code written from the app's calls: a ViewPager that moves to the next page every
 * slideInterval ms while it is shown, wrapping to the first page when cycling, and that stops for
 * good on a touch when stopWhenTouch is set.
 */
package com.github.demono;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class AutoScrollViewPager extends ViewPager {

    /** setDirection: 0 moves to the previous page, 1 to the next one. */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int slideInterval = 5000;
    private int slideDuration = 800;
    private int direction = RIGHT;
    private boolean cycle = true;
    private boolean stopWhenTouch = true;
    private boolean running;
    private boolean stoppedByTouch;

    private final Runnable slide = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            PagerAdapter adapter = getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                int next = getCurrentItem() + (direction == RIGHT ? 1 : -1);
                if (next >= count || next < 0) {
                    if (!cycle) {
                        running = false;
                        return;
                    }
                    next = next < 0 ? count - 1 : 0;
                }
                // A smooth move only when the duration leaves time for one.
                setCurrentItem(next, slideDuration > 0 && next != 0);
            }
            handler.postDelayed(this, slideInterval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlideInterval(int slideInterval) {
        this.slideInterval = slideInterval;
    }

    public void setSlideDuration(int slideDuration) {
        this.slideDuration = slideDuration;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setStopWhenTouch(boolean stopWhenTouch) {
        this.stopWhenTouch = stopWhenTouch;
    }

    public void startAutoScroll() {
        if (running || stoppedByTouch) {
            return;
        }
        running = true;
        handler.postDelayed(slide, slideInterval);
    }

    public void stopAutoScroll() {
        running = false;
        handler.removeCallbacks(slide);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopWhenTouch && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            stoppedByTouch = true;
            stopAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }
}
