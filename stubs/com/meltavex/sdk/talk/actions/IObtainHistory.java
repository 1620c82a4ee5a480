/*
 * Stand-in for the chat SDK's history anchor (a message or a session to page back from).
 */
package com.meltavex.sdk.talk.actions;

import com.meltavex.sdk.talk.db.MessageSource;

public interface IObtainHistory {
    String getMsgkey();

    String getSessionId();

    MessageSource getSource();

    boolean isValid();
}
