/*
 * Linear layout that turns its own height changes into keyboard shown or hidden callbacks; its
 * context must be an Activity, and the callback must be set before the first size change.
 */
package com.meltavex.teach.android.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.widget.LinearLayout;

public class AudioChatChangeByPadLayout extends LinearLayout {
	AudioChatChangeByPadLayout$OnSizeChangeCallBack callBack = null;
	

	public AudioChatChangeByPadLayout(Context context) {
		super(context);
	}
	public AudioChatChangeByPadLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super
				.onLayout(changed, l, t, r, b);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// 横屏时视为键盘收起；竖屏时高度变化不小于70dp才判断键盘弹出或收起
		Display display = ((Activity) getContext()).getWindowManager()
				.getDefaultDisplay(); 
		if (display.getWidth() > display.getHeight()) {
			callBack.onKeyboardHidden();
		}else{
			// The threshold is 70dp in pixels, for example 140px at density 2; on first sizing
			// oldh is 0, so a full height counts as growth and reports hidden.
			if (Math.abs(h-oldh)<(int)TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 70,
					this.getContext().getResources().getDisplayMetrics())) {
				
			}else{
				if (h<oldh) {
					// A shrink of at least the threshold, for example from 1800 to 1200px, is read
					// as the keyboard opening.
					callBack.onKeyboardShown();
				}else{
					callBack.onKeyboardHidden();
				}
			}
			
		}

	}
		
	public void setSizeChangeCallBack(AudioChatChangeByPadLayout$OnSizeChangeCallBack callBack) {
		this.callBack = callBack;
	}


}
