/*
 * Wraps one MessageModel as a chat list row and relays its changes to at most one CObserver view.
 * setObserver attaches a view and registers the item as the model's status listener. Model status
 * changes and setState calls are posted to the UI handler and reach the observer there. Rows are
 * matched by the model's local id, and mState with mStartTime drive the voice countdown that
 * getSecond computes.
 */
package com.meltavex.teach.android.ui.chat.item;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.sdk.talk.models.MessageModel;
import com.meltavex.sdk.talk.utils.T;
import com.meltavex.teach.android.ui.chat.utils.CObserver;
import com.meltavex.teach.android.ui.chat.utils.CSubject;

public class ChatItem implements MessageModel.StatusListener, CSubject {
    public final MessageModel model;
    /** The same model, under the name the adapter uses. */
    public final MessageModel message;

    /**
     * Starts at 3. ChatVoiceHolder shows the countdown only when this is 2, and skips playback
     * handling when it is 1.
     */
    public int mState = 3;
    public boolean timeShown = false;
    CObserver observer = null;
    /**
     * Zero means no start time is set, and getSecond then returns -1.
     */
    public long mStartTime = 0;

    public ChatItem(MessageModel model) {
        this.model = model;
        this.message = model;
    }


    public int getSecond() {
        // Example: with a 10 s voice started 3.5 s ago, curTime truncates to 3 and the result is
        // 7; once more than 10 s have passed it returns -1.
        int curTime = (int) ((System.currentTimeMillis() - mStartTime) / 1000);
        if (mStartTime == 0 || curTime > model.getVoiceDuration()) {
            return -1;
        }
        return model.getVoiceDuration() - curTime;
    }

    @Override
    public boolean equals(Object o) {
        // Equality is by local id against either a bare MessageModel or another ChatItem, so an
        // item also equals its own model.
        if (o instanceof MessageModel) {
            return model.getLocalId().equals(((MessageModel) o).getLocalId());
        } else if (o instanceof ChatItem) {
            return model.getLocalId().equals(((ChatItem) o).model.getLocalId());
        } else {
            return super.equals(o);
        }
    }


    // Forwards a redraw request to the attached observer, or logs when none is attached.
    public void notifyRedraw(int type, int extra) {
        if (observer != null) {
            observer.onStatusChanged(type, extra);
        } else {
            T.v("UI: Observer is NULL in notifyRedraw :type=%s, msgkey=%d, localid=%s",
                    model.getType(), model.getMsgKey(), model.getLocalId());
        }
    }

    public void setObserver(CObserver observer) {
        // Detaching first means a view that moves between items follows only this one. The model
        // listener is registered even when a null argument clears the observer.
        if (observer != null) {
            observer.detachSubject();
            observer.attachSubject(this);
            this.observer = observer;
        } else {
            this.observer = null;
        }
        model.setStatusListener(this);
    }

    @Override
    public void removeObserver(CObserver cObserver) {
        // Clears only when the given observer is the current one, so a stale call leaves a newer
        // observer in place.
        if (this.observer == cObserver) {
            this.observer = null;
        }
    }

    public void setState(final int state) {
        this.mState = state;
        if (observer != null) {
            AppInfo.getUiHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Rereads the field when the post runs, since the observer may have been
                    // removed or replaced after posting.
                    CObserver current = observer;
                    if (current != null) {
                        current.onDirectionChanged(state, model.getDirection());
                    }
                }
            });
        }
    }


    @Override
    public void onStatusChange() {
        // Posting runs the redraw on the UI handler whatever thread reports the status; it passes
        // 11 as type and the status ordinal as extra.
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                notifyRedraw(11, model.getStatus().ordinal());
            }
        });
    }
}
