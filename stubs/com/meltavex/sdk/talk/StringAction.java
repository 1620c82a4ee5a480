/*
 * Stand-in for the chat SDK's observer of JSON string nodes (StringActionEvent.ACTIONS), such as
 * the kicked-offline notice {"messageType":1,"checkCode":..,"message":..}.
 */
package com.meltavex.sdk.talk;

public abstract class StringAction {
    public abstract void onRecvNode(String node);
}
