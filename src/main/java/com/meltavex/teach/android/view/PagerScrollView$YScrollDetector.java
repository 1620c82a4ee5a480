/*
 * Gesture listener whose onScroll reports whether a scroll step is mostly vertical.
 */
package com.meltavex.teach.android.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PagerScrollView$YScrollDetector extends GestureDetector.SimpleOnGestureListener {
    final PagerScrollView pagerScrollView;

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Ties count as vertical: distances of 5 and 5 give true, while 8 horizontal and 3
        // vertical give false.
        return Math.abs(distanceY) >= Math.abs(distanceX);
    }

    PagerScrollView$YScrollDetector(PagerScrollView view) {
        super();
        pagerScrollView = view;
    }
}
