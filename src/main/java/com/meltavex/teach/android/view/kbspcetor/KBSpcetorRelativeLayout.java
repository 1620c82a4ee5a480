/*
 * Guesses soft keyboard visibility by watching this RelativeLayout's own height in onSizeChanged,
 * and calls the callback stored by setSizeChangedListener. That callback is the only state. Events
 * are sent only when a callback is set and the context is an Activity.
 */
package com.meltavex.teach.android.view.kbspcetor;

import android.util.AttributeSet;
import android.content.Context;
import android.app.Activity;
import android.util.TypedValue;
import android.view.Display;
import android.widget.RelativeLayout;

public class KBSpcetorRelativeLayout extends RelativeLayout {
    public KBSpcetorRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	private KBSpcetorRelativeLayout$OnSizeChangedCallback sizeChangedCallback = null;
	
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);  
        if(getContext() instanceof Activity){
        	if(sizeChangedCallback != null){
        		Display display = ((Activity)getContext()).getWindowManager().getDefaultDisplay();  
        		int width = display.getWidth();
        		int height = display.getHeight();
        		// In a landscape-shaped display (width greater than height), every resize reports
        		// hidden, whatever the height delta was.
        		if(width > height){
        			sizeChangedCallback.onKeyboardHidden();
        		} else {
        			// The threshold is 50dp in pixels; at density 1.5 it is 75px.
        			int MAX_KEYBOARD_HEIGHT = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getContext().getResources().getDisplayMetrics());
        	        // A resize from 600 to 900 is a delta of 300, which is at least 75, and the
        	        // height grew, so onKeyboardHidden fires. Deltas under the threshold are
        	        // ignored.
        	        if(Math.abs(h - oldh)>=MAX_KEYBOARD_HEIGHT){
        	            if(h < oldh){
        	            	sizeChangedCallback.onKeyboardShown();  
        	            } else {
        	            	sizeChangedCallback.onKeyboardHidden();  
        	            }
        	        }
        		}
        	}
        }
      }
    
    public void setSizeChangedListener(KBSpcetorRelativeLayout$OnSizeChangedCallback callback){
    	this.sizeChangedCallback = callback;
    }

    protected KBSpcetorRelativeLayout() {
    	super(null);
    }
}
