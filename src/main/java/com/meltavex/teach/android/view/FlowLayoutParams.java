/*
 * Margin layout params for FlowLayout children, plus an optional per-child gravity read from
 * android:layout_gravity. FlowLayout applies only its vertical part within the row.
 */
package com.meltavex.teach.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.meltavex.teach.android.R;

public class FlowLayoutParams extends ViewGroup.MarginLayoutParams {
	/**
	 * -1 means no gravity; the child then sits at the row's top.
	 */
	public int gravity = -1;

	public FlowLayoutParams(int width, int height) {
		super(width, height);
	}

	public FlowLayoutParams(Context c, AttributeSet attrs) {
		super(c, attrs);

		TypedArray typedArray = c.obtainStyledAttributes(attrs,
				R.styleable.FlowLayout_Layout);
		try {
			gravity = typedArray.getInt(
					R.styleable.FlowLayout_Layout_android_layout_gravity, -1);
		} finally {
			typedArray.recycle();
		}
	}

	public FlowLayoutParams(ViewGroup.LayoutParams p) {
		super(p);
	}
}
