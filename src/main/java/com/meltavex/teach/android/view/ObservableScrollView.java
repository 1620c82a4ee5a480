/*
 * Passes each new scroll offset to one listener. The platform calls onScrollChanged whenever the
 * view scrolls, and the override forwards only the new x and y.
 */
package com.meltavex.teach.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that reports each scroll position to its listener. */
public class ObservableScrollView extends ScrollView {
    /**
     * Holds one listener at a time: setting another replaces it, and null stops the reports.
     */
    private ScrollListener scrollListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t);
        }
    }

    public interface ScrollListener {
        void onScrollChanged(int x, int y);
    }
}
