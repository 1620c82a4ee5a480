/*
 * Callbacks fired when the chat layout shrinks or regains its size.
 */
package com.meltavex.teach.android.fragment.chat;

public interface AudioChatChangeByPadLayout$OnSizeChangeCallBack {

	public abstract void onLayoutShrunk();

	public abstract void onLayoutRestored();

}
