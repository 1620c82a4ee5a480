/*
 * Notified by the record time view when recording reaches its time limit.
 */
package com.meltavex.teach.android.ui.chat;

public interface AudioChatRecordTimeListener {

	public abstract void onRecordTimeout();

}
