/*
 * Stand-in for the chat SDK's broadcast action names. TALK_UNKNOWN_USER is the action the SDK sends
 * with extra "unknown_user_ids" ("1,2") when a chat peer has no name yet.
 */
package com.meltavex.sdk.talk;

public final class TalkIntentAction {
    public static final String TALK_UPDATE_SESSION = "com.meltavex.sdk.talk.action.UPDATE_SESSION";
    public static final String TALK_RELOAD_MESSAGE_ACTION = "com.meltavex.sdk.talk.action.RELOAD_MESSAGE";
    public static final String TALK_UNKNOWN_USER = "com.meltavex.sdk.talk.action.UNKNOWN_USER";

    private TalkIntentAction() {
    }
}
