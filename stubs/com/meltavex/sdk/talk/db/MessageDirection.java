/*
 * Stand-in for the chat SDK's message direction.
 */
package com.meltavex.sdk.talk.db;

public enum MessageDirection {
    SEND_TO_SERVER, RECV_FROM_SERVER
}
