/*
 * Stand-in for the chat SDK's outgoing protocol node: here the read report that send() writes to
 * the chat server.
 */
package com.meltavex.sdk.talk.eventhandler;

import client.net.chat.Chat;

import com.meltavex.sdk.talk.TalkManager;

public class NodeMessage2 {
    private final Chat.RR rr;

    public NodeMessage2(Chat.RR rr, EventType type) {
        this.rr = rr;
    }

    public void send() {
        TalkManager.INSTANCE.sendReadReport(rr.peer);
    }
}
