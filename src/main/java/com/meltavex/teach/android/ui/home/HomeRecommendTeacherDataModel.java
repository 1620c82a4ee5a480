/*
 * Holds the fields shown on a teacher or organisation card and builds them from JSON. fromJson
 * reads a teacher object key by key, and fromOrgJson maps an organisation object onto the same
 * fields. Fields a method doesn't read keep their initial values, such as empty strings, empty
 * lists and a distance of -1.
 */
package com.meltavex.teach.android.ui.home;

import android.text.TextUtils;

import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonString;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommendTeacherDataModel {
	public int gender;
	public long teacherId;
	public String teacherHeadUrl = "";
	public String teacherName = "";
	public String domicile = "";
	public String signature = "";
	public int minCost;
	public String introduction = "";
	public ArrayList<String> authMethodUrls = new ArrayList<String>();
	/**
	 * fromJson fills this from applauseRate, else from applauseLevel; fromOrgJson puts orgStarNum
	 * here.
	 */
	public int applauseRate = 0;
	public int commentCount = 0;
	public String courseName = "";
	public int workingYears = 0;// 教龄
	public ArrayList<String> authUrls = new ArrayList<String>();
	public List<String> courses = new ArrayList<String>();
	public String pictureUrl = "";// 风采照

	public String letvVideoUnique = "";
	public String videoName = "";
	public String videoType = "";
	public int isMaster = 0;
	public int canUseRedPacket = 0;
	/**
	 * Stays -1 unless the JSON has a distance key.
	 */
	public double distance = -1;

	public List<String> titles = new ArrayList<String>();
	public int authTag;
	public int organizationId;
	public String schoolName = "";
	/** An organisation card's course names (fromOrgJson). */
	public List<String> authenticationUrls = new ArrayList<String>();

	/** The organisation card of an organisation search (isMaster 2); organizationId -1 when the answer names none. */
	public static HomeRecommendTeacherDataModel fromOrgJson(JsonObject data) {
		HomeRecommendTeacherDataModel org = new HomeRecommendTeacherDataModel();
		org.isMaster = 2;
		org.organizationId = (int) data.getNum("orgId", -1);
		// The organisation's name and image URL go into the teacher name and head URL fields, so
		// one card layout can show either kind.
		org.teacherName = data.getString("orgName");
		org.teacherHeadUrl = data.getString("orgUrl");
		org.applauseRate = (int) data.getNum("orgStarNum");
		JsonArray courses = data.getJsonArray("orgCourses");
		for (int i = 0; courses != null && i < courses.size(); i++) {
			// Each course entry is kept in its toString form.
			org.authenticationUrls.add(courses.get(i).toString());
		}
		return org;
	}
	/**
	 * Reads a teacher object key by key into a new model.
	 */
	public static HomeRecommendTeacherDataModel fromJson(JsonObject jsonObject) {
		HomeRecommendTeacherDataModel user;
		// Null input gives a null result, so callers must check it.
		if (jsonObject == null) {
			user = null;
		} else {
			user = new HomeRecommendTeacherDataModel();
			user.gender = (int) jsonObject.getNum("gender");
			user.teacherId = jsonObject.getNum("teacherId");
			user.teacherHeadUrl = jsonObject.getString("teacherHeadUrl");
			user.teacherName = jsonObject.getString("teacherName");

			user.domicile = jsonObject.getString("domicile");
			user.signature = jsonObject.getString("signature");
			user.minCost = (int)jsonObject.getNum("minCost");

			JsonArray authMethodUrlsArray = jsonObject.getJsonArray("authentication");
			if (authMethodUrlsArray != null && authMethodUrlsArray.size() > 0) {
				for (int i = 0; i < authMethodUrlsArray.size(); i++) {
					// Each element must be an object; its methodUrl string is collected in order.
					JsonObject jsonObject2 = (JsonObject) authMethodUrlsArray.get(i);
					user.authMethodUrls.add(jsonObject2.getString("methodUrl"));
				}
			}

			user.courseName = jsonObject.getString("courseName");

			// applauseRate wins when both keys exist; with neither key the rate stays 0.
			if (jsonObject.containsKey("applauseRate")) {
				user.applauseRate = (int) jsonObject.getNum("applauseRate");
			} else if (jsonObject.containsKey("applauseLevel")) {
				user.applauseRate = (int) jsonObject.getNum("applauseLevel");
			}

			user.commentCount = (int) jsonObject.getNum("commentCount");
			user.workingYears = (int) jsonObject.getNum("workingYears");
			JsonArray authUrlsArray = jsonObject.getJsonArray("authUrls");
			// A non-string element throws ClassCastException, which is caught here: authUrls keeps
			// the entries read before it, and parsing goes on with the fields below.
			try {
				if (authUrlsArray != null && authUrlsArray.size() > 0) {
					int size = authUrlsArray.size();
					for (int i = 0; i < size; i++) {
						JsonString jsonString = (JsonString)authUrlsArray.get(i);
						user.authUrls.add(jsonString.getValue());
					}
				}
			}catch (Exception e) {
			}
			// Courses can come either as an array or as a comma-separated string under the same
			// key, and both reads add to one list. For example, "Math,English" adds "Math" and
			// "English"; split keeps spaces, so "Math, English" gives " English".
			JsonArray coursesArray = jsonObject.getJsonArray("courses");
			if (coursesArray != null && coursesArray.size() > 0) {
				for (int i = 0; i < coursesArray.size(); i++) {
					user.courses.add(coursesArray.get(i).toString());
				}
			}
			String course = jsonObject.getString("courses");
			if (!TextUtils.isEmpty(course)) {
				String[] courseArray = course.split(",");
				for (int i = 0; i < courseArray.length; i++) {
					user.courses.add(courseArray[i]);
				}
			}

			user.pictureUrl = jsonObject.getString("pictureUrl");

			user.letvVideoUnique = jsonObject.getString("letvVideoUnique");
			user.videoName = jsonObject.getString("videoName");
			user.videoType = jsonObject.getString("videoType");
			// isMaster comes straight from the JSON here, whereas fromOrgJson fixes it at 2.
			user.isMaster = (int) jsonObject.getNum("isMaster");
			user.titles.clear();
			JsonArray titleArray = jsonObject.getJsonArray("title");
			if (titleArray != null && titleArray.size() > 0) {
				for (int j = 0; j < titleArray.size(); j++) {
					user.titles.add(titleArray.get(j).toString());
				}
			}
			user.canUseRedPacket = (int) jsonObject.getNum("canUseRedPacket");

			if (jsonObject.containsKey("distance")) {
				user.distance = jsonObject.getDouble("distance");
			}
			user.authTag = (int) jsonObject.getNum("authTag");
			user.organizationId = (int) jsonObject.getNum("organizationId");
			user.schoolName = jsonObject.getString("schoolName");
		}
		return user;
	}
}
