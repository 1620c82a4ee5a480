/*
 * Clears the bound search field when notified: empties its text, removes the right icon and its
 * listener, and resets its touch flag.
 */
package com.meltavex.teach.android.view;

import com.meltavex.teach.android.utils.Listener;

class ClearTextClickListener implements Listener{
	final SearchEditText editText;
	ClearTextClickListener(SearchEditText editText) {
		this.editText = editText;
	}
	@Override
	public void onFinish() {
		editText.setText("");
		editText.hideClearIcon();
		editText.touchEnabled = false;
	}
}
