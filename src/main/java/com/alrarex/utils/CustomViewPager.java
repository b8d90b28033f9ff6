/*
 * A ViewPager whose swipe paging can be switched off at runtime and whose single-argument
 * setCurrentItem always jumps without a scroll animation.
 */
package com.alrarex.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When paging is disabled, both touch hooks return false before the parent sees the event,
        // so swipes neither scroll pages nor get intercepted from child views.
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    /**
     * Does nothing; page changes are never animated.
     *
     * @param enabled ignored.
     */
    public void setAnimationEnabled(boolean enabled) {

    }

    /**
     * Moves to the given item without a smooth scroll animation.
     */
    @Override
    public void setCurrentItem(int position) {
        super.setCurrentItem(position, false);
    }
}
