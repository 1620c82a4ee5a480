/*
 * Stacks a header TextView above a scrolling view T in a vertical LinearLayout and turns a
 * downward drag that starts while T is at its top into a pull. onInterceptTouchEvent decides when
 * a drag becomes a pull. onTouchEvent then sizes and labels the header at half the finger's
 * travel. Letting go past the threshold calls setRefreshing, which sets the refreshing flag and
 * calls onRefreshStarted for subclasses and the listener. No new pull starts until
 * onRefreshComplete clears the flag and hides the header. createRefreshableView runs inside this
 * constructor, before a subclass's own fields are set.
 */
package com.meltavex.teach.android.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.teach.android.R;

/**
 * A header over a scrolling view T. Pulling down while T is at its top shows the header; letting
 * go past the threshold starts a refresh (the header stays until onRefreshComplete). Views that a
 * layout puts inside go into T.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    private final TextView header;
    private final T refreshableView;
    private final int touchSlop;
    /**
     * 60 dp in pixels, used both as the header's height while refreshing and as the half-distance
     * a pull must pass; at density 2.0 it is 120 px, so the finger must travel over 240 px.
     */
    private final int threshold;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    /**
     * True from the move that passes the slop until the finger lifts or the gesture is cancelled;
     * only while it is true does onTouchEvent handle events itself.
     */
    private boolean pulling;
    /**
     * Y of the ACTION_DOWN that began the gesture, the origin for both the slop test and the
     * header height.
     */
    private float initialY;
    private OnRefreshListener<T> onRefreshListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setVisibility(View.GONE);
        // Calls super.addView directly so the override, which sends views into T, is bypassed; the
        // header starts GONE with the threshold as its height.
        super.addView(header, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, threshold));
        refreshableView = createRefreshableView(context, attrs);
        // Height 0 with weight 1 lets T take all the height the header leaves.
        super.addView(refreshableView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    /** Views from the layout go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // AdapterViews are left out because they refuse addView of children; for them, and for
        // views that are not groups, layout children sit next to T in this LinearLayout.
        if (refreshableView instanceof ViewGroup && !(refreshableView instanceof AdapterView)) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows the header and starts a refresh, as a pull does. */
    public void setRefreshing() {
        // A second call while refreshing does nothing, so the listener hears only once per
        // refresh.
        if (refreshing) {
            return;
        }
        refreshing = true;
        showHeader(threshold, R.string.pull_to_refresh_refreshing_label);
        onRefreshStarted();
    }

    /**
     * RenrenPullToRefreshListView overrides this and calls super first, so the OnRefreshListener
     * still hears.
     */
    protected void onRefreshStarted() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(View.GONE);
    }

    private void showHeader(int height, int label) {
        header.getLayoutParams().height = height;
        header.setText(label);
        header.setVisibility(View.VISIBLE);
        header.requestLayout();
    }

    private boolean isReadyForPull() {
        // T is at its top when it cannot scroll further up (direction -1 means upward).
        return !refreshableView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, or with refresh turned off, children get every event and no pull can
        // start.
        if (!refreshEnabled || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward drag (positive difference) beyond the touch slop while T is at
                // its top starts a pull; upward drags leave pulling false, so T scrolls.
                if (ev.getY() - initialY > touchSlop && isReadyForPull()) {
                    pulling = true;
                }
                break;
            default:
                break;
        }
        // Once this returns true, T receives a cancel and the following events of the gesture come
        // to onTouchEvent.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        // Half the finger's travel, floored at 0: a finger 300 px below initialY gives a 150 px
        // header, and a finger moved back above it gives 0.
        int distance = (int) Math.max(0, (ev.getY() - initialY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The label flips to the release text once the height passes the threshold; with a
                // 120 px threshold, a 130 px header says release.
                showHeader(distance, distance > threshold ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                // Only a lift past the threshold refreshes; a cancel always just hides the header.
                if (distance > threshold && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    setRefreshing();
                } else {
                    header.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        return true;
    }

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }
}
