/*
 * Data holder with public status, timestamp and tabIndex, which defaults to -1.
 */
package com.meltavex.teach.android.ui.orders;

public class TrialCourseEvent {
	public int status;
	public long timestamp;
	public int tabIndex = -1;
}
