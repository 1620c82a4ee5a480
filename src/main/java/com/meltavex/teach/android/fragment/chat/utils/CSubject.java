/*
 * Subject side, which lets an observer remove itself, as CObserver.detach does.
 */
package com.meltavex.teach.android.fragment.chat.utils;

public interface CSubject {
	 public void removeObserver(CObserver fco);
}
