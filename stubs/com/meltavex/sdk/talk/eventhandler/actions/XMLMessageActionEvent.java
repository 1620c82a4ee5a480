/*
 * Stand-in for the chat SDK's list of XML node observers (push and message-centre notices).
 */
package com.meltavex.sdk.talk.eventhandler.actions;

import com.meltavex.sdk.talk.Action;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class XMLMessageActionEvent {
    public static final List<Action> ACTIONS = new CopyOnWriteArrayList<Action>();

    private XMLMessageActionEvent() {
    }
}
