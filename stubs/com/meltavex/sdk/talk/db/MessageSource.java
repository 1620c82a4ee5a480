/*
 * Stand-in for the chat SDK's message source (only single chats here).
 */
package com.meltavex.sdk.talk.db;

public enum MessageSource {
    SINGLE
}
