package com.meltavex.teach.android.view.pulltorefresh;

import android.view.View;

/**
 * Lets an empty view be set through a separate internal method.
 */
public interface EmptyViewMethodAccessor {
	/**
	 * Allows an Empty View to be set.
	 * 
	 * @param emptyView
	 *            - the Empty View.
	 */
	public void setEmptyViewInternal(View emptyView);
}
