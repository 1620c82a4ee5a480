/*
 * A LinearLayout whose height the user changes by dragging vertically on it. Every touch event
 * goes to a GestureDetector that calls back into this view; only onScroll does work, shrinking or
 * growing the layout height by the scroll distance. A drag that would go under 24dp asks the
 * hosting activity to hide its filter, so the context must be a SearchResultActivity.
 */
package com.meltavex.teach.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.ui.search.SearchResultActivity;
import com.meltavex.teach.android.utils.Methods;

public class DragLayout extends LinearLayout implements GestureDetector.OnGestureListener{
	private GestureDetector gestureDetector;
	private Context context;
	
	public DragLayout(Context context){
		this(context, null);
	}
	
	
	public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureDetector = new GestureDetector(context, this);
        this.context = context;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	return gestureDetector.onTouchEvent(ev);
    }
	
	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true claims the gesture on ACTION_DOWN; without it the view gets no later move
		// events and onScroll never runs.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// distanceY is the previous minus the current position, so an upward drag is positive and
		// shrinks the height, e.g. 600 with distanceY 20 gives 580.
		LayoutParams lp = (LayoutParams)this.getLayoutParams();
		// dragging below the minimum height closes the filter, otherwise resize within the screen bounds
		if(lp.height - distanceY<Methods.dipToPx(context, 24.0F)){
			((SearchResultActivity)context).hideFilterFragment();
		}else if(lp.height - distanceY<AppInfo.screenHeight - Methods.dipToPx(context, 144.0F)){
			// The cast drops the fraction, e.g. 600 - 2.7 gives 597; at or beyond the upper bound
			// the height is left unchanged.
			lp.height = (int) (lp.height-distanceY);
			this.setLayoutParams(lp);
		}
		
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
