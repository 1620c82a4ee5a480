/*
 * A GridView that passes every touch to an external GestureDetector, swallows move events, and
 * measures to the full height of its content so it does not scroll by itself.
 */
package com.meltavex.teach.android.view.calendarGridView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.GridView;

public class CalendarGridView extends GridView {
    private GestureDetector mGestureDetector;

    public CalendarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarGridView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // setGestureDetector must be called before touches arrive, since the detector is used here
        // on every event.
        mGestureDetector.onTouchEvent(ev);
        // Move events reach only the detector, so swipes are handled there and not by the grid's
        // own scrolling or item presses.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, hence the shift. AT_MOST with this huge
        // bound lets every row be measured at full height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public void setGestureDetector(GestureDetector mGestureDetector) {
        this.mGestureDetector = mGestureDetector;
    }
}
