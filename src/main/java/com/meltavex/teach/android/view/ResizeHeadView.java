/*
 * Animates the head view of a ScrollViewForResizeHead between two heights by reposting itself to
 * the head's message queue each frame until the duration has passed.
 */
package com.meltavex.teach.android.view;

import android.util.Log;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

class ResizeHeadView implements Runnable {
	int toHeight, fromHeight;
	int mDuration;
	long mStartTime;
	boolean started;
	DecelerateInterpolator interpolator;
	final ScrollViewForResizeHead scrollView;

	ResizeHeadView(ScrollViewForResizeHead scrollView, int start, int end,
			int duration) {
		 this.scrollView = scrollView;
		started = false;
		interpolator = new DecelerateInterpolator(1.0f);
		fromHeight = start;
		toHeight = end;
		mDuration = duration;
	}

	@Override
	public void run() {
		// The clock starts on the first run, not at construction, so any delay before the first
		// post does not shorten the animation.
		if (!started) {
			mStartTime = System.currentTimeMillis();
			started = true;
		}
		long deltatime = System.currentTimeMillis() - mStartTime;
		if (deltatime < mDuration) {
			// Progress in [0, 1) is eased by the decelerating curve; e.g. 100 ms into a 200 ms run
			// gives 0.5, which factor 1 turns into 1 - (1 - 0.5)^2 = 0.75.
			float normalizedTime = (float) deltatime / mDuration;
			normalizedTime = interpolator.getInterpolation(normalizedTime);
			float lengthChanged = toHeight - fromHeight;
			Log.d("ResizeHeadView", "dis: " + lengthChanged * normalizedTime
					+ fromHeight);
			scrollView.head.setLayoutParams(new LinearLayout.LayoutParams(
					scrollView.head.getWidth(), (int) (fromHeight + lengthChanged * normalizedTime)));
			scrollView.head.post(this);
		} else {
			// The last frame sets headDefaultHeight rather than toHeight, so the two agree only
			// when the caller targets the default height.
			scrollView.head.setLayoutParams(new LinearLayout.LayoutParams(
					scrollView.head.getWidth(), scrollView.headDefaultHeight));
		}
	}
}
