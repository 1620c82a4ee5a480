/*
 * Runs the same clearing steps, but editText is not set by any constructor, so it must be assigned
 * before onFinish runs.
 */
package com.meltavex.teach.android.view;

import com.meltavex.teach.android.utils.Listener;

class ClearTextListener implements Listener{
	SearchEditText editText;
	@Override
	public void onFinish() {
		editText.setText("");
		editText.hideClearIcon();
		editText.touchEnabled = false;
	}
	
}
