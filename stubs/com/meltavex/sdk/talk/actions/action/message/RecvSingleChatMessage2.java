/*
 * Stand-in for the chat SDK's observer of received single-chat messages (ActionEvent2.ACTIONS);
 * the list holds MessageModel objects already saved in the SDK's database.
 */
package com.meltavex.sdk.talk.actions.action.message;

import java.util.List;

public abstract class RecvSingleChatMessage2 {
    public abstract void onRecvMessage(List list);
}
