/*
 * A ViewPager that pauses and resumes the carousel's auto-scroll on touch and opens on page 1, the
 * first real page of the wrapped layout. setHandlerAndAdapter must be called before touches
 * arrive, because dispatchTouchEvent uses both the handler and the adapter.
 */
package com.meltavex.teach.android.ui.advert;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {
	public boolean autoScrollEnabled;
	private Handler handler;
	public boolean touching;
	
	 public CustomViewPager(Context context) {
	        super(context);
    }

   public CustomViewPager(Context context, AttributeSet attrs) {
       super(context, attrs);
   }

	// 手动触摸控制滚屏
	public void setHandlerAndAdapter(Handler h, PagerAdapter adapter) {
		handler = h;
		this.setAdapter(adapter);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// More than 3 pages means at least two items in the loop layout; with a single page,
		// touches leave the handler alone. Finger down stops the tick chain, and finger up
		// restarts it with a fresh 2-second delay through message 1.
		if (getAdapter().getCount() > 3) {
			int action = ev.getAction();
			if (action == MotionEvent.ACTION_DOWN) {
				autoScrollEnabled = false;
				touching = true;
				handler.removeCallbacksAndMessages(null);
			} else if (action == MotionEvent.ACTION_UP) {
				autoScrollEnabled = true;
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
	        // With a one-page adapter, ViewPager clamps this to page 0.
	        setCurrentItem(1);
	   }

	    @Override
	    public void setCurrentItem(int item) {
	        // Every single-argument call animates the move.
	        super.setCurrentItem(item, true);
	    }

	    @Override
	    public void setOffscreenPageLimit(int limit) {
	        super.setOffscreenPageLimit(limit);
	    }
}
