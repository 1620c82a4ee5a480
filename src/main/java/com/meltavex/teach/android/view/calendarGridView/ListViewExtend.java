/*
 * A ListView that declines to intercept a touch stream once its summed movement is more horizontal
 * than vertical, which leaves horizontal swipes to child views. Mostly vertical drags still go to
 * ListView's own interception for scrolling.
 */
package com.meltavex.teach.android.view.calendarGridView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ListViewExtend extends ListView {
    private float lastX;
    private float lastY;

    private float totalDeltaX;
    private float totalDeltaY;

    public ListViewExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture resets both totals and records the starting point.
                totalDeltaX = 0;
                totalDeltaY = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();
                // Absolute steps are summed, so back-and-forth motion still counts: moving 5 right
                // and then 5 left adds 10 to totalDeltaX.
                float deltaX = Math.abs(x - lastX);
                float deltaY = Math.abs(y - lastY);
                totalDeltaX += deltaX;
                totalDeltaY += deltaY;
                lastX = x;
                lastY = y;

                // Returning false leaves the events with the child; on a tie or a mostly vertical
                // path, ListView decides.
                if (totalDeltaX > totalDeltaY) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
