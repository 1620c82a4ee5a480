/*
 * Layout whose children take either a fixed height derived from the screen or no height at all,
 * switched by setEmpty. The constructor computes the available height from the display metrics.
 * onMeasure forces that exact height when empty and zero otherwise, and setEmpty triggers a new
 * layout pass.
 */
package com.meltavex.teach.android.ui.search;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.meltavex.teach.android.utils.Methods;

public class SearchEmptyView extends LinearLayout {

    boolean empty;
    int availableHeight;
    int height;
    int width;


    public SearchEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;

        // Example: on a display 1920 pixels high where 110dp converts to 330px, availableHeight is
        // 1590.
        availableHeight = height - Methods.dipToPx(context, 110.0F);
        this.height = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the parent's spec and then passed to the children as an exact
        // size.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        int childWidthSpec = getMeasuredWidth();
        int childHeightSpec = 0;
        if(empty) {
            // When not empty the children are measured at an exact height of 0, so the view takes
            // up no vertical space.
            childHeightSpec = MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.EXACTLY);
        }else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
        }

        childWidthSpec = MeasureSpec.makeMeasureSpec(childWidthSpec, MeasureSpec.EXACTLY);
        super.onMeasure(childWidthSpec, childHeightSpec);
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
        requestLayout();
        invalidate();
    }
}
