/*
 * ViewPager that pauses an outside auto-scroll driver while a finger is down. bindAdapter keeps
 * the caller's Handler and sets the adapter, which jumps to page index 1. With more than three
 * pages, touch-down clears every queued Handler message, and touch-up clears them and sends
 * message 1 to restart. Call bindAdapter before any touch, since the adapter and Handler are used
 * without checks.
 */
package com.meltavex.teach.android.fragment.advert;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动滚动图文广告的自定义ViewPager
 */
public class CustomViewPager extends ViewPager {
	private Handler handler;
	public boolean touching;
	public boolean autoPlayEnabled;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomViewPager(Context context) {
		super(context);
	}

	public void bindAdapter(Handler handler, PagerAdapter adapter) {
		this.handler = handler;
		setAdapter(adapter);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 广告页数大于3时，按下暂停自动滚动，抬起后重新开始
		if (getAdapter().getCount() > 3) {
			final int action = ev.getAction();
			if (action == MotionEvent.ACTION_DOWN) {
				autoPlayEnabled = false;
				touching = true;
				handler.removeCallbacksAndMessages(null);
			} else if (action == MotionEvent.ACTION_UP) {
				autoPlayEnabled = true;
				touching = false;
				handler.removeCallbacksAndMessages(null);
				handler.sendEmptyMessage(1);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
		setCurrentItem(1);// 从第二页开始显示
	}

	@Override
	public void setCurrentItem(int item) {
		// Always animated, including the jump made in setAdapter.
		super.setCurrentItem(item, true);
	}

	@Override
	public void setOffscreenPageLimit(int limit) {
		super.setOffscreenPageLimit(limit);
	}

}
