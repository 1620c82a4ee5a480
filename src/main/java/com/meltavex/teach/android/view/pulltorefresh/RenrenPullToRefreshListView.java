/*
 * Builds on the pull-to-refresh base with a ListView and a footer TextView. The footer has four
 * states (hidden, more, loading, no more), kept in footerState and changed only through setFooter.
 * A tap on the footer, or the list coming to rest with its last position shown, calls loadMore.
 * loadMore acts only in the MORE state: it moves to LOADING and tells the OnPullDownListener.
 * onRefreshComplete hides the header and, through loadMoreComplete, turns LOADING back into MORE,
 * so a screen can end either request with either call. The many one-line methods are aliases that
 * lead to these few.
 */
package com.meltavex.teach.android.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.teach.android.R;

/**
 * The app's list: pull down (or refresh()) to refresh, and a footer that loads more when tapped
 * or when the list is scrolled to its end. The screen says when a refresh or a load is done, and
 * whether there is more to load.
 */
public class RenrenPullToRefreshListView extends PullToRefreshBase<ListView> {
    private static final int FOOTER_HIDDEN = 0;
    private static final int FOOTER_MORE = 1;
    private static final int FOOTER_LOADING = 2;
    private static final int FOOTER_NO_MORE = 3;
    private TextView footer;
    /**
     * One of the FOOTER_ constants; the constructor starts it at FOOTER_HIDDEN.
     */
    private int footerState;
    private OnPullDownListener onPullDownListener;
    /**
     * The screen's own scroll listener; the list keeps the listener set in the constructor, which
     * forwards every call here.
     */
    private AbsListView.OnScrollListener onScrollListener;

    public RenrenPullToRefreshListView(Context context) {
        this(context, null);
    }

    public RenrenPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ListView list = getRefreshableView();
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        footer.setPadding(pad, pad, pad, pad);
        // A tap starts a load only in the MORE state, through loadMore.
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        // Added with isSelectable false so the footer is never an item click, and added in the
        // constructor, before a screen can set an adapter.
        list.addFooterView(footer, null, false);
        setFooter(FOOTER_HIDDEN);
        // Replaces any listener on the list; this class's setOnScrollListener only stores the
        // screen's listener for this one to call.
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer, so the last position is the footer itself: 20 rows
                // plus the footer give a count of 21, and loadMore runs when scrolling stops with
                // position 20 visible.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1) {
                    loadMore();
                }
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (onScrollListener != null) {
                    onScrollListener.onScroll(view, first, visible, total);
                }
            }
        });
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    private void setFooter(int state) {
        footerState = state;
        // FOOTER_HIDDEN keeps the last text but makes the view GONE.
        footer.setVisibility(state == FOOTER_HIDDEN ? View.GONE : View.VISIBLE);
        if (state == FOOTER_MORE) {
            footer.setText(R.string.click_to_load_more);
        } else if (state == FOOTER_LOADING) {
            footer.setText(R.string.load_more_loading);
        } else if (state == FOOTER_NO_MORE) {
            footer.setText(R.string.load_more_no_more);
        }
    }

    void loadMore() {
        // Acts only from MORE: a second trigger while LOADING, or in the no-more or hidden state,
        // does nothing, so one load at a time is asked for.
        if (footerState == FOOTER_MORE) {
            setFooter(FOOTER_LOADING);
            if (onPullDownListener != null) {
                onPullDownListener.onLoadMore();
            }
        }
    }

    @Override
    protected void onRefreshStarted() {
        // super runs first, so the base OnRefreshListener hears before the OnPullDownListener.
        super.onRefreshStarted();
        if (onPullDownListener != null) {
            onPullDownListener.onRefresh();
        }
    }

    public void setOnPullDownListener(OnPullDownListener listener) {
        onPullDownListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // Only stored; the list keeps the constructor's listener, which forwards each call here.
        onScrollListener = listener;
    }

    /** Starts a refresh as a pull does. */
    public void startRefresh() {
        setRefreshing();
    }

    public void autoRefresh() { startRefresh(); }
    public void doPullDownRefresh() { startRefresh(); }

    /** The order detail's answer came ("通知刷新", after each answer): the header goes, as refreshComplete. */
    public void refresh() {
        onRefreshComplete();
    }

    /** The request ended: the header goes and a pending load may be asked for again. */
    @Override
    public void onRefreshComplete() {
        super.onRefreshComplete();
        loadMoreComplete();
    }

    public void refreshComplete() { onRefreshComplete(); }
    public void completeRefresh() { onRefreshComplete(); }
    public void notifyRefreshComplete() { onRefreshComplete(); }
    public void notifyRefreshFinished() { onRefreshComplete(); }
    public void completePullDown() { onRefreshComplete(); }
    public void hideProgressBar() { onRefreshComplete(); }

    /** A finished load: the footer offers more again (unless it was hidden or set to no more). */
    public void loadMoreComplete() {
        if (footerState == FOOTER_LOADING) {
            setFooter(FOOTER_MORE);
        }
    }

    public void notifyLoadMoreComplete() { loadMoreComplete(); }
    public void onLoadMoreComplete() { loadMoreComplete(); }
    public void notifyLoadMoreFinished() { loadMoreComplete(); }
    public void completePullUp() { loadMoreComplete(); }

    /** There is more to load: the footer shows. */
    public void enableLoadMore() {
        // Sets MORE from any state, including NO_MORE and LOADING.
        setFooter(FOOTER_MORE);
    }

    public void showLoadMore() { enableLoadMore(); }
    public void showLoadMoreFooter() { enableLoadMore(); }
    public void setShowFooter() { enableLoadMore(); }
    public void showFooter() { enableLoadMore(); }
    public void enableAutoFetchMore() { enableLoadMore(); }

    /** Nothing more to load: the footer goes. */
    public void disableLoadMore() {
        setFooter(FOOTER_HIDDEN);
    }

    public void hideLoadMore() { disableLoadMore(); }
    public void hideLoadMoreFooter() { disableLoadMore(); }
    public void setHideFooter() { disableLoadMore(); }
    public void hideFooter() { disableLoadMore(); }
    public void disableAutoFetchMore() { disableLoadMore(); }

    /** Nothing more to load: the footer says so. */
    public void showNoMore() {
        setFooter(FOOTER_NO_MORE);
    }

    public void showNoMoreFooter() { showNoMore(); }

    public void updateFooterVisibility() {
        // Applies the current state again to the footer's visibility and text.
        setFooter(footerState);
    }

    /**
     * The screens' callbacks: a refresh and a load of more. Screens name them in several ways;
     * each default hands on to the next name, so whichever one a screen implements is called.
     */
    public interface OnPullDownListener {
        default void onRefresh() { onPullDownRefresh(); }

        default void onPullDownRefresh() { onPullDownToRefresh(); }

        /**
         * End of the refresh chain: a screen that implements none of its three names gets no call.
         */
        default void onPullDownToRefresh() {}

        default void onLoadMore() { onMore(); }

        default void onMore() { onPullUpLoadMore(); }

        default void onPullUpLoadMore() { onPullUpToRefresh(); }

        default void onPullUpToRefresh() { onPullDownFinish(); }

        /**
         * End of the load chain, which runs onLoadMore, onMore, onPullUpLoadMore,
         * onPullUpToRefresh and then this one.
         */
        default void onPullDownFinish() {}

        default void onPullDownCancel() {}
    }
}
