/*
 * Stand-in for the chat SDK's history callback (MessageUtils.getHistoryMessage).
 */
package com.meltavex.sdk.talk.actions;

import java.util.List;

public interface IGetHistoryMessage {
    void onGetMessageHistory(List list);

    void onGetFailed(int error);
}
