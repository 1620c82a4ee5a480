/*
 * Keeps the list, footer and refresh behavior of RenrenPullToRefreshListView over a
 * ListViewExtend; the parent constructor sets up the footer and scroll listener on whatever list
 * createRefreshableView returns.
 */
package com.meltavex.teach.android.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.meltavex.teach.android.view.calendarGridView.ListViewExtend;

/** The app's list over a ListViewExtend, which leaves sideways drags to its rows. */
public class RenrenPullToRefreshListViewExtend extends RenrenPullToRefreshListView {
    public RenrenPullToRefreshListViewExtend(Context context) {
        super(context);
    }

    public RenrenPullToRefreshListViewExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListViewExtend(context, null);
    }

    /**
     * Adds nothing to the parent listener; it lets screens name this nested type.
     */
    public interface OnPullDownListener extends RenrenPullToRefreshListView.OnPullDownListener {
    }
}
