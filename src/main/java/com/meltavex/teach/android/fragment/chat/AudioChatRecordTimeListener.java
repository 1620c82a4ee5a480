/*
 * Callback for the moment a recording passes its time limit.
 */
package com.meltavex.teach.android.fragment.chat;

public abstract interface AudioChatRecordTimeListener {
	public abstract void onTimeUp();
}
