/*
 * On touch down, converts the touch point to a character offset, stores it in selectionOffset and
 * moves the cursor there, then still runs normal handling and consumes every event.
 */
package com.meltavex.teach.android.view;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 触摸时获取当前所触摸的位置
 */
public class SelectedEditText extends EditText {

	public int selectionOffset;
	
	public SelectedEditText(Context context) {
		super(context);
	}
	
	public SelectedEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		Layout layout = this.getLayout();
		switch(action) {
			case MotionEvent.ACTION_DOWN:
				int x = (int)event.getX();
				int y = (int)event.getY();
				// Layout lines are in content coordinates, so the scroll offset is added; e.g.
				// touch y 40 with scrollY 120 looks up the line at 160.
				y +=   getScrollY();  
				int line = layout.getLineForVertical(y);  
				int offset = layout.getOffsetForHorizontal(line, x); 
				
				selectionOffset = offset;
				Selection.setSelection(getEditableText(), offset);  
				break;
				
		}
		
		super.onTouchEvent(event);
		return true;
	}
}
