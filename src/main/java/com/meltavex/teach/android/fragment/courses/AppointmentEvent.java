/*
 * Plain mutable record describing one appointment event. eventFlag starts at -1, and the other
 * fields take Java's zero or null defaults.
 */
package com.meltavex.teach.android.fragment.courses;

/**
 * 约课事件数据.
 */
public class AppointmentEvent {
    public long eventId;

    public String eventDesc;

    public String eventOwner;

    public String eventTitle;

    public long eventTime;

    public int eventCount;

    public int eventType;

    public String eventNote;

    public String eventUrl;

    public int eventState;

    public String eventExtra;

    public int eventFlag = -1;

    public int mStatus;

}
