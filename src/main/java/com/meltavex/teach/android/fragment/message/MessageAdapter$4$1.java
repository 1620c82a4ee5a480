package com.meltavex.teach.android.fragment.message;

/**
 * Runs on the UI thread after a confirmed delete. It removes the message from the list, closes the
 * swipe rows, refreshes the list, then notifies the optional listener.
 */
class MessageAdapter$4$1 implements Runnable {
    final MessageAdapter$4 deleteResponse;

    MessageAdapter$4$1(MessageAdapter$4 response) {
        this.deleteResponse = response;
    }

    @Override
    public void run() {
        // The message is the same instance that was bound from items, so remove finds it.
        this.deleteResponse.adapter.items.remove(this.deleteResponse.message);
        this.deleteResponse.adapter.closeAllExcept(null);
        this.deleteResponse.adapter.notifyDataSetChanged();
        if (this.deleteResponse.adapter.afterDeletedListener != null) {
            this.deleteResponse.adapter.afterDeletedListener.onAfterDeleted();
        }
    }
}
