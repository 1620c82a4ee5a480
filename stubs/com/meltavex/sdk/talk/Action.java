/*
 * Stand-in for the chat SDK's observer of XML nodes (XMLMessageActionEvent.ACTIONS): it receives
 * nodes of the class it was made with.
 */
package com.meltavex.sdk.talk;

import com.meltavex.sdk.talk.xmpp.XMPPNode;

public abstract class Action {
    final Class<? extends XMPPNode> nodeClass;

    public Action(Class<? extends XMPPNode> nodeClass) {
        this.nodeClass = nodeClass;
    }

    public Class<? extends XMPPNode> getNodeClass() {
        return nodeClass;
    }

    public abstract boolean checkActionType(XMPPNode node);

    public abstract void onRecvNode(XMPPNode node);
}
