/*
 * Stand-in for the chat SDK's message-centre notice node: type holds the notify type ("7550").
 */
package com.meltavex.sdk.talk.xmpp.node;

import com.meltavex.sdk.talk.xmpp.XMPPNode;

public class MessageNotify extends XMPPNode {
    public XMPPNode type;

    public MessageNotify(String type) {
        super(null);
        this.type = new XMPPNode(type);
    }
}
