/*
 * A plain serializable value holder for one class time, with a getter and setter per field and no
 * checks: any int is accepted for every field.
 */
package com.meltavex.teach.android.ui.groupclass;

import java.io.Serializable;

/**
 * One weekly (or daily) time of a group class: day of the week (1-based), start hour and minute,
 * and the length in class hours.
 */
public class SelectGroupClassTime implements Serializable {
	private boolean selected;
	/**
	 * -1 marks "no day chosen yet"; hour, minute and duration start at 0.
	 */
	private int day = -1;
	private int hour;
	private int minute;
	private int duration;

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}
}
