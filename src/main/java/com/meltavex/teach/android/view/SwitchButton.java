/*
 * Draws a bitmap-based on/off switch and changes it by tap or drag. The background, on-background
 * and knob drawables must be set before the first draw or touch, because onDraw and onTouch read
 * those bitmaps without null checks. onTouch updates checked, dragging and slideX and calls
 * invalidate. onDraw turns that state into a knob position held inside the background. Release and
 * cancel report the resulting state to the OnChangedListener.
 */
package com.meltavex.teach.android.view;

import android.util.AttributeSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;

public final class SwitchButton extends Button implements
		View.OnTouchListener {
	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Slop in pixels; the finger must move farther than this from downX before the gesture
		// counts as a drag.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
	}


	private boolean checked;
	private boolean dragging;
	/**
	 * 背景图
	 */
	private Bitmap backgroundBitmap;
	private Rect onRect;
	private Rect offRect;
	private Bitmap onBackgroundBitmap;
	private SwitchButton$OnChangedListener onChangedListener;
	private Bitmap slipBitmapPressed;
	private Bitmap slipBitmapDragged;
	private Bitmap slipBitmapReleased;
	private Bitmap slipBitmapCurrent;
	private float downX;
	private boolean moved;
	private int touchSlop;
	private Bitmap slipBitmapIdle;
	private Bitmap slipBitmap;
	private float slideX;
	private int viewWidth;

	private BitmapDrawable onBackgroundDrawable, backgroundDrawable,
			slipBtnDrawable;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Matrix matrix = new Matrix();
		Paint paint = new Paint();
		float slipX;
		// 是否在滑动状态
		if (dragging) {
			// While dragging, the knob is centred on the finger. With a 100px background and a
			// 40px knob, slideX 60 gives slipX 40. slideX 120 is first capped to 100-20=80, and
			// the clamp below cuts it to 60.
			if (slideX >= backgroundBitmap.getWidth()) {
				slipX = backgroundBitmap.getWidth() - slipBitmap.getWidth() / 2;
			} else {
				slipX = slideX - slipBitmap.getWidth() / 2;
			}
		} else {
			// When not dragging, the knob snaps to onRect or offRect, which are set here from the
			// bitmap sizes. slideX is synced to that position.
			onRect = new Rect(backgroundBitmap.getWidth() - slipBitmap.getWidth(), 0,
					backgroundBitmap.getWidth(), slipBitmap.getHeight());
			offRect = new Rect(0, 0, slipBitmap.getWidth(), slipBitmap.getHeight());
			if (checked) {
				slipX = onRect.left;
				slideX = slipX;
			} else {
				slipX = offRect.left;
				slideX = slipX;
			}
		}
		// 把圆点限制在背景范围内
		if (slipX < 0) {
			slipX = 0F;
		} else if (slipX > backgroundBitmap.getWidth()
				- slipBitmapCurrent.getWidth()) {
			// The upper bound uses slipBitmapCurrent's width even when slipBitmap is drawn;
			// setSlipBtnBitmap loads both from one drawable, so the widths match.
			slipX = backgroundBitmap.getWidth() - slipBitmapCurrent.getWidth();
		}
		// 滑动底图
		if (checked) {
			canvas.drawBitmap(onBackgroundBitmap, matrix, paint);// 画出打开时的底图
		} else {
			canvas.drawBitmap(backgroundBitmap, matrix, paint);
		}
		if (dragging && checked) {
			canvas.drawBitmap(slipBitmapCurrent, slipX, 0F, paint);// 画出正在滑动状态的滑动圆点
		} else if (!dragging && checked) {
			canvas.drawBitmap(slipBitmapCurrent, slipX, 0F, paint);// 画出 开关 的圆点
		} else if (dragging && !checked) {
			canvas.drawBitmap(slipBitmap, slipX, 0F, paint);// 画出正在滑动状态的滑动圆点
		} else if (!dragging && !checked) {
			canvas.drawBitmap(slipBitmap, slipX, 0F, paint);// 画出 关闭 的圆点
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (motionEvent.getX() > backgroundBitmap.getWidth()
					|| motionEvent.getY() > backgroundBitmap.getHeight()) {
				return false;
			}
			// downX anchors the slop test in ACTION_MOVE, and moved is cleared so a release
			// without a drag counts as a tap.
			downX = motionEvent.getX();
			slideX = downX;
			moved = false;
			slipBitmapCurrent = slipBitmapDragged;
			slipBitmap = slipBitmapPressed;
			break;
		case MotionEvent.ACTION_UP:
			dragging = false;
			// A tap flips the state. After a drag the release x decides: with a 100px background,
			// x of 50 or more means checked.
			if (!moved) {
				checked = !checked;
			} else {
				if (motionEvent.getX() >= backgroundBitmap.getWidth() / 2) {
					checked = true;
				} else {
					checked = false;
				}
			}
			if (onChangedListener != null) {
				onChangedListener.onChanged(v, checked);
			}
			slipBitmapCurrent = slipBitmapReleased;
			slipBitmap = slipBitmapIdle;
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			slideX = motionEvent.getX();
			// Once past the slop the gesture stays a drag and the state follows the finger live,
			// but the listener is told only on release.
			if (Math.abs(slideX - downX) > touchSlop) {
				moved = true;
				dragging = true;
			}
			if (moved) {
				if (motionEvent.getX() >= backgroundBitmap.getWidth() / 2) {
					checked = true;
				} else {
					checked = false;
				}
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_CANCEL:
			slipBitmapCurrent = slipBitmapReleased;
			slipBitmap = slipBitmapIdle;
		default:
			dragging = false;
			// The state comes from x against viewWidth - 30 - half the background width. With
			// viewWidth 200 and a 100px background, x below 120 gives unchecked and 120 or more
			// gives checked. The listener is told either way.
			if (motionEvent.getX() < viewWidth - 30
					- backgroundBitmap.getWidth() / 2) {
				checked = false;
			} else {
				checked = true;
			}
			if (onChangedListener != null) {
				onChangedListener.onChanged(v, checked);
			}
			break;
		}
		invalidate();
		return true;
	}

	public void setBackgroundBitmap(Drawable d) {
		if (d != null) {
			// A drawable that is not a BitmapDrawable throws ClassCastException; null keeps the
			// previous bitmap.
			this.backgroundDrawable = (BitmapDrawable) d;
			this.backgroundBitmap = backgroundDrawable.getBitmap();
		}

	}

	public void setOnChangedListener(SwitchButton$OnChangedListener onChangedListener) {
		this.onChangedListener = onChangedListener;
	}

	public void setOnbackgroundBitmap(Drawable d) {
		if (d != null) {
			this.onBackgroundDrawable = (BitmapDrawable) d;
			this.onBackgroundBitmap = onBackgroundDrawable.getBitmap();
		}
	}

	public void setSlipBtnBitmap(Drawable d) {
		if (d != null) {
			this.slipBtnDrawable = (BitmapDrawable) d;
			this.slipBitmapIdle = slipBtnDrawable.getBitmap();
			this.slipBitmapPressed = slipBtnDrawable.getBitmap();
			this.slipBitmapReleased = slipBtnDrawable.getBitmap();
			this.slipBitmapDragged = slipBtnDrawable.getBitmap();
			slipBitmap = slipBitmapIdle;
			slipBitmapCurrent = slipBitmapReleased;
		}
	}

	/**
	 * Sets the state without calling the listener, and needs the background bitmap already set.
	 * The next non-dragging onDraw snaps slideX to the matching edge.
	 */
	public void setStatus(boolean b) {
		checked = b;
		if (checked) {
			slideX = backgroundBitmap.getWidth();
		} else {
			slideX = 0;
		}
		invalidate();
	}

	protected SwitchButton() {
		super(null);
	}

}
