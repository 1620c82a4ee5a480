/*
 * A ViewGroup that lays out a title bar with three LinearLayout slots (left, middle, right) and a
 * shadow image along its bottom edge. An ITitleBar provider fills the slots through its three
 * create methods, and setTitleBar rebuilds them when the provider changes or when forced.
 * onMeasure sizes the left slot, then the right one in the remaining width, then the middle one,
 * and always uses a fixed height. onLayout pins the side slots to the edges and centres the middle
 * slot.
 */
package com.meltavex.teach.android.view.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavex.teach.android.R;

public class TitleBar extends ViewGroup {
    /**
     * The default of 100 is replaced in initViews by the title_height dimension, and all measuring
     * and layout use it.
     */
    public int height = 100;
    public int titleBarHeight;
    private ImageView backgroundImage;
    private LinearLayout leftContainer;
    private LinearLayout middleContainer;
    private LinearLayout rightContainer;
    private ITitleBar titleBarListener;
    private View leftView;
    private View middleView;
    private View rightView;

    public TitleBar(Context context) {
        this(context, null, 0);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        height = (int) context.getApplicationContext().getResources().getDimension(R.dimen.title_height);
        titleBarHeight = height;

        leftContainer = new LinearLayout(context);
        middleContainer = new LinearLayout(context);
        rightContainer = new LinearLayout(context);
        backgroundImage = new ImageView(context);

        leftContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        middleContainer.setGravity(Gravity.CENTER);
        rightContainer.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        backgroundImage.setImageDrawable(getResources().getDrawable(R.drawable.title_bar_shadow));

        addView(leftContainer);
        addView(middleContainer);
        addView(rightContainer);
        // The shadow is added last so it draws over the three containers.
        addView(backgroundImage);

        // During construction the listener field has not been set yet, so the slots start empty
        // until setTitleBar supplies a provider.
        if (titleBarListener != null) {
            leftView = titleBarListener.createLeftView(context, leftContainer);
            middleView = titleBarListener.createMiddleView(context, middleContainer);
            rightView = titleBarListener.createRightView(context, rightContainer);
        }
    }

    public void setTitleBar(ITitleBar iTitleBar, boolean isForce) {
        // Passing the same provider without isForce does nothing; passing null clears all three
        // slots.
        if (isForce || titleBarListener != iTitleBar) {
            leftContainer.removeAllViews();
            middleContainer.removeAllViews();
            rightContainer.removeAllViews();

            titleBarListener = iTitleBar;
            Context context = getContext();
            if (titleBarListener != null) {
                leftView = titleBarListener.createLeftView(context, leftContainer);
                middleView = titleBarListener.createMiddleView(context, middleContainer);
                rightView = titleBarListener.createRightView(context, rightContainer);
            } else {
                leftView = null;
                middleView = null;
                rightView = null;
            }

            // A non-null return replaces anything the factory added to the container, while a null
            // return leaves the container as the factory left it.
            if (leftView != null) {
                leftContainer.removeAllViews();
                leftContainer.addView(leftView);
            }

            if (middleView != null) {
                middleContainer.removeAllViews();
                middleContainer.addView(middleView);
            }

            if (rightView != null) {
                rightContainer.removeAllViews();
                rightContainer.addView(rightView);
            }

            // Measuring depends on which slot views are non-null, so a new measure pass is needed.
            requestLayout();
        }
    }

    public ViewGroup getLeftContainer() {
        return leftContainer;
    }

    public ViewGroup getMiddleContainer() {
        return middleContainer;
    }

    public ViewGroup getRightContainer() {
        return rightContainer;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed in this view's own coordinates, so only the width matters here, not
        // l.
        int width = r - l;
        if (leftContainer != null) {
            final int leftWidth = leftContainer.getMeasuredWidth();
            leftContainer.layout(0, 0, leftWidth, height);
        }
        if (rightContainer != null) {
            final int rightWidth = rightContainer.getMeasuredWidth();
            rightContainer.layout(width - rightWidth, 0, width, height);
        }
        if (middleContainer != null) {
            final int middleWidth = middleContainer.getMeasuredWidth();
            // For a width of 1080 and a middle width of 600, the slot spans 240 to 840; an odd
            // width such as 601 loses one pixel to integer division.
            middleContainer.layout(width / 2 - middleWidth / 2, 0,
                    width / 2 + middleWidth / 2, height);
        }
        if (backgroundImage != null) {
            // The shadow covers the bottom strip; for example, a height of 100 and a shadow height
            // of 6 give rows 94 to 100.
            int shadowHeight = (int) getContext().getApplicationContext().getResources().getDimension(R.dimen.title_shadow_height);
            backgroundImage.layout(0, height - shadowHeight, width, height);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int maxWidth = widthSize;

        // A slot whose view is null is not measured and keeps its last measured width, which is 0
        // if it was never measured.
        if (leftView != null) {
            leftContainer.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            // The right slot is then offered only what the left slot left over.
            maxWidth -= leftContainer.getMeasuredWidth();
        }

        if (rightView != null) {
            rightContainer.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }

        if (middleView != null) {
            // Reserving twice the wider side keeps the middle slot centred; for example, a width
            // of 1080 with side widths of 200 and 150 gives the middle exactly 680.
            int middleWidth = Math.max(leftContainer.getMeasuredWidth(),
                    rightContainer.getMeasuredWidth());
            middleContainer.measure(MeasureSpec.makeMeasureSpec(widthSize - middleWidth * 2, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }

        // The height ignores heightMeasureSpec and is always the dimension read in initViews.
        setMeasuredDimension(widthSize, height);
    }

    /**
     * This never forces a rebuild, so setting the current provider again keeps the existing slot
     * views.
     */
    public void setTitleBarListener(ITitleBar titleBarListener) {
        setTitleBar(titleBarListener, false);
    }
}
