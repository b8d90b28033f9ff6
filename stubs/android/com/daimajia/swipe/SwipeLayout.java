/*
 * Stand-in for the com.daimajia.swipe "AndroidSwipeLayout" library (SwipeLayout), which no
 * registry here serves. Own code written from the app's calls: a FrameLayout whose last child is
 * the surface and whose other children are the panels uncovered by dragging the surface towards
 * an edge (addDrag). Only the members the app calls are present.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class SwipeLayout extends FrameLayout {

    public enum ShowMode { LayDown, PullOut }

    public enum DragEdge { Left, Top, Right, Bottom }

    public enum Status { Open, Close, Middle }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final Map<DragEdge, View> dragEdges = new EnumMap<>(DragEdge.class);
    private final List<SwipeListener> listeners = new ArrayList<>();
    private ShowMode showMode = ShowMode.PullOut;
    private DragEdge currentEdge = DragEdge.Right;
    private boolean swipeEnabled = true;
    private final int touchSlop;

    /** Offset of the surface along the drag axis (negative towards Left/Top). */
    private float offset;
    private float downX;
    private float downY;
    private float downOffset;
    private boolean dragging;
    private Status lastStatus = Status.Close;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        applyOffset(false);
    }

    public ShowMode getShowMode() {
        return showMode;
    }

    public void addDrag(DragEdge edge, View child) {
        if (child == null) {
            return;
        }
        dragEdges.put(edge, child);
        currentEdge = edge;
        applyOffset(false);
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        listeners.remove(listener);
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    /** The surface is the top-most (last) child. */
    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public DragEdge getDragEdge() {
        return currentEdge;
    }

    public Status getOpenStatus() {
        float full = fullOffset();
        if (offset == 0) {
            return Status.Close;
        }
        return Math.abs(offset) >= Math.abs(full) && full != 0 ? Status.Open : Status.Middle;
    }

    public void open() {
        open(true, true);
    }

    public void open(boolean smooth, boolean notify) {
        moveTo(fullOffset(), smooth, notify);
    }

    public void close() {
        close(true, true);
    }

    public void close(boolean smooth, boolean notify) {
        moveTo(0, smooth, notify);
    }

    public void toggle() {
        if (getOpenStatus() == Status.Open) {
            close();
        } else {
            open();
        }
    }

    private boolean horizontal() {
        return currentEdge == DragEdge.Left || currentEdge == DragEdge.Right;
    }

    /** Offset at which the panel of the current edge is fully shown. */
    private float fullOffset() {
        View bottom = dragEdges.get(currentEdge);
        if (bottom == null) {
            return 0;
        }
        int size = horizontal() ? bottom.getWidth() : bottom.getHeight();
        return (currentEdge == DragEdge.Right || currentEdge == DragEdge.Bottom) ? -size : size;
    }

    /**
     * smooth is ignored in this stub, so the surface jumps to the target at once, unlike the
     * library, which animates the move when smooth is true.
     */
    private void moveTo(float target, boolean smooth, boolean notify) {
        Status before = getOpenStatus();
        if (notify && target != offset) {
            for (SwipeListener l : new ArrayList<>(listeners)) {
                if (target == 0) {
                    l.onStartClose(this);
                } else {
                    l.onStartOpen(this);
                }
            }
        }
        offset = target;
        applyOffset(notify);
        Status after = getOpenStatus();
        if (notify && after != before) {
            notifyStatus(after);
        }
        lastStatus = after;
    }

    private void notifyStatus(Status status) {
        for (SwipeListener l : new ArrayList<>(listeners)) {
            if (status == Status.Open) {
                l.onOpen(this);
            } else if (status == Status.Close) {
                l.onClose(this);
            }
        }
    }

    private void applyOffset(boolean notify) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        boolean h = horizontal();
        if (h) {
            surface.setTranslationX(offset);
        } else {
            surface.setTranslationY(offset);
        }
        for (Map.Entry<DragEdge, View> e : dragEdges.entrySet()) {
            View bottom = e.getValue();
            if (bottom == surface) {
                continue;
            }
            boolean active = e.getKey() == currentEdge;
            bottom.setVisibility(active && offset != 0 ? VISIBLE : INVISIBLE);
            if (showMode == ShowMode.PullOut && active) {
                // The panel travels in with the surface from beyond the edge.
                float hidden = -fullOffset();
                if (h) {
                    bottom.setTranslationX(hidden + offset);
                } else {
                    bottom.setTranslationY(hidden + offset);
                }
            } else {
                bottom.setTranslationX(0);
                bottom.setTranslationY(0);
            }
        }
        if (notify) {
            for (SwipeListener l : new ArrayList<>(listeners)) {
                l.onUpdate(this, h ? (int) offset : 0, h ? 0 : (int) offset);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (lastStatus == Status.Open) {
            offset = fullOffset();
        }
        applyOffset(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || dragEdges.isEmpty()) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downOffset = offset;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float d = horizontal() ? ev.getX() - downX : ev.getY() - downY;
                float other = horizontal() ? ev.getY() - downY : ev.getX() - downX;
                if (Math.abs(d) > touchSlop && Math.abs(d) > Math.abs(other)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || dragEdges.isEmpty()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downOffset = offset;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float d = horizontal() ? ev.getX() - downX : ev.getY() - downY;
                if (!dragging && Math.abs(d) > touchSlop) {
                    dragging = true;
                    for (SwipeListener l : new ArrayList<>(listeners)) {
                        if (downOffset == 0) {
                            l.onStartOpen(this);
                        } else {
                            l.onStartClose(this);
                        }
                    }
                }
                if (dragging) {
                    float full = fullOffset();
                    float next = downOffset + d;
                    float min = Math.min(0, full);
                    float max = Math.max(0, full);
                    offset = Math.max(min, Math.min(max, next));
                    applyOffset(true);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (dragging) {
                    for (SwipeListener l : new ArrayList<>(listeners)) {
                        // This stub always reports velocities of 0, unlike the library, which
                        // passes the release velocity of the drag.
                        l.onHandRelease(this, 0, 0);
                    }
                    dragging = false;
                    float full = fullOffset();
                    float target = Math.abs(offset) > Math.abs(full) / 2 ? full : 0;
                    Status before = lastStatus;
                    offset = target;
                    applyOffset(true);
                    Status after = getOpenStatus();
                    if (after != before) {
                        notifyStatus(after);
                    }
                    lastStatus = after;
                    return true;
                }
                break;
            }
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
