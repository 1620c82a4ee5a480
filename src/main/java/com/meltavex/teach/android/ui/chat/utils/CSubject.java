/*
 * Subject side of the observer pair; ChatItemView.detachSubject calls removeObserver to
 * unsubscribe itself.
 */
package com.meltavex.teach.android.ui.chat.utils;

public interface CSubject {
	public void removeObserver(CObserver observer);

}
