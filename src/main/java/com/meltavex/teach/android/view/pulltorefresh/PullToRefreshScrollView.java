/*
 * Supplies an ObservableScrollView as the refreshable view, so pulling works over a scroll view,
 * and any views a layout puts inside this widget go into that scroll view through the base class's
 * addView.
 */
package com.meltavex.teach.android.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.meltavex.teach.android.view.ObservableScrollView;

/** Pull-to-refresh over an ObservableScrollView holding the layout's content. */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {
    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ObservableScrollView(context);
    }
}
