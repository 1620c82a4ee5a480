/*
 * Keeps a countdown aligned with the server's clock. The four times are set first, then start()
 * runs a tick that reposts itself each second until the end time is reached, choosing the start or
 * the end as its target on every tick.
 */
package com.meltavex.teach.android.view.count;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The clock of a master card: on the server's clock (setServiceTime, taken at setLocalTime) it
 * counts down to the start, then to the end, once a second. The join count is shown only once the
 * event has started.
 */
public class MasterChronoscopeTextView extends TextView {
    private long startTime, endTime, serviceTime, localTime;
    private TextView joinTextView;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Server time now is the server time plus the local time elapsed since it was taken.
            // For example, serviceTime 10000 taken at localTime 9000, with the clock at 9500,
            // gives 10500. If both are left at 0, this falls back to the device clock.
            long now = serviceTime + System.currentTimeMillis() - localTime;
            boolean started = now >= startTime;
            setText(ChronoscopeTextView.format((started ? endTime : startTime) - now));
            if (joinTextView != null) {
                // INVISIBLE rather than GONE, so the join view keeps its space before the start.
                joinTextView.setVisibility(started ? View.VISIBLE : View.INVISIBLE);
            }
            if (now < endTime) {
                postDelayed(this, 1000);
            }
        }
    };

    public MasterChronoscopeTextView(Context context) {
        super(context);
    }

    public MasterChronoscopeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setServiceTime(long serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public void setJoinTextView(TextView joinTextView) {
        this.joinTextView = joinTextView;
    }

    public void start() {
        removeCallbacks(tick);
        tick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
