/*
 * Stand-in for the chat SDK's message kinds.
 */
package com.meltavex.sdk.talk.db;

public enum MessageType {
    C_TEXT, C_EMJ, C_IMG, C_VOICE, C_RICHTEXT, C_WEAK, C_FILE
}
