/*
 * Linear layout that takes either a fixed tall height or no height at all, switched by setEmpty.
 * Its width follows the parent's measure spec. When empty, its height is the screen height minus
 * 110 dp, taken at construction; otherwise it measures to zero height.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.meltavex.teach.android.utils.Methods;

public class SearchEmpyView extends LinearLayout{

    int height;
    int width;
    int availableHeight;
    
    /**
     * This starts false, so the view has zero height until setEmpty(true) is called.
     */
    boolean empty ;
    
    public SearchEmpyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics disPlay = context.getResources().getDisplayMetrics();
        width = disPlay.widthPixels;
        // For example, a screen 1920 pixels high at density 3 gives 1920 - 330 = 1590 pixels.
        availableHeight = disPlay.heightPixels - Methods.dipToPx(context, 110.0F);
        height = 0;
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A first measure with defaults only reads the width the parent offers; the children are
        // then measured at exactly that width.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth();
        int widtSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);

        int heightSpec = 0;
        
        if (empty) {
            heightSpec = MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec( 0, MeasureSpec.EXACTLY);
        }
        

        super.onMeasure(widtSpec, heightSpec);
        
    }

    /**
     * requestLayout reruns onMeasure so the new height takes effect, and invalidate redraws the
     * view.
     */
    public void setEmpty(boolean empty) {
        this.empty = empty;
        requestLayout();
        invalidate();
    }
}
