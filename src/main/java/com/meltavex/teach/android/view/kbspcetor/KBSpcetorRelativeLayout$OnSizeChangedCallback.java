/*
 * Listener interface for keyboard shown and keyboard hidden events.
 */
package com.meltavex.teach.android.view.kbspcetor;

public interface KBSpcetorRelativeLayout$OnSizeChangedCallback {
	public void onKeyboardShown();
	public void onKeyboardHidden();
}
