/*
 * A FrameLayout whose first child sits behind and whose last child is moved by translationX:
 * open() shifts it left by the first child's width, and close() puts it back at 0.
 * onInterceptTouchEvent claims horizontal drags, and taps on an open surface, from the children.
 * onTouchEvent decides at the lift: more than the touch slop to the left of the down point opens,
 * and anything else closes. open is the state other code reads, and OnOpenListener lets an adapter
 * close the other rows.
 */
package com.meltavex.teach.android.view.swipelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A row that opens by a swipe to the left: the last child (the surface) slides left by the width
 * of the first child (the buttons behind it). A tap on an open row, or close(), slides it back.
 */
public class SwipeLayout extends FrameLayout {
    private boolean swipeEnabled = true;
    private boolean open;
    private float downX;
    private float downY;
    private boolean dragging;
    private final int touchSlop;
    private OnOpenListener onOpenListener;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
        if (!enabled) {
            close();
        }
    }

    public boolean isOpen() {
        return open;
    }

    private View surface() {
        // With fewer than two children there is nothing to slide, and every method treats the row
        // as a plain frame.
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    public void open() {
        View surface = surface();
        if (surface != null && swipeEnabled) {
            // With 120 px of buttons the surface moves to translationX -120; the listener is told
            // on each open, even if the row was already open.
            surface.setTranslationX(-getChildAt(0).getWidth());
            open = true;
            if (onOpenListener != null) {
                onOpenListener.onOpen(this);
            }
        }
    }

    public void close() {
        View surface = surface();
        if (surface != null) {
            surface.setTranslationX(0);
        }
        // open is cleared even when there is no surface.
        open = false;
    }

    public void setOnOpenListener(OnOpenListener listener) {
        onOpenListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || surface() == null) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // When open, a touch on the part of the surface still in sight is taken here, so
                // its lift closes the row, while touches to the right reach the buttons; in a 400
                // px row with 120 px of buttons the surface's x is -120, so touches left of 280
                // are taken.
                return open && ev.getX() < surface().getX() + surface().getWidth();
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Horizontal only: the move must pass the slop and be wider than tall, so vertical
                // drags stay with the list; the parent is then told not to intercept.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || surface() == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float dx = ev.getX() - downX;
                // With a 16 px slop, a lift 50 px left of the down point opens, and a lift 10 px
                // left or any rightward lift closes.
                if (dx < -touchSlop) {
                    open();
                } else {
                    close();
                }
                dragging = false;
                return true;
            default:
                // Moves are consumed without moving the surface; it jumps only at the lift.
                return true;
        }
    }

    public interface OnOpenListener {
        void onOpen(SwipeLayout layout);
    }
}
