/*
 * Invoked through the UI handler after the item is removed and the list refreshed; the adapter
 * skips it when none is set.
 */
package com.meltavex.teach.android.fragment.message;

/**
 * 删除一条消息后，刷新界面的回调
 */
public interface MessageAdapter$IAfterDeletedListener {
    void onAfterDeleted();
}
