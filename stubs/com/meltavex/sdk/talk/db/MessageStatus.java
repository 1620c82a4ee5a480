/*
 * Stand-in for the chat SDK's message send status.
 */
package com.meltavex.sdk.talk.db;

public enum MessageStatus {
    SEND_ING, SEND_FAILED, SEND_SUCCESS
}
