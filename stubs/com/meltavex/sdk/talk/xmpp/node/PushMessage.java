/*
 * Stand-in for the chat SDK's push node: pushMsg holds the push JSON (type, notify_content, ...).
 */
package com.meltavex.sdk.talk.xmpp.node;

import com.meltavex.sdk.talk.xmpp.XMPPNode;

public class PushMessage extends XMPPNode {
    public XMPPNode pushMsg;

    public PushMessage(String json) {
        super(null);
        this.pushMsg = new XMPPNode(json);
    }
}
