package com.meltavex.teach.android.fragment.message;

/**
 * Posted on the default EventBus by MessageCenterFragment.refreshSettings after settings are
 * saved.
 */
public class MessageEvent {

    /**
     * Action type: 0 settings updated; -1 default
     */
    public int status = -1;

}
