/*
 * Observer side of the play-state pairing: it receives play-state changes and voice events, and
 * records or leaves its CSubject.
 */
package com.meltavex.teach.android.fragment.chat.utils;

import com.meltavex.sdk.talk.db.MessageDirection;

public interface CObserver {
   public void onStateChanged(int playstate, MessageDirection type);
   public void setSubject(CSubject subject);
   public void detach();
   public void onVoiceEvent(int what, int value);
}
