/*
 * Runs a self-reposting tick on the view's handler. start sets the counter and runs the first
 * tick, each tick shows the counter and lowers it, and the tick that finds it at zero hands over
 * to cancel.
 */
package com.meltavex.teach.android.view.count;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meltavex.teach.android.R;

/**
 * The "get code" button of the SMS forms: start() disables it and counts 60 seconds down in its
 * text; when the count ends, or on cancel(), it is enabled again with the resend text. reset()
 * stops the count and brings back the first text.
 */
public class CountDownTextView extends TextView {
    static final int SECONDS = 60;
    private CharSequence firstText;
    private int left;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // With left starting at 60, the text runs from "60s" down to "1s", one step a second,
            // and the 61st tick, sixty seconds in, ends the count.
            if (left <= 0) {
                cancel();
                return;
            }
            setText(left + "s");
            left--;
            postDelayed(this, 1000);
        }
    };

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Only the text from before the first start is kept, so reset can restore it later even
        // after cancel has put up the resend text.
        if (firstText == null) {
            firstText = getText();
        }
        removeCallbacks(tick);
        setEnabled(false);
        left = SECONDS;
        tick.run();
    }

    public void cancel() {
        removeCallbacks(tick);
        left = 0;
        setEnabled(true);
        setText(R.string.get_verify_code_again);
    }

    public void reset() {
        removeCallbacks(tick);
        left = 0;
        setEnabled(true);
        if (firstText != null) {
            setText(firstText);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
