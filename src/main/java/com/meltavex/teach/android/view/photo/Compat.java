package com.meltavex.teach.android.view.photo;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * Allows us to maintain compatibility with older versions of Android yet still
 * use some of the newer APIs.
 * 
 */
public class Compat {

	/*
	 * getGreenChannel interface
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static int getGreenChannelApi11(int pixel) {
		// The mask clears all bits above green first, so the result is always 0 to 255, even for
		// negative pixels. For example, 0xFF12AB34 gives 0xAB.
		return ((pixel) & 0x0000FF00) >> 8;
	}

	@TargetApi(Build.VERSION_CODES.ECLAIR)
	private static int getGreenChannelLegacy(int pixel) {
		return ((pixel) & 0x0000FF00) >> 8;
	}

	public static int getGreenChannel(int pixel) {
		// Both branches compute the same value.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			return getGreenChannelApi11(pixel);
		} else {
			return getGreenChannelLegacy(pixel);
		}
	}
	/* *getGreenChannel interface end* */

	/*
	 * postOnAnimation interface
	 */
	@TargetApi(16)
	private static void postOnAnimationApi16(View view, Runnable r) {
		view.postOnAnimation(r);
	}

	public static void postOnAnimation(View view, Runnable r) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			postOnAnimationApi16(view, r);
		} else {
			// 1000/60(FPS)==16
			view.postDelayed(r, 1000 / 60);
		}
	}

	/* *postOnAnimation interface end* */

}
