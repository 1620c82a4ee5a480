/*
 * Handler for one event type, called on the business thread for each message.
 */
package com.meltavex.teach.android.dao.event;

import android.os.Message;

public abstract class BusinessEvent {
    
    public abstract void handlerMessage(Message message);

}
