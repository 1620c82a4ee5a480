/*
 * Wraps a MessageModel for the chat list and relays changes to a single CObserver. Model status
 * changes arrive through onStatusChange. Those, and state changes from setState, are posted to the
 * UI handler before the observer is called. The observer is re-read at run time, so one removed in
 * the meantime is skipped. equals matches by the model's local id and accepts either a ChatItem or
 * a bare MessageModel, and getSecond counts down the remaining voice time from mStartTime.
 */
package com.meltavex.teach.android.fragment.chat.item;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.sdk.talk.models.MessageModel;
import com.meltavex.sdk.talk.utils.T;
import com.meltavex.teach.android.fragment.chat.utils.CObserver;
import com.meltavex.teach.android.fragment.chat.utils.CSubject;

public class ChatItem implements MessageModel.StatusListener, CSubject{
    public final MessageModel model;
    public int mState = 3;
    public boolean hidden =  false;
    CObserver observer=null;
    public long mStartTime = 0;

    public ChatItem(MessageModel model) {
        this.model = model;
    }
    /**
     * A non-null observer is detached from its previous subject before it is bound here. The item
     * registers as the model's status listener in every case, even when the observer is cleared.
     */
    public void setObserver(CObserver obsr){
        if(obsr != null){
            obsr.detach();
            obsr.setSubject(this);
            this.observer = obsr;
        } else {
            this.observer= null;
        }
        this.model.setStatusListener(this);
    }


    @Override
    public void removeObserver(CObserver obsr) {
        // Clears the observer only when it is the same instance, so a stale observer cannot remove
        // its replacement.
        if(this.observer == obsr){
            this.observer= null;
        }
    }

    public void setState(int state) {
        this.mState = state;
        if(null!= observer){
	        // The state is captured in a final local so the posted task reports the value passed
	        // in, even if mState changes before it runs.
	        final int mState=state;
	        AppInfo.getUiHandler().post(new Runnable() {
				@Override
				public void run() {
					CObserver o = observer;
					if(o != null){
						o.onStateChanged(mState,model.getDirection());
					}
				}
			});
        }
    }

    @Override
    public boolean equals(Object o) {
        // Both branches compare getLocalId with equals, so a null local id on this model would
        // throw.
        if (o instanceof MessageModel) {
            return model.getLocalId().equals(((MessageModel) o).getLocalId());
        }
        if (o instanceof ChatItem) {
            return model.getLocalId().equals(((ChatItem) o).model.getLocalId());
        }
        return super.equals(o);
    }

    /**
     * For example, with a 10-second voice started 4.5 s ago, second is 4 and the method returns 6.
     * It returns -1 when nothing has started (mStartTime is 0) or the elapsed time has passed the
     * duration.
     */
    public int getSecond() {
        int second;
        second = (int) ((System.currentTimeMillis() - this.mStartTime) / 1000);
        if (this.mStartTime == 0 || second > model.getVoiceDuration()) {
            return -1;
        }
        return model.getVoiceDuration() - second;
    }

    @Override
    public void onStatusChange() {
    	AppInfo.getUiHandler().post(new Runnable() {
			@Override
			public void run() {
				// The status ordinal is sent as the value of the event.
				notifyRedraw(11,model.getStatus().ordinal());
			}
		});
    }

	public void notifyRedraw(int type,int value) {
		// Reads the field once so a removal between the null check and the call cannot cause a
		// NullPointerException. Otherwise the event is only logged.
		CObserver o = observer;
		if(o != null){
			o.onVoiceEvent(type, value);
		} else {
			T.v("UI: Observer is NULL in notifyRedraw :type=%s, msgkey=%d, localid=%s", model.getType() , model.getMsgKey(), model.getLocalId());
		}
	}
}
