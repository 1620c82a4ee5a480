/*
 * Serializable holder for one recommended course. Its fields keep their declared defaults until
 * readFromJson overwrites them from the JSON keys below.
 */
package com.meltavex.teach.android.ui.popularcourse;

import com.meltavex.teach.android.utils.json.JsonObject;

import java.io.Serializable;

public class RecommendCourseItem implements Serializable{
	
	int classType = -1;
	String courseName = "";
	long orgRecommendClassId = 0L;
	double totalMoney = 0.0;
	boolean isTrialLesson = false;
	String headUrl = "";
	int totalTime = 0;
	
	public void readFromJson(JsonObject jsonObject) {
		// getNum's value is narrowed to int by a plain cast.
		classType = (int)jsonObject.getNum("classType");
		// The course name comes from the courseForthName key.
		courseName = jsonObject.getString("courseForthName");
		orgRecommendClassId = jsonObject.getNum("orgRecommendClassId");
		totalMoney = jsonObject.getDouble("totalMoney");
		// True only when the value equals 1; a missing key defaults to 0, giving false.
		isTrialLesson = (int)jsonObject.getNumOrDefault("isTrialLesson", 0L) == 1;
		headUrl = jsonObject.getString("headUrl");
		totalTime = (int)jsonObject.getNum("totalTime");
	}
	
}
