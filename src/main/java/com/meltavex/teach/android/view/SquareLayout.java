/*
 * Relative layout kept square, with both sides taken from the width it is offered.
 */
package com.meltavex.teach.android.view;

import android.util.AttributeSet;
import android.content.Context;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {
	public SquareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareLayout(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));
		// getDefaultSize gives the spec size for AT_MOST and EXACTLY specs; e.g. a width spec of
		// 400 makes both specs EXACTLY 400 before children are measured, so the parent's height is
		// ignored.
		int childWidthSize = getMeasuredWidth();
		// Use the measured width for both dimensions to keep the layout square.
		heightMeasureSpec = widthMeasureSpec = MeasureSpec.makeMeasureSpec(
				childWidthSize, MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
