/*
 * Lets the host decide whether SwitchTextView intercepts its children's touch events.
 */
package com.meltavex.teach.android.view;

public interface SwitchTextView$onIsInterceptTouchListener {
	public boolean isIntercept();
}
