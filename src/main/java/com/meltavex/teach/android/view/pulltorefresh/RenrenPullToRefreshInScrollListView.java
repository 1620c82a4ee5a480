/*
 * Swaps the list that RenrenPullToRefreshListView would make for an InScrollListView and keeps the
 * footer, load-more and refresh behavior, because the parent constructor attaches those to
 * whatever createRefreshableView returns.
 */
package com.meltavex.teach.android.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.meltavex.teach.android.view.InScrollListView;

/** The app's list for use inside a scroll view: the list is as tall as all its rows. */
public class RenrenPullToRefreshInScrollListView extends RenrenPullToRefreshListView {
    public RenrenPullToRefreshInScrollListView(Context context) {
        super(context);
    }

    public RenrenPullToRefreshInScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new InScrollListView(context, null);
    }

    /**
     * Adds nothing to the parent listener; it lets screens name this nested type.
     */
    public interface OnPullDownListener extends RenrenPullToRefreshListView.OnPullDownListener {
    }
}
