/*
 * LinearLayout that turns its own height changes into shrink or restore callbacks. In landscape,
 * judged by the display's width against its height, every size change reports a restore. In
 * portrait, changes under 70dp are ignored; larger ones report shrink when the height dropped and
 * restore otherwise.
 */
package com.meltavex.teach.android.fragment.chat;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.widget.LinearLayout;

public class AudioChatChangeByPadLayout extends LinearLayout {

	AudioChatChangeByPadLayout$OnSizeChangeCallBack sizeChangeCallBack = null;

	public AudioChatChangeByPadLayout(Context context) {
		super(context);
	}

	public AudioChatChangeByPadLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The context must be an Activity for this cast to succeed.
		Display display = ((Activity) getContext()).getWindowManager()
				.getDefaultDisplay();

		int width = display.getWidth();
		int height = display.getHeight();

		if (width > height) {
			// 如果是横屏，就恢复成原来的大小
			sizeChangeCallBack.onLayoutRestored();
		} else {

			// At density 2.0, 70dp is 140px, so a drop from 1200px to 1100px is ignored while one
			// to 1000px reports shrink.
			int fontChange = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 70, getContext()
							.getResources().getDisplayMetrics());
			// 高度变化小于70dp时不处理
			if (Math.abs(h - oldh) < fontChange) {
				return;
			}
			// 布局高度变小
			if (h < oldh) {
				sizeChangeCallBack.onLayoutShrunk();
			} else {
				sizeChangeCallBack.onLayoutRestored();
			}
		}
	}

	/**
	 * Set this before the first size change, because onSizeChanged calls the callback directly.
	 */
	public void setSizeChangeCallBack(
			AudioChatChangeByPadLayout$OnSizeChangeCallBack sizeChangeCallBack) {
		this.sizeChangeCallBack = sizeChangeCallBack;
	}

}
