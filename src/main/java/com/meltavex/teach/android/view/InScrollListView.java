/*
 * A ListView with fading edges and the scrolling cache off that always measures its height against
 * an AT_MOST bound instead of the parent's spec.
 */
package com.meltavex.teach.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class InScrollListView extends ListView {
    public InScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setFadingEdgeLength(0);
        this.setVerticalFadingEdgeEnabled(false);
        this.setHorizontalFadingEdgeEnabled(false);
        this.setScrollingCacheEnabled(false);
    }

    /**
     * The incoming height spec is dropped, even an exact one; the shift keeps the size inside the
     * bits a MeasureSpec has for size.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure all items so the list can sit inside a scroll view
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
