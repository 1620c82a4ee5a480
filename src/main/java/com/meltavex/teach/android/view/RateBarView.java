/*
 * Shows a row of star check boxes, built from XML attributes, that displays a rating and, when
 * editable, lets the user pick one. Taps reach onStarChecked, which checks every star up to the
 * tapped one, clears the rest, stores the rate and notifies the listener; setRate checks the stars
 * the same way without notifying.
 */
package com.meltavex.teach.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.meltavex.teach.android.R;

import java.util.ArrayList;
import java.util.List;

public class RateBarView extends LinearLayout {
    private int starCount = 0, starDrawableRes = 0, starSize = 0,
            starSpacing = 0;
    private boolean editable = false;
    private List stars = new ArrayList();
    private int rate = 0;
    /**
     * Index of the last star chosen by a tap; setRate leaves it unchanged.
     */
    private int selectedIndex;
    private RateBarView$ICommentChangedListener rateChangedListener;

    /**
     * This constructor reads no attributes, so no stars exist and setRate only stores the value.
     */
    public RateBarView(Context context) {
        super(context);
    }

    public RateBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    @SuppressLint("NewApi")
    public RateBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * The box has toggled before this runs, so checked is its new state. With five stars and index
     * 2 selected, tapping index 2 again unchecks it, matches selectedIndex, clears all stars and
     * gives rate 0; tapping index 1 instead unchecks it, differs, so it is rechecked and rate
     * becomes 2.
     */
    final void onStarChecked(boolean checked, int index) {
        // Clicking a star other than the last selected one always selects up to it
        if (checked)
            this.selectedIndex = index;
        else if (this.selectedIndex != index) {
            checked = true;
            this.selectedIndex = index;
        }
        for (int i = 0; i <= index && i < stars.size(); i++) {
            ((CheckBox) stars.get(i)).setChecked(checked);
        }
        for (int i = index + 1; i < stars.size(); i++) {
            ((CheckBox) stars.get(i)).setChecked(false);
        }

        this.rate = checked ? index + 1 : 0;
        if (this.rateChangedListener != null)
            this.rateChangedListener.onRateChanged(this.getId(), this.rate);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.RateBarView,
                0, 0);
        this.starCount = a.getInt(3, 5);
        this.starSize = a.getDimensionPixelSize(1, 0);
        this.starSpacing = a.getDimensionPixelSize(2, 0);
        this.starDrawableRes = a.getResourceId(0, 0);
        this.editable = a.getBoolean(4, false);
        // recycle must come after the last read, since the array goes back to a shared pool.
        a.recycle();

        stars.clear();
        for (int i = 0; i < this.starCount; i++) {
            final CheckBox checkBox = new CheckBox(context);
            checkBox.setButtonDrawable(getResources().getDrawable(
                    this.starDrawableRes));
            checkBox.setOnClickListener(new RateBarView$1(this, checkBox, i));

            // Read-only stars cannot be clicked, so their listener never fires.
            if (!this.editable) {
                checkBox.setChecked(false);
                checkBox.setClickable(false);
                checkBox.setEnabled(false);
                checkBox.setFocusable(false);
            }

            stars.add(checkBox);
            addView(checkBox);
            // Layout params exist only after addView, which gives them LinearLayout params, so
            // this cast must come after it.
            LinearLayout.LayoutParams layoutParams = (LayoutParams) checkBox
                    .getLayoutParams();
            layoutParams.width = starSize;
            layoutParams.height = starSize;
            // Only the gaps between stars get a margin: five stars with 4 px spacing add four
            // margins, 16 px in all.
            if (i != starCount - 1) {
                layoutParams.rightMargin = starSpacing;
            }
            checkBox.setLayoutParams(layoutParams);
        }
    }

    public int getRate() {
        return rate;
    }

    public void setCommentChangedListener(
            RateBarView$ICommentChangedListener rateChangedListener) {
        this.rateChangedListener = rateChangedListener;
    }

    public void setRate(int rate) {
        this.rate = rate;
        // A rate above the star count checks every star and is stored as given; no listener is
        // called.
        for (int i = 0; i < rate && i < stars.size(); i++) {
            ((CheckBox) stars.get(i)).setChecked(true);
        }
        for (int i = rate; i < stars.size(); i++) {
            ((CheckBox) stars.get(i)).setChecked(false);
        }
    }
}
