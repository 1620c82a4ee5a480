/*
 * Stand-in for the chat SDK's list of JSON string node observers.
 */
package com.meltavex.sdk.talk.eventhandler.actions;

import com.meltavex.sdk.talk.StringAction;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StringActionEvent {
    public static final List<StringAction> ACTIONS = new CopyOnWriteArrayList<StringAction>();

    private StringActionEvent() {
    }
}
