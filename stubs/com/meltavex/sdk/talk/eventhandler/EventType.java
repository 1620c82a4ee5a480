/*
 * Stand-in for the chat SDK's node delivery kind.
 */
package com.meltavex.sdk.talk.eventhandler;

public enum EventType {
    DIRECT
}
