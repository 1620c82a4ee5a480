/*
 * Event types. Each ordinal serves as the message what; DB is 0 and maps to one shared handler.
 */
package com.meltavex.teach.android.dao.event;

public enum BusinessEventType {
	
    DB(new BusinessDBEvent());
    
    final BusinessEvent handler;
    
    BusinessEventType(BusinessEvent event) {
        this.handler = event;
    }
}
