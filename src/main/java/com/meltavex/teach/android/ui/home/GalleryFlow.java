/*
 * A gallery that shrinks each off-center child and, once a touch is released, advances one item
 * every two seconds until the next touch. drawChild scales children by their normalized distance
 * from the center. dispatchTouchEvent tracks the touch and feeds a handler that simulates
 * right-key presses.
 */
package com.meltavex.teach.android.ui.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

public class GalleryFlow extends Gallery {
	public boolean touchReleased;

	public GalleryFlow(Context context) {
		super(context);
		setStaticTransformationsEnabled(true);
	}

	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setStaticTransformationsEnabled(true);
	}

	// Offset of the child's center from the gallery's center, clamped to [-1, 1]
	protected float getNormalizedOffset(View view) {
		// Example: center 200 and child center 350 give (350 - 200) / 200 = 0.75; a child center
		// of 500 would give 1.5, clamped to 1.
		return Math.max(Math.min((getCenterOfView(view) - getCenterOfCoverflow())
				/ (1.0F * getCenterOfCoverflow()), 1.0F), -1.0F);
	}

	protected int getCenterOfCoverflow() {
		// Subtraction binds tighter than the shift, so this is half the padded width plus the left
		// padding: width 420 with paddings 10 and 10 gives 200 + 10 = 210.
		return (getWidth() - getPaddingLeft() - getPaddingRight() >> 1)
				+ getPaddingLeft();
	}

	protected int getCenterOfView(View view) {
		return view.getLeft() + (view.getWidth() >> 1);
	}

	// Message 0 scrolls to the next item; both messages reschedule the scroll while the touch is released
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(
						KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.ACTION_DOWN));
				if (touchReleased) {
					sendEmptyMessageDelayed(0, 2000L);
				}
				break;
			case 1:
				if (touchReleased) {
					sendEmptyMessageDelayed(0, 2000L);
				}
				break;
			}
		}
	};

	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// A new touch stops the chain: an advance already queued still fires once but does not
			// reschedule itself.
			touchReleased = false;
		}else if(ev.getAction() == MotionEvent.ACTION_UP) {
			touchReleased = true;
			handler.removeMessages(0);
			handler.sendEmptyMessage(1);
		}
		
		return super.dispatchTouchEvent(ev);
	}

	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean flag = false;
		float offset = getNormalizedOffset(child);
		int count = canvas.save(Canvas.ALL_SAVE_FLAG);
		if (offset >= 0f) {
			// Scale falls with distance, down to 1 - 1/11 ≈ 0.91 at full offset; an offset of 0.75
			// gives about 0.93. The pivot is the child's edge facing the center, at the gallery's
			// vertical middle.
			canvas.scale(1.0F - offset / 11.0F, 1.0F - offset / 11.0F,
					child.getLeft(), (getHeight() >> 1));
		} else {
			canvas.scale(1.0F - Math.abs(offset) / 11.0F, 1.0F - Math.abs(offset)
					/ 11.0F, child.getRight(), (getHeight() >> 1));
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			flag = super.drawChild(canvas, child, drawingTime);
		} else {
			// Before Honeycomb the child's cached bitmap is drawn when there is one, and that path
			// returns false.
			if (!child.isDrawingCacheEnabled()) {
				child.setDrawingCacheEnabled(true);
			}
			Bitmap cache = child.getDrawingCache();

			if (cache != null) {
				canvas.drawBitmap(cache, child.getLeft(), child.getTop(),
						new Paint());
			} else {
				flag = super.drawChild(canvas, child, drawingTime);
			}
		}
		canvas.restoreToCount(count);
		return flag;
	}

}
