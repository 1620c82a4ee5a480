/*
 * Callback SwitchTextView fires with the newly selected tab index, 0 or 1.
 */
package com.meltavex.teach.android.view;

public interface SwitchTextView$OnTabChangedListener {

	public void onTabChanged(int pos);

}
