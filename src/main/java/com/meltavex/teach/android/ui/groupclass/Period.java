/*
 * Weekly or daily schedule of a group class, parsed from JSON and turned into display text.
 * parseFrom reads the type and builds one selected SelectGroupClassTime per "detail" entry.
 * isValid accepts only type 0 or 1 with at least one time. getScheduleText builds an empty string
 * for invalid data, one daily line for type 0, and one line per weekday entry for type 1.
 */
package com.meltavex.teach.android.ui.groupclass;

import android.text.TextUtils;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.utils.DateFormat;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Period implements Serializable {
	/**
	 * -1 marks a period whose type has not been set, and isValid rejects it.
	 */
	private int type = -1;

	private List times = new ArrayList<>();

	public int getType() {
		return type;
	}

	public boolean isValid() {
		return ((getType() == 0 || getType() == 1) && getTimes() != null && !getTimes().isEmpty());
	}

	/**
	 * A null object returns early and leaves type and times unchanged. Otherwise times is always
	 * replaced, and becomes an empty list when "detail" is missing or null.
	 */
	public void parseFrom(JsonObject jsonObject) {
		if (jsonObject == null) {
			return;
		}

		if (jsonObject.containsKey("type")) {
			// getNum returns a long, which is cast to int; -1 is the fallback the getNum call asks
			// for.
			setType((int) jsonObject.getNum("type", -1L));
		}

		List times = new ArrayList();
		if (jsonObject.containsKey("detail")) {
			JsonArray detail = jsonObject.getJsonArray("detail");
			if (detail != null) {
				for (int i = 0; i < detail.size(); i++) {
					JsonObject obj = (JsonObject) detail.get(i);
					SelectGroupClassTime groupClassTime = new SelectGroupClassTime();
					// Every parsed time is marked selected.
					groupClassTime.setSelected(true);
					if (obj.containsKey("day")) {
						groupClassTime.setDay((int) obj.getNum("day", -1L));
					}
					if (obj.containsKey("beginTime")) {
						String beginTime = obj.getString("beginTime");
						if (!TextUtils.isEmpty(beginTime)) {
							// Only an "H:M" pair is used. For example, "09:30" gives hour 9 and
							// minute 30, while "9:30:00" splits into three parts and is skipped. A
							// part that is not a number makes Integer.parseInt throw
							// NumberFormatException, which ends the parse.
							String[] hourAndMinute = TextUtils.split(beginTime, ":");
							if (hourAndMinute != null && hourAndMinute.length == 2) {
								if (!TextUtils.isEmpty(hourAndMinute[0])) {
									groupClassTime.setHour(Integer.parseInt(hourAndMinute[0]));
								}
								if (!TextUtils.isEmpty(hourAndMinute[1])) {
									groupClassTime.setMinute(Integer.parseInt(hourAndMinute[1]));
								}
							}
						}
					}
					// The duration comes from the "during" key. When it is missing, the duration
					// keeps the object's default.
					if (obj.containsKey("during")) {
						groupClassTime.setDuration((int) obj.getNum("during", -1L));
					}
					times.add(groupClassTime);
				}
			}
		}

		setTimes(times);
	}

	public void setTimes(List times) {
		this.times  = times;
	}

	public void setType(int type) {
		this.type = type;
	}

	public List getTimes() {
		return times;
	}

	/**
	 * Returns "" whenever isValid fails, so the switch only ever sees type 0 or 1 with a non-empty
	 * list.
	 */
	public String getScheduleText() {
		String scheduleText = "";
		if (!isValid()) {
			return scheduleText;
		}

		List times = getTimes();
		switch (getType()) {
		case 0:
			// A daily schedule uses only the first time: hour and minute are formatted by
			// DateFormat.formatTime, followed by the duration and the class-hour unit.
			scheduleText = "每天 " + DateFormat.formatTime(((SelectGroupClassTime) times.get(0)).getHour(),
					((SelectGroupClassTime) times.get(0)).getMinute()) + " " + ((SelectGroupClassTime) times.get(0)).getDuration() + "课时";
			break;
		case 1:
			// Loads the week names through the application context, so it does not need a Context
			// parameter. The index is day - 1, which puts day 1 on the first array entry.
			String[] weekEnumItemArray = AppInfo.getContext().getResources().getStringArray(R.array.week_enum_item_array);
			for (int i = 0; i < times.size(); i++) {
				SelectGroupClassTime time = (SelectGroupClassTime) times.get(i);
				scheduleText = scheduleText + "每" + weekEnumItemArray[time.getDay() - 1] + " " + DateFormat.formatTime(time.getHour(), time.getMinute()) + " "
						+ time.getDuration() + "课时";
				// Entries are joined with "\n" and no newline is added after the last one. Two
				// entries therefore give two lines.
				if (i != times.size() - 1) {
					scheduleText = scheduleText + "\n";
				}
			}
			break;
		default:
			break;
		}
		return scheduleText;
	}
}
