/*
 * Builds a subject entry from a JSON object: fromJson returns null for null input, otherwise
 * copies courseName and courseUrl and derives subjectType from the name.
 */
package com.meltavex.teach.android.ui.home;

import com.meltavex.teach.android.utils.json.JsonObject;

public class HomeSubjectDataModel {
	public String courseName = null;
	public String courseUrl = null;
	public int subjectType;

	public static HomeSubjectDataModel fromJson(JsonObject jsonObject) {
		HomeSubjectDataModel subject;
		if (jsonObject == null) {
			subject = null;
		} else {
			subject = new HomeSubjectDataModel();
			// courseName has to be read before the check below, because subjectType is derived
			// from it.
			subject.courseName = jsonObject.getString("courseName");
			// Marks the "更多" entry with -1. Every other entry keeps subjectType 0.
			if ("更多".equals(subject.courseName)) {
				subject.subjectType = -1;
			}
			subject.courseUrl = jsonObject.getString("courseUrl");
		}
		return subject;
	}
}
