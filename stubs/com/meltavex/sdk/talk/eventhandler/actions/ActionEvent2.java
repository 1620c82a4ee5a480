/*
 * Stand-in for the chat SDK's list of received-message observers.
 */
package com.meltavex.sdk.talk.eventhandler.actions;

import com.meltavex.sdk.talk.actions.action.message.RecvSingleChatMessage2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ActionEvent2 {
    public static final List<RecvSingleChatMessage2> ACTIONS = new CopyOnWriteArrayList<RecvSingleChatMessage2>();

    private ActionEvent2() {
    }
}
