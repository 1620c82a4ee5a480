/*
 * Search field with an optional left icon and a right icon whose tap area clears the text. The
 * constructor loads the right and clear icons from styleable attributes and the left icon from a
 * fixed resource, setting each icon's bounds to its bitmap size. showClearIcon puts the right icon
 * on the right and installs a ClearTextClickListener, and hideClearIcon removes both. A touch down
 * in the rightmost 80 px calls that listener, which empties the text and hides the icon.
 */
package com.meltavex.teach.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.utils.Listener;

public class SearchEditText extends EditText{
	Context context;
	private BitmapDrawable clearIcon;
	private BitmapDrawable leftIcon;
	private BitmapDrawable rightIcon;
	private Listener clearListener;
	/**
	 * Cleared by ClearTextClickListener; while false the next touch still goes through the
	 * right-edge check with no right icon shown, and a down or up sets it back to true.
	 */
	boolean touchEnabled = true;
	private boolean showLeftIcon = true;
	/**
	 * Both attributes must be set in the layout, since the constructor loads their drawables and
	 * casts them to BitmapDrawable unconditionally.
	 */
	private int rightIconId;
	private int clearIconId;
	public SearchEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchEditText);
		rightIconId = typedArray.getResourceId(R.styleable.SearchEditText_rightIcon, 0);
		clearIconId = typedArray.getResourceId(R.styleable.SearchEditText_clearIcon, 0);
		rightIcon = (BitmapDrawable) getResources().getDrawable(rightIconId);
		Bitmap b = rightIcon.getBitmap();
		
		// Bounds are set here because setCompoundDrawables draws each drawable at its existing
		// bounds.
		rightIcon.setBounds(0, 0, b.getWidth(), b.getHeight());
		clearIcon = (BitmapDrawable) getResources().getDrawable(clearIconId);
		b = clearIcon.getBitmap();
		
		clearIcon.setBounds(0, 0, b.getWidth(), b.getHeight());
		leftIcon = (BitmapDrawable) getResources().getDrawable(R.drawable.icon_search);
		b = leftIcon.getBitmap();
		leftIcon.setBounds(0, 0, b.getWidth(), b.getHeight());
		setHintTextColor(getResources().getColor(R.color.hintTextColor));
		typedArray.recycle();
	}
	public void showClearIcon() {
		if (showLeftIcon) {
			setCompoundDrawables(leftIcon, null, rightIcon, null);
		} else {
			setCompoundDrawables(null, null, rightIcon, null);
		}
		
		
		setListener(new ClearTextClickListener(this));
	}
	
	public void hideKeyboard() {
	        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	        imm.hideSoftInputFromWindow(getWindowToken(), 0);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	@Override
	public boolean onTouchEvent(android.view.MotionEvent event) {
		// The right-edge check runs while a right drawable is shown or just after a clear.
		if (getCompoundDrawables()[2] != null || !touchEnabled) {
			float x = event.getX();
			// The hit area is a fixed 80 px band at the right, whatever the icon size or density;
			// e.g. width 600 means x in (520, 600).
			float distanceFromRight = getWidth() - 80;
			
			switch (event.getAction()){
			case MotionEvent.ACTION_DOWN:
				this.touchEnabled = true;
				if (x >distanceFromRight && x < getWidth()) {
					if (clearListener != null) {
						clearListener.onFinish();
					}
				} else {
					return super.onTouchEvent(event);
				}
				break;
			case MotionEvent.ACTION_UP:
				this.touchEnabled = true;
				// An up inside the area is swallowed so no click or cursor move follows the clear.
				if (x > distanceFromRight && x < getWidth()) {
					
				} else {
					return super.onTouchEvent(event);
				}
				break;
			}
			// Any other action is consumed without reaching EditText while this branch is active.
			return true; 
			
		}
		return super.onTouchEvent(event);
	}
	
	public void hideClearIcon() {
		if (showLeftIcon) {
			setCompoundDrawables(leftIcon, null, null,null);
		} else {
			setCompoundDrawables(null, null, null,null);
		}
		
		setListener(null);
	}
	
	public void setIsShowLeftIcon(boolean show) {
		showLeftIcon = show;
	}
	
	/**
	 * Shows only the new left icon, dropping any right icon, whatever showLeftIcon holds.
	 */
	public void setLeftIcon(int resId) {
		leftIcon = (BitmapDrawable) getResources().getDrawable(resId);
		Bitmap b = leftIcon.getBitmap();
		leftIcon.setBounds(0, 0, b.getWidth(), b.getHeight());
		setCompoundDrawables(leftIcon, null, null, null);
		
	}
	
	public void setListener(Listener listener) {
		clearListener = listener;
	}
}
