/*
 * Stand-in for the chat SDK's message-centre helper.
 */
package com.meltavex.sdk.talk.messagecenter;

import com.meltavex.sdk.talk.xmpp.XMPPNode;

public final class Utils {
    private Utils() {
    }

    public static String getXMPPNodeValue(XMPPNode node) {
        return node == null ? null : node.getValue();
    }
}
