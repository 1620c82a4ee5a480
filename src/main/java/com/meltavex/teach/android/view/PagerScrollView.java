/*
 * A ScrollView that also runs a gesture detector with YScrollDetector, so it takes over a touch
 * stream only when its own intercept rules and the mostly-vertical test agree.
 */
package com.meltavex.teach.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class PagerScrollView extends ScrollView {
    private GestureDetector mGestureDetector;

    public PagerScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PagerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PagerScrollView(Context context) {
        super(context);
        init();
    }

    private void init() {
        mGestureDetector = new GestureDetector(getContext(), new PagerScrollView$YScrollDetector(
                this));
        setFadingEdgeLength(0);
    }

    // Intercept only gestures that scroll mostly vertically
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so the detector sees only the events for which super already
        // chose to intercept.
        return super.onInterceptTouchEvent(ev)
                && mGestureDetector.onTouchEvent(ev);
    }

}
