/*
 * Scroll view whose head child stretches when the user pulls down at the top and springs back on
 * release. onTouchEvent resizes the head by the pull distance while it stays under maxPullDistance
 * and reports the height to OnScrollListener; on up or cancel it posts a ResizeHeadView to animate
 * back to headDefaultHeight. onInterceptTouchEvent adds up horizontal and vertical motion to leave
 * horizontal drags to children and reports moves past 7 dp to ScrollViewStatusListener, while
 * dispatchTouchEvent reports releases. The externally set intercepted flag turns off interception
 * and stretching, and head must be assigned before any touch or scroll computation.
 */
package com.meltavex.teach.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.utils.Methods;

public class ScrollViewForResizeHead extends ScrollView {
	/**
	 * downX and downY follow the latest event, while startX and startY keep the down point for the
	 * 7 dp move test.
	 */
	float downX;
	float downY;
	float startX;
	float startY;
	public View head;
	/**
	 * Y where the current pull began, set on the first move seen while at the top.
	 */
	private float pullStartY;
	private ScrollViewStatusListener statusListener = null;
	private OnScrollListener scrollListener = null;
	/**
	 * Set only through setIsIntercepted; while true this view neither intercepts moves nor handles
	 * its own touches.
	 */
	boolean intercepted = false;

	//拉伸是否超出允许范围
	private boolean pullExceeded = false;
	private boolean pulling = false;

	/**
	 * Base height for stretching and target of the spring-back, in px.
	 */
	public int headDefaultHeight = 500;
	/**
	 * Pulls of this many px or more stop stretching the head.
	 */
	public int maxPullDistance = 100;
	//捕获该点down事件时，head的高度
	public int headHeightOnDown = 500;

	public ScrollViewForResizeHead(Context context) {
		super(context, null);
		mScroller = new Scroller(context);
	}

	public ScrollViewForResizeHead(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
	}

	public ScrollViewForResizeHead(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mScroller = new Scroller(context);
	}

	@Override
	public void computeScroll() {
		// The view's own scroll animation advances only while the head is not taller than its
		// default, so scrolling stays still during a stretch or its spring-back.
		if (head.getHeight() <= headDefaultHeight) {
			super.computeScroll();
		}
	}
	private Scroller mScroller;


	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Releases are reported before normal dispatch, and only when intercepted is false.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			if(!intercepted && statusListener!=null){
				statusListener.onTouchReleased();
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	
	public boolean getIsIntercepted(){
		return intercepted;
	}
	
	// Horizontal drags are left to the children; otherwise the scroll view decides.
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean res = true;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Motion totals restart with each gesture.
			verticalMove = 0;
			horizontalMove = 0;
			downX = ev.getX();
			downY = ev.getY();
			startX = downX;
			startY = downY;
			headHeightOnDown = head.getHeight();
			res = super.onInterceptTouchEvent(ev);
			break;

		case MotionEvent.ACTION_MOVE:
			// While intercepted, moves are never taken from the children.
			if (intercepted) {
				Log.d(TAG, "inpostion");
				res = false;
				break;
			}
			float currentX = ev.getX();
			float currentY = ev.getY();
			// Adds up absolute per-event motion; e.g. moves of (5, 2) then (4, 3) give 9
			// horizontal against 5 vertical, so the children keep the event.
			horizontalMove += Math.abs(currentX - downX);
			verticalMove += Math.abs(currentY - downY);
			downX = currentX;
			downY = currentY;

			if (statusListener!=null) {
				// The move test sums X and Y distance from the down point, so a 5 px by 3 px drift
				// counts as 8 px.
				if (Math.abs(currentX - startX) + Math.abs(currentY - startY) > Methods.dipToPx(AppInfo.getContext(), 7f)) {
					statusListener.onTouchMoved();
				}
			}
			Log.d(TAG, Math.abs(currentX - startX) + "+"
					+ Math.abs(currentY - startY));
			if (horizontalMove > verticalMove) {
				res = false;
			} else if (intercepted) {
				res = false;

			} else {
				res = super.onInterceptTouchEvent(ev);
			}
			break;
		default:
			res = super.onInterceptTouchEvent(ev);
			break;
		}

		return res;

	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

	/**
	 * Per-gesture motion totals, reset on each down.
	 */
	float horizontalMove, verticalMove;
	private static final String TAG = ScrollViewForResizeHead.class
			.getSimpleName();

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While intercepted, every event is consumed without scrolling or stretching.
		if (intercepted) {
			return true;
		}
		boolean res = true;
		switch (ev.getAction()) {
		// 手指松开.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			// Only a stretched head springs back, over 200 ms from its current height.
			if (head.getHeight() > headDefaultHeight) {
				Log.d(TAG, "scroll back");

				ResizeHeadView resizeBackTask = new ResizeHeadView(this,
						head.getHeight(), headDefaultHeight, 200);
				head.post(resizeBackTask);
			}
			invalidate();
			break;
			
		//头部拉伸变换
		case MotionEvent.ACTION_MOVE:
			Log.d("getScrolled", "getScrolled: " + getScrollY());
			downY = ev.getY();

			// Stretching starts only while the head is shown and the view is scrolled to the top.
			if ((head.isShown()) && getScrollY() <= 0) {

				if (!pulling) {
					pulling = true;
					pullStartY = ev.getY();
				}

				// Distance is measured from the first move at the top, not from the down point;
				// e.g. reaching the top at Y 300 and moving to 360 stretches the head by 60.
				int pullHeight = (int) (downY - pullStartY);
				
				// Inside (0, maxPullDistance) the head height is set and the event is consumed
				// without scrolling; a pull upward or past the limit leaves the last height and
				// falls through to normal scrolling.
				if (pullHeight > 0 && pullHeight < maxPullDistance) {
					Log.d(TAG,
							"MotionEvent.ACTION_MOVE: " + pullHeight + " "
									+ head.getBottom()+super.onInterceptTouchEvent(ev));
					head.setLayoutParams(new LinearLayout.LayoutParams(
							head.getWidth(), headDefaultHeight
									+ pullHeight));
					if (scrollListener != null) {

						scrollListener
								.onHeadResize(headDefaultHeight + pullHeight);
					}
					invalidate();
					return true;
				} else {
					pullExceeded = true;
				}
				break;
			} else {
				// Leaving the top resets the pull so the next one measures from a new start.
				pulling = false;
			}
			break;

		default:
			break;
		}

		res = super.onTouchEvent(ev);
		return res;
	}

	public void setIsIntercepted(boolean flag){
		intercepted = flag;
	}
	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	public void setScrollViewStatusListener(ScrollViewStatusListener listener){
		statusListener = listener;
	}

	public interface OnScrollListener {
		public abstract void onHeadResize(int newHeight);
	}

	public interface ScrollViewStatusListener {
		public abstract void onTouchMoved();
		public abstract void onTouchReleased();
	}
}
