/*
 * Observer contract for a chat row: it binds to one subject and receives numeric status codes and
 * playback direction changes.
 */
package com.meltavex.teach.android.ui.chat.utils;

import com.meltavex.sdk.talk.db.MessageDirection;

public interface CObserver {
	/**
	 * 设置在监听的subject
	 * @param subject
	 */
	public void attachSubject(CSubject subject);

	public void detachSubject();

	public void onStatusChanged(int what, int status);

	public void onDirectionChanged(int status, MessageDirection direction);
}
