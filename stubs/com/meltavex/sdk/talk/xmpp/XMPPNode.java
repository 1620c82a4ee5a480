/*
 * Stand-in for the chat SDK's XML node: here a node carrying one text value.
 */
package com.meltavex.sdk.talk.xmpp;

import java.io.Serializable;

public class XMPPNode implements Serializable {
    private final String value;

    public XMPPNode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
