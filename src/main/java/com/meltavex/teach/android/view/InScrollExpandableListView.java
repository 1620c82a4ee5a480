/*
 * An expandable list with fading edges and the scrolling cache turned off that ignores its
 * parent's height limit and measures against a huge AT_MOST bound.
 */
package com.meltavex.teach.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class InScrollExpandableListView extends ExpandableListView {
    public InScrollExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setFadingEdgeLength(0);
        this.setVerticalFadingEdgeEnabled(false);
        this.setHorizontalFadingEdgeEnabled(false);
        this.setScrollingCacheEnabled(false);
    }

    /**
     * Integer.MAX_VALUE >> 2 is small enough to fit the 30 size bits of a MeasureSpec, whose top
     * two bits hold the mode.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 这个做法有点小投机取巧
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
