/*
 * Receives keyboard shown or hidden guesses derived from the chat layout's size changes.
 */
package com.meltavex.teach.android.ui.chat;

public interface AudioChatChangeByPadLayout$OnSizeChangeCallBack {
	void onKeyboardShown();
	void onKeyboardHidden();
}
