/*
 * Voice bubble whose width grows with the clip duration, between 20% and 40% of the screen width.
 * onMeasure forces that width exactly. setDuration changes the duration, and the next measure pass
 * picks it up.
 */
package com.meltavex.teach.android.ui.chat.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.utils.AppInfo;

public class ChatVoiceItemContainer extends RelativeLayout {
	/**
	 * Computed once when the class loads; if the screen width was not yet known, computeWidth
	 * recomputes them.
	 */
	private static double maxWidth = AppInfo.screenWidth * 0.4;
	private static double minWidth = AppInfo.screenWidth * 0.2;

	private int duration = 2;

	public ChatVoiceItemContainer(Context context) {
		super(context);
	}

	public ChatVoiceItemContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private int computeWidth() {
		// A width under 10 pixels is treated as unset and refreshed from the display metrics.
		if (AppInfo.screenWidth < 10) {
			DisplayMetrics metric = getResources().getDisplayMetrics();
			AppInfo.screenWidth = metric.widthPixels;
			maxWidth = AppInfo.screenWidth * 0.4;
			minWidth = AppInfo.screenWidth * 0.2;
		}
		int result;
		if (duration < 1) {
			result = (int) minWidth;
		} else if (duration >= 1 && duration <= 60) {
			// The width is linear between min and max. On a 1080-pixel screen, min is 216 and max
			// 432, so 30 s gives 216 + 216 * 30 / 60 = 324 pixels, and anything over 60 s stays at
			// 432.
			result = (int) (minWidth + ((maxWidth - minWidth) * duration) / 60);
		} else {
			result = (int) maxWidth;
		}
		return result;
	}

	public void setDuration(int duration) {
		// Durations below 2 become 2, so calls through here never reach the under-1 branch in
		// computeWidth.
		this.duration = Math.max(duration, 2);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(computeWidth(),
				MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
