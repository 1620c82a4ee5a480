package com.meltavex.teach.android.ui.courses;

/**
 * Holds one appointment event as plain public fields with no behavior; selectedIndex starts at -1,
 * not 0.
 */
public class AppointmentEvent {
	public long eventTime;
	public String eventType;
	public int mStatus;
	public String title;
	public String summary;
	public String remark;
	public int priority;
	public int level;
	public String content;
	public String name;
	public long eventId;
	public int count;
	public int selectedIndex = -1;
}
